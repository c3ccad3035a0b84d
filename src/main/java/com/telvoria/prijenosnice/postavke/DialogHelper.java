/*
 * Builds small AlertDialog-based prompts and hands the user's answer back through a callback
 * interface declared next to each method. showConfirmationDialog offers a yes/no or single-OK
 * choice, and showDatePicker returns a date with a 1-based month. showInputDialogSaOgrBrZnakova
 * and showTextInputDialog collect one line of text. The limited-length input dialog sets up its
 * field and buttons on the builder first. Button styling, live validation and focus wait for the
 * show listener, and showKeyboard opens the input method for it. Nothing is kept between calls;
 * each call builds and shows a fresh dialog.
 */
package com.telvoria.prijenosnice.postavke;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

public class DialogHelper {

    /**
     * Receives true from the positive button and false from the negative one; in the single-OK
     * variant only true is ever delivered.
     */
    public interface OnDialogResponse {
        void onResponse(boolean confirmed);
    }

    /**
     * Back presses and outside taps are disabled, so the dialog closes only through a button and
     * the caller always hears back exactly once.
     */
    public static void showConfirmationDialog(
            Context context,
            String title,
            String message,
            Integer IzboriIliOk, // 2 = samo OK, inače Da/Ne
            OnDialogResponse callback
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(IzboriIliOk == 2 ? "OK" : "Da", (dialog, which) -> {
                    callback.onResponse(true);
                });

        // Uses the same test as the positive label, so the negative button exists exactly when the
        // positive one reads Da.
        if (IzboriIliOk != 2) {
            builder.setNegativeButton("Ne", (dialog, which) -> {
                callback.onResponse(false);
            });
        }

        builder.create().show();
    }




    public interface OnDateSelected {
        void onDate(int year, int month, int dayOfMonth);
    }

    /**
     * Prikazuje DatePickerDialog s trenutno tekućim datumom
     * i vraća odabranu godinu, mjesec (1-12) i dan putem callbacka.
     */
    public static void showDatePicker(Context context, OnDateSelected callback) {
        // Today's date seeds the picker so it opens on the current day.
        final Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                context,
                (view, year1, month1, dayOfMonth) -> {
                    // Calendar and the picker count months from 0, so picking March gives month1 =
                    // 2 and the callback receives 3.
                    callback.onDate(year1, month1 + 1, dayOfMonth);
                },
                year, month, day
        );

        datePickerDialog.show();

    }


    /**
     * onTextConfirmed gets the trimmed text when OK is pressed; onCancelled is called only from
     * the Odustani button.
     */
    public interface InputDialogCallback {
        void onTextConfirmed(String text);

        void onCancelled();
    }


    /**
     * Dijalog s TextInputEditText, naslovom, hintom, maksimalnim brojem znakova.
     * Za unos se vraća String putem callbacka.
     */

    public static void showInputDialogSaOgrBrZnakova(
            Context context,
            String naslov,
            String hint,
            String postojeciUnos,          // prefill (null = prazno; ""=prazno)
            int maxZnakova,
            boolean dozvoliPrazno,         // true: dozvoli prazan unos; false: mora ≥1 znak
            boolean openKeyboard,          // potvrdi za fokus na polje i otvaranje tipkovnice
            boolean noSugestcije,          // true = bez prijedloga tipkovnice
            boolean samoBrojevi,           // true = InputType TYPE_CLASS_NUMBER (brojčana tipkovnica)
            InputDialogCallback callback
    ) {
        // The dialog is assembled in two stages: the field and buttons on the builder here, then
        // styling and validation in the show listener, because AlertDialog buttons exist only
        // after show.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(naslov);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padDp = 16;
        // Converts dp to pixels with the screen density; at density 2.0 the 16 dp side padding
        // becomes 32 px and the 14 dp top becomes 28 px.
        int padPx = (int) (padDp * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padPx, (int) (14 * context.getResources().getDisplayMetrics().density), padPx, padPx);

        // --- TextInputLayout (outlined) ---
        TextInputLayout til = new TextInputLayout(context);
        til.setHint(hint);
        til.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        til.setCounterEnabled(true);
        // The counter only displays the limit; the LengthFilter below is what actually stops input
        // beyond maxZnakova.
        til.setCounterMaxLength(maxZnakova);
        til.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);

        // --- TextInputEditText ---
        TextInputEditText input = new TextInputEditText(til.getContext());

        // tekst + ograničenje duljine
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Typed or pasted text is cut off at maxZnakova characters, so with a limit of 10 an
        // eleventh key press is dropped.
        input.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxZnakova) });
        input.setSingleLine(true);

        // isključi prijedloge
        if (noSugestcije) {
            // ORs onto the current type so the text class and sentence capitalization stay set.
            input.setInputType(input.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        // samo brojevi (opcionalno)
        if (samoBrojevi) {
            // Replaces the whole input type, so in number mode the capitalization and
            // no-suggestions flags set above no longer apply.
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // IME akcija
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // prefill (null = prazno; "" = prazno)
        String pocetni = (postojeciUnos != null) ? postojeciUnos : "";
        input.setText(pocetni);
        // Puts the cursor after any prefilled text so typing appends to it instead of inserting at
        // the start.
        input.setSelection(input.getText() == null ? 0 : input.getText().length());

        til.addView(input, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        layout.addView(til);
        builder.setView(layout);

        // AlertDialog closes itself after this handler; the text is trimmed, so "  abc " reaches
        // the callback as "abc".
        builder.setPositiveButton("OK", (di, which) -> {
            if (callback != null) {
                String text = input.getText() == null ? "" : input.getText().toString().trim();
                callback.onTextConfirmed(text);
            }
        });

        builder.setNegativeButton("Odustani", (di, which) -> {
            if (callback != null) callback.onCancelled();
            di.dismiss();
        });


        AlertDialog dialog = builder.create();

        // --- stil/veličine/validacija; fokus+keyboard nakon showa ---
        dialog.setOnShowListener(d -> {
            // getButton returns the buttons only once the dialog is showing, which is why styling
            // and enabling happen in this listener.
            Button btnOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button btnCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            // početno stanje OK gumba
            btnOk.setEnabled(true);
            // With empty input forbidden, a blank or whitespace-only prefill starts with OK
            // disabled.
            if (!dozvoliPrazno) {
                boolean nemaTeksta = input.getText() == null || input.getText().toString().trim().isEmpty();
                btnOk.setEnabled(!nemaTeksta);
            }

            // validacija pri tipkanju
            input.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!dozvoliPrazno) {
                        // Re-checks after every edit using the trimmed length, so spaces alone
                        // keep OK disabled; when empty input is allowed, OK stays enabled
                        // throughout.
                        btnOk.setEnabled(s.toString().trim().length() > 0);
                    }
                }
                @Override public void afterTextChanged(Editable s) {}
            });

            // stil gumba
            btnOk.setTextSize(18);
            btnCancel.setTextSize(18);
            // 24 dp and 12 dp of button padding in pixels, scaled the same way as the layout
            // padding.
            int px = (int) (24 * context.getResources().getDisplayMetrics().density);
            int py = (int) (12 * context.getResources().getDisplayMetrics().density);
            btnOk.setPadding(px, py, px, py);
            btnCancel.setPadding(px, py, px, py);
            btnOk.setTypeface(btnOk.getTypeface(), Typeface.BOLD);
            btnCancel.setTypeface(btnCancel.getTypeface(), Typeface.BOLD);
            btnCancel.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));

            // fokus na polje
            input.requestFocus();

            // otvori tipkovnicu ako je traženo
            if (openKeyboard) {
                showKeyboard(input);
            }



        });

        // ENTER = klik na OK (samo ako je validan)
        input.setOnEditorActionListener((v, actionId, event) -> {
            // Done on the keyboard goes through performClick, so it obeys the same enabled state
            // as tapping OK and closes the dialog the same way.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (ok.isEnabled()) ok.performClick();
                // Returning true consumes Done even when OK is disabled, so the keyboard's default
                // Done handling does not run.
                return true;
            }
            return false;
        });

        // Set before show so the window opens with the keyboard visible when openKeyboard asks for
        // it, and resizes to make room for it.
        dialog.getWindow().setSoftInputMode(
                (openKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE : WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );




        dialog.show();
    }

    /**
     * Otvaranje tipkovnice (post + requestFocus)
     */
    private static void showKeyboard(View target) {
        // Posting defers the request until the view is attached and its window can take focus;
        // asking the input method earlier may have no effect.
        target.post(() -> {
            Context ctx = target.getContext();
            android.view.inputmethod.InputMethodManager imm =
                    (android.view.inputmethod.InputMethodManager)
                            ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                target.requestFocus();
                // SHOW_IMPLICIT is a request the system may decline, not a forced show.
                imm.showSoftInput(target, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }


    public interface OnTextInput {
        void onInput(String text);
    }

    /**
     * Non-cancelable text prompt: OK passes the trimmed text to the callback, while Otkaži only
     * dismisses and never calls back.
     */
    public static void showTextInputDialog(
            Context context,
            String title,
            String hint,
            OnTextInput callback
    ) {
        // Inicijaliziraj ulazno polje
        EditText inputField = new EditText(context);
        inputField.setHint(hint);
        inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        // Raw pixel padding, not dp, so its visible size varies with screen density.
        inputField.setPadding(50, 30, 50, 30);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(inputField)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    String text = inputField.getText().toString().trim();
                    callback.onInput(text);
                })
                .setNegativeButton("Otkaži", (dialog, which) -> {
                    dialog.dismiss();
                });

        builder.create().show();
    }
}
