/*
 * Joins count copies of a string into one new string, rejecting negative counts and results too
 * long for an int length.
 */
package unnamed;

public final class StringRepeater {
    public static String repeat(String string, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count is negative: " + count);
        }
        int len = string.length();
        if (count == 0 || len == 0) {
            return "";
        }
        if (count == 1) {
            return string;
        }
        // Dividing instead of multiplying tests the size without overflow: length 3 with count
        // 1,000,000,000 exceeds Integer.MAX_VALUE / count, which is 2, so it throws.
        if (string.length() > Integer.MAX_VALUE / count) {
            throw new OutOfMemoryError("Repeating " + string.length() + " bytes String " + count + " times will produce a String exceeding maximum size.");
        }
        StringBuilder result = new StringBuilder(len * count);
        for (int i = 0; i < count; i += 1) {
            result.append(string);
        }
        return result.toString();
    }
}
