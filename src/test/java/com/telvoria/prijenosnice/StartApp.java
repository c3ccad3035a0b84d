/*
 * Runs as a single test with native graphics on a fixed 360×640 dp xhdpi screen, so the saved PNGs
 * are real renders of the layouts. It drives splash, main and server settings in the order a user
 * would, with fixed looper and wall-clock waits between steps. The only check is that the splash
 * starts MainActivity. Everything else is observed through the screenshots.
 */
package com.telvoria.prijenosnice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.telvoria.prijenosnice.postavke.SQLSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Start command (README): launches the app in Robolectric as the launcher does, follows the splash
 * to the main screen, points it at the SQL Server stand-in (stubs/) through its own server settings
 * screen and writes a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Loading this class runs its static initialiser before any screen opens a database
        // connection.
        Class.forName("stubs.sqlserver.SqlServerStandIn");
        Context ctx = RuntimeEnvironment.getApplication();
        // Building the splash from the package's launch intent follows the same path as a start
        // from the launcher.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // One second of looper time captures the splash while it is still shown. Two more seconds
        // then let it start MainActivity, three seconds in total.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        snimi(splash, "1-splash");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> glavni = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Gives the main screen's start-up checks time to finish before the first screenshot.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        snimi(glavni.get(), "2-main");

        // postavke servera: localhost, baza i login zamjene za SQL Server
        glavni.get().findViewById(R.id.cardPostavkeServera).performClick();
        Intent postavke = shadowOf(glavni.get()).getNextStartedActivity();
        // Pausing and stopping MainActivity matches it being covered by the settings screen, so
        // the restart below runs its normal resume path.
        glavni.pause().stop();
        Activity sql = Robolectric.buildActivity(SQLSettingsActivity.class, postavke).setup().get();
        upisi(sql, R.id.etProfileName, "Demo");
        upisi(sql, R.id.etServerName, "localhost");
        // An empty instance name means a connection to the default instance on localhost.
        upisi(sql, R.id.etInstanceName, "");
        upisi(sql, R.id.etDatabaseName, "PRIJENOSNICE");
        upisi(sql, R.id.etUsername, "sa");
        upisi(sql, R.id.etPassword, "Demo2026");
        upisi(sql, R.id.etBrojMaloprodaje, "1");
        sql.findViewById(R.id.btnSaveProfile).performClick();
        // Saving runs in the background, so the loop advances both looper time and real time,
        // about two seconds of each, before the screenshot.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        snimi(sql, "3-postavke-servera");
        sql.finish();

        // On restart and resume, MainActivity reads the newly saved settings, so the last
        // screenshot shows the configured header.
        glavni.restart().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        snimi(glavni.get(), "4-main-localhost");
    }

    private static void upisi(Activity a, int id, String tekst) {
        ((TextView) a.findViewById(id)).setText(tekst);
    }

    /**
     * Package-private and static, so other tests in this package can save screenshots the same
     * way.
     */
    static void snimi(Activity activity, String ime) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out. Bitmap.createBitmap throws
        // IllegalArgumentException for a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so files land under the working directory of the test run. mkdirs
        // creates the folder on the first run.
        File out = new File("target/screens/" + ime + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Ekran: " + out.getAbsolutePath());
    }
}
