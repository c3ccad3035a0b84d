/*
 * Creates a WindowInsets.Builder with no starting insets through its no-argument constructor.
 */
package unnamed;

import android.view.WindowInsets;

public final class EmptyWindowInsetsBuilders {
    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }
}
