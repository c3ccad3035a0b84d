package unnamed;

import android.app.RecoverableSecurityException;
import android.app.RemoteAction;

/**
 * Returns the action the user can take to recover from the security exception.
 */
public final class RecoverableSecurityActions {
    public static RemoteAction userActionOf(RecoverableSecurityException recoverableSecurityException) {
        return recoverableSecurityException.getUserAction();
    }
}
