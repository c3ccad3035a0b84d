/*
 * Starts a ContentInfo.Builder from clip data and a source code, both passed straight through.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ClipContentInfoBuilders {
    public static ContentInfo.Builder newBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }
}
