/*
 * Casts any object to OnBackInvokedCallback; other types throw ClassCastException.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallbacks {
    public static OnBackInvokedCallback asBackInvokedCallback(Object o) {
        return (OnBackInvokedCallback) o;
    }
}
