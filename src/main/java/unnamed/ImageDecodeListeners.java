/*
 * Casts any object to ImageDecoder.OnHeaderDecodedListener; an object of another type throws
 * ClassCastException.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class ImageDecodeListeners {
    public static ImageDecoder.OnHeaderDecodedListener asHeaderDecodedListener(Object o) {
        return (ImageDecoder.OnHeaderDecodedListener) o;
    }
}
