/*
 * Starts a PrecomputedText.Params.Builder from a TextPaint, whose text settings seed the builder's
 * parameters.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class PrecomputedTextParams {
    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
