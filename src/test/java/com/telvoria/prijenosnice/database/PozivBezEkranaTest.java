/*
 * Calls DatabaseHelper methods without starting any activity. An article is added, changed and
 * deleted, and each step is checked through barcode lookups. The tests also cover operator
 * registration with the biometric flag, and deleting document lines given as a comma-separated
 * list of line numbers. rezultat starts a callback method and waits through PomocTestovima.cekaj,
 * poBarkodu formats cursor rows, and upit reads the first column of the first row over JDBC.
 */
package com.telvoria.prijenosnice.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.PomocTestovima;
import com.telvoria.prijenosnice.artikal.Artikal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.function.Consumer;

/** DatabaseHelper pozivi bez ekrana, na zamjeni za SQL Server. */
@RunWith(RobolectricTestRunner.class)
public class PozivBezEkranaTest {

    @Before
    public void setUp() throws Exception {
        PomocTestovima.spojiNaBazu();
    }

    /** Pokreće asinkroni poziv i vraća ono što je stiglo u onSuccess (greška ruši test). */
    private static Boolean rezultat(Consumer<DatabaseHelper.DatabaseCallback<Boolean>> poziv) throws Exception {
        // The single slot holds either the Boolean or the Exception. The wait ends on any non-null
        // value, so a null success value would wait until cekaj gives up.
        Object[] r = new Object[1];
        poziv.accept(new DatabaseHelper.DatabaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                r[0] = result;
            }

            @Override
            public void onError(Exception error) {
                r[0] = error;
            }
        });
        PomocTestovima.cekaj(() -> r[0] != null);
        // An error delivered to onError is rethrown, so it fails the test.
        if (r[0] instanceof Exception) throw (Exception) r[0];
        return (Boolean) r[0];
    }

    /** Redovi koje getArtikliPoBarCodu nađe, kao "šifra naziv" odvojeni s ";". */
    private static String poBarkodu(String barkod) {
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the cursor. Each row becomes "code name", rows are joined with
        // ";", and no match gives "".
        try (Cursor c = DatabaseHelper.getArtikliPoBarCodu(barkod)) {
            while (c.moveToNext()) {
                if (sb.length() > 0) sb.append(';');
                sb.append(c.getString(c.getColumnIndexOrThrow("ŠifraMat"))).append(' ')
                        .append(c.getString(c.getColumnIndexOrThrow("NazivMat")));
            }
        }
        return sb.toString();
    }

    private static String upit(String sql) throws Exception {
        try (Connection c = DriverManager.getConnection(GlobalVariables.getInstance().getConnString());
             Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
            // Returns null when there is no row. COUNT(*) always returns one row, so the counts
            // below are never null.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    public void artikalSeDodajeMijenjaBriseIPronalaziPoBarkodu() throws Exception {
        assertEquals("1003 Jogurt 500g", poBarkodu("3850101000037"));

        assertTrue(rezultat(cb -> DatabaseHelper.addArtikal(new Artikal("3001", "Probni sok", "3850000000011", "kom", 0, 0, ""), cb)));
        assertEquals("3001 Probni sok", poBarkodu("3850000000011"));

        // Changes both the name and the barcode of 3001, so the old barcode must no longer find
        // anything.
        assertTrue(rezultat(cb -> DatabaseHelper.updateArtikal(new Artikal("3001", "Probni sok 1L", "3850000000028", "kom", 0, 0, ""), cb)));
        assertEquals("3001 Probni sok 1L", poBarkodu("3850000000028"));
        assertEquals("", poBarkodu("3850000000011"));

        assertTrue(rezultat(cb -> DatabaseHelper.deleteArtikal("3001", cb)));
        assertEquals("", poBarkodu("3850000000028"));
        // Deleting 3001 a second time reports false because no row is left to delete.
        assertFalse(rezultat(cb -> DatabaseHelper.deleteArtikal("3001", cb)));
    }

    @Test
    public void registracijaOperateraIOtisakPrsta() throws Exception {
        assertTrue(DatabaseHelper.registerUser("IVA", "2468", "SERIAL-IVA"));
        // The stored Password column is compared with a fixed expected value, not with the PIN
        // that was passed in.
        assertEquals("WG_T", upit("SELECT Password FROM AndroidOperators WHERE OperatorName='IVA' AND DeviceSerial='SERIAL-IVA'"));
        assertFalse(DatabaseHelper.biometricEnabled("SERIAL-IVA"));

        assertTrue(DatabaseHelper.enableBiometric("SERIAL-IVA", true));
        assertTrue(DatabaseHelper.biometricEnabled("SERIAL-IVA"));
        assertTrue(DatabaseHelper.enableBiometric("SERIAL-IVA", false));
        assertFalse(DatabaseHelper.biometricEnabled("SERIAL-IVA"));
        // Enabling the flag for a serial with no registered operator returns false.
        assertFalse(DatabaseHelper.enableBiometric("NEPOSTOJECI", true));
    }

    @Test
    public void stavkePrijenosniceSeBrisuRednimBrojevima() throws Exception {
        // Five lines are seeded. Removing "4" leaves 4, and removing "2,3" leaves 2.
        assertEquals("5", upit("SELECT COUNT(*) FROM MPrenosS"));
        assertTrue(rezultat(cb -> DatabaseHelper.deletePrijenosnicaSRedniBrojIn("4", cb)));
        assertEquals("0", upit("SELECT COUNT(*) FROM MPrenosS WHERE RedniBroj=4"));
        assertEquals("4", upit("SELECT COUNT(*) FROM MPrenosS"));

        assertTrue(rezultat(cb -> DatabaseHelper.deletePrijenosnicaSRedniBrojIn("2,3", cb)));
        assertEquals("0", upit("SELECT COUNT(*) FROM MPrenosS WHERE RedniBroj IN (2, 3)"));
        assertEquals("2", upit("SELECT COUNT(*) FROM MPrenosS"));
    }
}
