/*
 * Writes the given mode straight into the layout params' display-cutout mode field.
 */
package unnamed;

import android.view.WindowManager;

public final class LayoutParamsCutout {
    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
