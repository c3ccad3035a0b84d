package com.telvoria.prijenosnice;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Pomoćne metode testova: svjež GlobalVariables i čekanje na pozadinske niti. */
public final class PomocTestovima {
    private PomocTestovima() {}

    /** GlobalVariables je singleton procesa; svaki test počinje s novim. */
    public static void resetirajGlobalno() throws Exception {
        Field f = GlobalVariables.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Vrti glavnu petlju dok uvjet ne bude ispunjen (najviše 15 s). */
    public static void cekaj(BooleanSupplier uvjet) throws InterruptedException {
        long kraj = System.currentTimeMillis() + 15000;
        while (!uvjet.getAsBoolean()) {
            assertTrue("isteklo čekanje", System.currentTimeMillis() < kraj);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
