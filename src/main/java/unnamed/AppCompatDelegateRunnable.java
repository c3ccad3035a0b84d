package unnamed;

import android.content.Context;

/**
 * Runnable for the stored context's app-locale sync. AppCompat 1.3.1, the version in the build,
 * stores no app locales, so there is nothing to sync and run() does nothing.
 */
public final class AppCompatDelegateRunnable implements Runnable {
    public final Context context;

    public AppCompatDelegateRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
    }
}
