/*
 * Fills and clicks the login form of PrijavaKorisnikaActivity after PomocTestovima.spojiNaBazu. An
 * empty password and a wrong password must each leave the screen open with their own toast.
 * Cancelling must finish with RESULT_CANCELED and leave an empty operator in GlobalVariables.
 */
package com.telvoria.prijenosnice.postavke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.PomocTestovima;
import com.telvoria.prijenosnice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Prijava sama; uspješna prijava do glavnog ekrana je u MainActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class PrijavaKorisnikaActivityTest {
    private PrijavaKorisnikaActivity a;

    @Before
    public void setUp() throws Exception {
        PomocTestovima.spojiNaBazu();
        a = Robolectric.buildActivity(PrijavaKorisnikaActivity.class).setup().get();
    }

    /**
     * Fills both fields and clicks login, so the tests differ only in the values they pass.
     */
    private void prijavi(String ime, String lozinka) {
        ((TextView) a.findViewById(R.id.etUsername)).setText(ime);
        ((TextView) a.findViewById(R.id.etPassword)).setText(lozinka);
        a.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void praznaPoljaSeOdbijaju() {
        prijavi("MARKO", "");
        assertEquals("Unesite ime operatera i lozinku!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void krivaLozinka() throws Exception {
        prijavi("MARKO", "9999");
        // The wrong-password toast is handed to PomocTestovima.cekaj, while the empty-field toast
        // above is read straight after the click.
        PomocTestovima.cekaj(() -> ShadowToast.showedToast("Neispravno ime ili lozinka!"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void odustajanjeBezOperatera() {
        // An operator is set first, so the last assertion shows that cancelling resets it to an
        // empty string rather than leaving it as it was.
        GlobalVariables.getInstance().setPrijavljeniOperater("IVA");
        a.findViewById(R.id.btnCancel).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertEquals("", GlobalVariables.getInstance().getPrijavljeniOperater());
    }
}
