/*
 * Casts any object to the raw OutcomeReceiver type; other types throw ClassCastException.
 */
package unnamed;

import android.os.OutcomeReceiver;

public final class OutcomeReceivers {
    public static OutcomeReceiver asOutcomeReceiver(Object o) {
        return (OutcomeReceiver) o;
    }
}
