/*
 * Calls DatabaseHelper directly against the test database, after connecting and logging an
 * operator in. The tests cover the connection check with the right and a wrong password, a stock
 * query filtered by name, and adding a quantity to an existing document line. Callback-based
 * methods go through čekaj, which keeps running the main looper until onSuccess or onError has
 * fired, and turns an error or a timeout into a failed assertion.
 */
package com.telvoria.prijenosnice.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.PomocTestovima;
import com.telvoria.prijenosnice.aprijenosnice.PrijenosnicaStavke;
import com.telvoria.prijenosnice.stanjeuskl.StanjeArtikla;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** DatabaseHelper protiv zamjene za SQL Server iz stubs/ (baza PRIJENOSNICE s primjernim podacima). */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Before
    public void setUp() throws Exception {
        PomocTestovima.spojiNaBazu();
        PomocTestovima.prijavljenOperater();
    }

    @Test
    public void spajanjeKaoAplikacija() {
        assertTrue(DatabaseHelper.canConnectToDatabase());
    }

    @Test
    public void krivaLozinkaSeOdbija() {
        // Keeps the server and database but uses a wrong password for "sa". The helper must report
        // false, and a direct driver connection must fail with the login message.
        GlobalVariables.getInstance().setConnString("localhost", "", "PRIJENOSNICE", "sa", "kriva");
        assertFalse(DatabaseHelper.canConnectToDatabase());
        SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(GlobalVariables.getInstance().getConnString()));
        assertEquals("Login failed for user 'sa'.", e.getMessage());
    }

    @Test
    public void stanjeArtikalaPoNazivu() {
        // Two rows are expected, with code 1005 (25 units) listed before the milk row (120 units).
        List<StanjeArtikla> stanje = čekaj(cb -> DatabaseHelper.getAllStanjeArtikala(0, 20, "M", "MLIJ", "", "", true, cb));
        assertEquals(2, stanje.size());
        assertEquals("1005", stanje.get(0).getSifraMat());
        assertEquals(25f, stanje.get(0).getKoličina(), 0.001);
        assertEquals("Mlijeko trajno 1L", stanje.get(1).getNazivArtikla());
        assertEquals(120f, stanje.get(1).getKoličina(), 0.001);
    }

    @Test
    public void zbrajanjeDodajePostojecojStavci() {
        PrijenosnicaStavke s = new PrijenosnicaStavke();
        s.setBroj(1);
        s.setSifraMat("1001");
        s.setKoličina(2.0);
        s.setOperater("MARKO");
        // Adds 2 units of 1001 to document 1. Afterwards the document still has 2 lines and the
        // 1001 line holds 7.0, so the quantity was added to the existing line rather than inserted
        // as a new line.
        assertTrue(čekaj(cb -> DatabaseHelper.addPrijenosnicaS(s, RuntimeEnvironment.getApplication(), true, cb)));

        List<PrijenosnicaStavke> stavke = čekaj(cb -> DatabaseHelper.getAllPrijenosniceS(0, 20, 1, false, false, false, false, false, false, false, cb));
        assertEquals(2, stavke.size());
        assertEquals("1001", stavke.get(1).getSifraMat());
        assertEquals(7.0, stavke.get(1).getKoličina(), 0.001);
    }

    /** Poziva metodu s callbackom i vrti glavni looper dok rezultat ne stigne. */
    @SuppressWarnings("unchecked")
    private static <T> T čekaj(Consumer<DatabaseHelper.DatabaseCallback<T>> poziv) {
        // The callback may run on another thread, hence the AtomicReference. The array tells "not
        // arrived" (null) apart from a null result ({null}) and carries an error at index 1.
        AtomicReference<Object[]> rezultat = new AtomicReference<>();
        poziv.accept(new DatabaseHelper.DatabaseCallback<T>() {
            @Override
            public void onSuccess(T result) {
                rezultat.set(new Object[]{result});
            }

            @Override
            public void onError(Exception error) {
                rezultat.set(new Object[]{null, error});
            }
        });
        // Waits at most 10 seconds from now.
        long kraj = System.currentTimeMillis() + 10_000;
        while (rezultat.get() == null && System.currentTimeMillis() < kraj) {
            // Runs tasks posted to the main looper, where callbacks may be delivered, and yields
            // so that a background thread can progress.
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        Object[] r = rezultat.get();
        if (r == null) throw new AssertionError("callback nije stigao");
        // An onError result fails the test with the original exception as the message.
        if (r.length > 1) throw new AssertionError(r[1]);
        return (T) r[0];
    }
}
