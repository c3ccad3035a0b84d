package com.telvoria.prijenosnice;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telvoria.prijenosnice.postavke.Util;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Pomoćne metode testova: svjež GlobalVariables, zamjena za SQL Server i čekanje na pozadinske niti. */
public final class PomocTestovima {
    public static final String BAZA = "PRIJENOSNICE";
    public static final String KORISNIK = "sa";
    public static final String LOZINKA = "Demo2026";

    private PomocTestovima() {}

    /** GlobalVariables je singleton procesa; svaki test počinje s novim. */
    public static void resetirajGlobalno() throws Exception {
        // Clears the private static field "instance" by reflection. The name must match the field
        // in GlobalVariables exactly, or getDeclaredField throws NoSuchFieldException and every
        // test setup fails.
        Field f = GlobalVariables.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Svjež GlobalVariables spojen na zamjenu za SQL Server (stubs/) s primjernim podacima. */
    public static void spojiNaBazu() throws Exception {
        // Class.forName runs the class's static initialiser before GlobalVariables builds the
        // connection string that DriverManager opens below.
        Class.forName("stubs.sqlserver.SqlServerStandIn");
        // Reset after the class is loaded, so the connection string below is set on a fresh
        // instance.
        resetirajGlobalno();
        GlobalVariables.getInstance().setConnString("localhost", "", BAZA, KORISNIK, LOZINKA);
        // bez tablica sljedeća konekcija ponovno puni primjerne podatke
        try (Connection c = DriverManager.getConnection(GlobalVariables.getInstance().getConnString());
             Statement s = c.createStatement()) {
            // The try-with-resources closes both statement and connection, so the next
            // getConnection starts from the empty schema.
            s.execute("DROP ALL OBJECTS");
        }
    }

    /** Postavke servera kako ih sprema SQLSettingsActivity: localhost, baza zamjene, prodavaonica 1. */
    public static void spremiPostavkeServera(Context ctx) {
        // commit() writes synchronously, so the values are readable as soon as this returns. The
        // password is stored through Util.translate, not as plain text.
        ctx.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit()
                .putString("profileName", "Demo")
                .putString("serverName", "localhost")
                .putString("instance", "")
                .putString("databaseName", BAZA)
                .putString("username", KORISNIK)
                .putString("password", Util.translate(LOZINKA, Util.cDesGreska()))
                .putString("brojMaloprodaje", "1")
                .commit();
    }

    /** Stanje koje ostavlja prijava operatera MARKO (lozinka 1234) s pravima na prodavaonicu 1. */
    public static void prijavljenOperater() {
        GlobalVariables g = GlobalVariables.getInstance();
        g.setPrijavljeniOperater("MARKO");
        g.setLozinkaOperatera("1234");
        g.setImaPravoRadaSaPrijenosnicama(true);
        g.setImaPravoRadaSaSkladištem(true);
        g.setBrojMaloprodaje(1);
        g.setImeFirme("Demo d.o.o.");
    }

    /** Vrti glavnu petlju dok uvjet ne bude ispunjen (najviše 15 s). */
    public static void cekaj(BooleanSupplier uvjet) throws InterruptedException {
        // The deadline is wall-clock time, 15000 ms. Once it passes with the condition still
        // false, the assert fails the test.
        long kraj = System.currentTimeMillis() + 15000;
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!uvjet.getAsBoolean()) {
            assertTrue("isteklo čekanje", System.currentTimeMillis() < kraj);
            // Advances main-looper time by 50 ms so posted callbacks run, then sleeps 20 ms of
            // real time so background threads can progress.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
