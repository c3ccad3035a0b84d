package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Runnable that passes the stored context to AppCompatDelegate.b when it runs.
 */
public final class AppCompatDelegateRunnable implements Runnable {
    public final Context context;

    public AppCompatDelegateRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        AppCompatDelegate.b(this.context);
    }
}
