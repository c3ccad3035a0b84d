/*
 * Checks start-up routing through SplashActivity, which uses the isFirstRun flag in the AppPrefs
 * file, separate from AppPreferences. On a first run the splash waits, starts MainActivity,
 * finishes and clears the flag. On later runs it starts MainActivity at once.
 */
package com.telvoria.prijenosnice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Context ctx;
    private Intent launch;

    @Before
    public void setUp() throws Exception {
        // A fresh GlobalVariables keeps the main screen from seeing server or operator state left
        // by earlier tests.
        PomocTestovima.resetirajGlobalno();
        ctx = RuntimeEnvironment.getApplication();
        launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
    }

    @Test
    public void prviStartPrikazujeSplashPaGlavniEkran() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.logoImageView));
        // Advancing the main looper by three seconds of simulated time runs the splash's delayed
        // hand-over without real waiting.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The default of true means a false result proves the splash wrote the flag.
        assertFalse(ctx.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // With no server settings saved, the main screen asks for them and leaves the licensing
        // card visible.
        assertTrue(ShadowToast.showedToast("Potrebno je upisati ime servera/baze!"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardLicenciranje).getVisibility());
    }

    @Test
    public void kasnijiStartIdeRavnoNaGlavniEkran() {
        // commit writes before the splash is built, so it reads false during onCreate.
        ctx.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // No looper time is advanced here, so on a later run MainActivity is started during setup
        // itself.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
