/*
 * Opens DialogHelper's input dialog twice on a set-up IzmjeneActivity. Each time it reads the
 * input type of the field that holds focus: the argument pattern true, false, true, false must
 * give a text field without suggestions, and true, false, false, true must give a bare number
 * field.
 */
package com.telvoria.prijenosnice.postavke;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputType;
import android.widget.TextView;

import com.telvoria.prijenosnice.IzmjeneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Dijalog za unos (DialogHelper.showInputDialogSaOgrBrZnakova), javni kod bez pozivatelja u aplikaciji. */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void dijalogZaUnosBezPrijedlogaISamoBrojevi() {
        Activity a = Robolectric.buildActivity(IzmjeneActivity.class).setup().get();
        DialogHelper.showInputDialogSaOgrBrZnakova(a, "Šifra", "Unos", null, 10, true, false, true, false, null);
        // Idling the main looper lets the dialog appear and its field take focus before
        // getLatestDialog and getCurrentFocus are read.
        ShadowLooper.idleMainLooper();
        int tip = ((TextView) ShadowDialog.getLatestDialog().getCurrentFocus()).getInputType();
        // Only the class bits are compared here, so extra text flags don't break the check; the
        // no-suggestions flag is tested on its own on the next line.
        assertEquals(InputType.TYPE_CLASS_TEXT, tip & InputType.TYPE_MASK_CLASS);
        assertEquals(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, tip & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        DialogHelper.showInputDialogSaOgrBrZnakova(a, "Količina", "Unos", null, 10, true, false, false, true, null);
        ShadowLooper.idleMainLooper();
        // The whole type is compared this time, so the number field must carry no flag beyond
        // TYPE_CLASS_NUMBER.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((TextView) ShadowDialog.getLatestDialog().getCurrentFocus()).getInputType());
    }
}
