/*
 * Starts a ContentInfo.Builder seeded with the values of an existing ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;

public final class ContentInfoBuilders {
    public static ContentInfo.Builder newBuilderFrom(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }
}
