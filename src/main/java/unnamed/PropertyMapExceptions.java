/*
 * Creates, without throwing it, a new UninitializedPropertyMapException for a caller to throw when
 * an inspection property map is used before mapping.
 */
package unnamed;

import android.view.inspector.InspectionCompanion;

public final class PropertyMapExceptions {
    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }
}
