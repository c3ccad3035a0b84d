package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Runnable that passes the stored activity to ActivityCompat.recreate when it runs.
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;

    public ActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActivityCompat.recreate(this.activity);
    }
}
