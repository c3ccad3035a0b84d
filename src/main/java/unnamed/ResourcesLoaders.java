/*
 * Creates a new ResourcesLoader with no providers added yet.
 */
package unnamed;

import android.content.res.loader.ResourcesLoader;

public final class ResourcesLoaders {
    public static ResourcesLoader newResourcesLoader() {
        return new ResourcesLoader();
    }
}
