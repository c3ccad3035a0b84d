/*
 * Static helpers shared across the Android app. They cover text-field and keyboard behaviour,
 * clipboard use, feedback tones, an HTML order document built from a JDBC ResultSet and e-mailed
 * with PDF and HTML attachments, SQL fragments for stock and operator rights, and digit-checksum
 * code generation and checking. They also check an operator password against the database and load
 * server settings from SharedPreferences into the GlobalVariables singleton. Much of the state
 * lives in that singleton: connection string, company name, logged-in operator, retail number and
 * rights flags. Methods such as provjeriLic, napraviHDD and ispravnaLozinkaPrijOperatera depend on
 * učitajPostavkeServera having filled those values first. Password checks run on one shared
 * single-thread executor while the caller waits.
 */
package com.telvoria.prijenosnice.postavke;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.print.WebViewPdfExporter;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.aprijenosnice.Prijenosnica;
import com.telvoria.prijenosnice.database.DatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.StringRepeater;

public class Util {
    /**
     * Assigned right after the MediaStore insert and before the write, so after a
     * RecoverableSecurityException it still holds the Uri whose write was interrupted; it is never
     * cleared here.
     */
    public static Uri pendingUri;
    private static final int REQUEST_CODE_PERMISSIONS = 100;
    /**
     * Used both as the key algorithm and as the whole Cipher transformation, so the provider's
     * default mode and padding apply; encrypt and decrypt must run with the same defaults to
     * round-trip.
     */
    private static final String ALGORITHM = "AES";
    /**
     * One worker thread, so concurrent password checks queue one after another; the submitting
     * thread blocks in future.get until its turn finishes.
     */
    private static final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper; emitirajTon uses it to release each ToneGenerator after a delay
     * without blocking the caller.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Joined by dajOsnLoz with a "1" between this value and keySuffix.
     */
    private static String keyPrefix = "KEY_PART_1";
    private static String keySuffix = "KEY_PART_2";

    /**
     * Shows the red clear icon at the end of the field only while it holds text, and clears the
     * field when a touch is released over that icon.
     */
    public static void addClearButtonToEditText(EditText editText) {
        // If the drawable cannot be loaded, clearIcon is null; afterTextChanged then sets a null
        // end drawable and the touch listener finds nothing to hit, so the field behaves normally.
        Drawable clearIcon = ContextCompat.getDrawable(editText.getContext(), R.drawable.ic_clear_red);
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }

        // Postavi clear ikonu na početnom stanju
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // afterTextChanged runs after every edit, including setText calls from code, so the icon
        // always follows the current length.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Postavi i skloni clear ikonu ovisno ima li teksta
                if (s.length() > 0) {
                    // Replaces all four compound drawables, so any start, top or bottom drawable
                    // set elsewhere is removed whenever the icon is shown or hidden.
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
                } else {
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });

        // Postavi listener za dodir na EditText
        editText.setOnTouchListener((view, event) -> {
            // Only the finger-up event is examined; down and move events fall through to the
            // default handling.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Drawable drawableEnd = editText.getCompoundDrawables()[2]; // drawableEnd je pozicija 2, clearIcon je postavljena na njoj

                if (drawableEnd != null) {
                    // The icon's hit area starts at its left edge measured from the view's left
                    // side; e.g. width 400, end padding 16 and icon width 48 give 336, so any
                    // release at x ≥ 336 counts.
                    int clearButtonStart = editText.getWidth() - editText.getPaddingEnd() - drawableEnd.getBounds().width();
                    // Provjera je li klik unutar clear ikone
                    if (event.getX() >= clearButtonStart) {
                        // setText("") fires afterTextChanged with length 0, which also removes the
                        // icon.
                        editText.setText("");  // Očisti tekst
                        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); // Skloni clear ikonu
                        // Consuming the up event stops the default click and cursor handling for
                        // this tap.
                        return true;  // Vrati true kako bi se označilo da je akcija obrađena
                    }
                }
            }
            return false;  // Vrati false kako bi omogućio standardno ponašanje za ostale dodire
        });
        // Registering any click listener, even this empty one, makes the view clickable.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Writes one table row in the same seven-column order as the header. Numeric cells go through
     * formatKolicina with the "0.###" pattern, so 2.5 shows as "2.5", 3 as "3" and 1.23456 as
     * "1.235". The decimal separator comes from the default locale, so a Croatian locale gives
     * "2,5".
     */
    private static void appendItemRow(StringBuilder sb, ResultSet rs, int rbr, DecimalFormat qtyFmt) throws SQLException {
        String sifra = nvl(rs.getString("SifraMat"));
        String naziv = nvl(rs.getString("NazivMat"));
        String jm    = nvl(rs.getString("JedMjere"));

        String qtyStr  = formatKolicina(rs, "Količina", qtyFmt);
        String vpcStr  = formatKolicina(rs, "VPC",     qtyFmt);
        String mpcStr  = formatKolicina(rs, "MPC",     qtyFmt);

        sb.append("<tr>");
        sb.append("<td style=\"border-top:1px solid #ededed;\">").append(rbr).append("</td>");
        sb.append("<td style=\"border-top:1px solid #ededed;\">").append(esc(sifra)).append("</td>");
        sb.append("<td style=\"border-top:1px solid #ededed;\">").append(esc(naziv)).append("</td>");
        sb.append("<td style=\"border-top:1px solid #ededed;\">").append(esc(jm)).append("</td>");
        sb.append("<td align=\"right\" style=\"border-top:1px solid #ededed;\">").append(esc(qtyStr)).append("</td>");
        sb.append("<td align=\"right\" style=\"border-top:1px solid #ededed;\">").append(esc(vpcStr)).append("</td>");
        sb.append("<td align=\"right\" style=\"border-top:1px solid #ededed;\">").append(esc(mpcStr)).append("</td>");
        sb.append("</tr>");
    }

    /**
     * Expects the cursor before the first row and consumes it with the first next(); a null or
     * empty ResultSet returns "". Header fields come from the first row, item rows from every row,
     * followed by a totals row. With a non-zero dodajBroj, the title gets a number built from it,
     * the retail number in GlobalVariables and the row's GodinaKnj.
     */
    public static String buildHtmlZaPrijenosnicu(ResultSet rs, int dodajBroj) throws SQLException {
        if (rs == null) return "";
        if (!rs.next()) return "";

        // Header info (read once from first row)
        String sifraKom = nvl(rs.getString("ŠifraKom"));
        String nazivKom = nvl(rs.getString("NazivKupca"));
        String opis1    = nvl(rs.getString("Opis1"));
        String opis     = nvl(rs.getString("Opis2"));

        String datumStr = formatDatum(rs, "Datum");

        // Pre-sized at 16 KB so typical documents avoid repeated buffer growth.
        StringBuilder sb = new StringBuilder(16 * 1024);
        DecimalFormat fmt = new DecimalFormat("0.###");

        sb.append("<html><head>");
        sb.append("<meta charset=\"utf-8\">");
        sb.append("</head><body style=\"font-family:Segoe UI, Arial, sans-serif; font-size:13px; color:#111;\">");
        sb.append("<div style=\"max-width:900px;\">");
        sb.append("<h2 style=\"margin:0 0 10px 0;\">" + nvl(rs.getString("NazivFirme")) + "</h2>");
        sb.append("<h4 style=\"margin:0 0 10px 0;\">" + nvl(rs.getString("AdresaFirme")) + "</h4>");
        sb.append("<h4 style=\"margin:0 0 10px 0;\">" + nvl(rs.getString("PTTBrojFirme")) + " " + nvl(rs.getString("MjestoFirme")) + "</h4>");
        sb.append("<h4 style=\"margin:0 0 10px 0;\">Tel.: " + nvl(rs.getString("TelefonFirme")) + " E-mail: " + nvl(rs.getString("EMailFirme")) + "</h4>");
        sb.append("<h4 style=\"margin:0 0 10px 0;\">" + "</h4>");
        sb.append("<div style=\"height:12px;\"></div>");
        sb.append("<h2 style=\"margin:0 0 10px 0;\">Narudžba/Prijenosnica");

        // E.g. dodajBroj 15 and retail number 3 add " #15-3/" followed by the row's GodinaKnj
        // value.
        if(dodajBroj != 0){
            sb.append(" #");
            sb.append(dodajBroj + "-" + GlobalVariables.getInstance().getBrojMaloprodaje() + "/" + rs.getInt("GodinaKnj"));
        }

        sb.append("</h2>");
        sb.append("<div style=\"height:12px;\"></div>");

        // row2 escapes only its label, so each value is passed in already escaped.
        sb.append("<table cellpadding=\"0\" cellspacing=\"0\" style=\"border-collapse:collapse; margin-bottom:14px;\">");
        sb.append(row2("Šifra kupca:", esc(sifraKom)));
        sb.append(row2("Naziv kupca:", esc(nazivKom)));
        sb.append(row2("Datum:",       esc(datumStr)));
        sb.append(row2("Opis 1:",         esc(opis1)));
        sb.append(row2("Opis 2:",         esc(opis)));
        sb.append("</table>");

        // Fixed layout keeps the column widths below, which total 100% (4+12+42+6+12+12+12), and
        // lets long codes and names wrap instead of widening the table.
        sb.append("<table cellpadding=\"6\" cellspacing=\"0\" " +
                "style=\"border-collapse:collapse; width:100%; border:1px solid #d0d0d0;table-layout:fixed;\">");
        sb.append("<colgroup>");
        sb.append("<col style=\"width:4%;\">");
        sb.append("<col style=\"width:12%;\">");
        sb.append("<col style=\"width:42%;\">");
        sb.append("<col style=\"width:6%;\">");
        sb.append("<col style=\"width:12%;\">");
        sb.append("<col style=\"width:12%;\">");
        sb.append("<col style=\"width:12%;\">");
        sb.append("</colgroup>");

        sb.append("<thead>");
        // This style block makes every td in the document wrap long unbroken words.
        sb.append("<style> td {" +
                "word-wrap:break-word;overflow-wrap:anywhere;" +
                "} </style>");
        sb.append("<tr style=\"background:#f4f4f4;\">");
        sb.append("<th align=\"left\" style=\"border-bottom:1px solid #d0d0d0;\">R.br</th>");
        sb.append("<th align=\"left\" style=\"word-wrap:break-word; overflow-wrap:anywhere; border-bottom:1px solid #d0d0d0;\">Šifra</th>");
        sb.append("<th align=\"left\" style=\"word-wrap:break-word; overflow-wrap:anywhere; border-bottom:1px solid #d0d0d0;\">Naziv materijala</th>");
        sb.append("<th align=\"left\" style=\"border-bottom:1px solid #d0d0d0;\">JM</th>");
        sb.append("<th align=\"right\" style=\"border-bottom:1px solid #d0d0d0;\">Količina</th>");
        sb.append("<th align=\"right\" style=\"border-bottom:1px solid #d0d0d0;\">VPC</th>");
        sb.append("<th align=\"right\" style=\"border-bottom:1px solid #d0d0d0;\">MPC</th>");
        sb.append("</tr>");
        sb.append("</thead><tbody>");

        // Totals add quantity × unit price from the raw doubles, not from the formatted cell text;
        // e.g. quantity 2 at VPC 10.5 adds 21.0 to totalVpc.
        double totalVpc = 0.0;
        double totalMpc = 0.0;
        int rbr = 1;

        // The first row is already current from the next() at the top, so it is handled here
        // before the loop advances the cursor.
        double qty = rs.getDouble("Količina");
        double vpc = rs.getDouble("VPC");
        double mpc = rs.getDouble("MPC");
        totalVpc += qty * vpc;
        totalMpc += qty * mpc;

        appendItemRow(sb, rs, rbr, fmt);

        // Each further next() moves to the following item row; rbr numbers rows from 1 in cursor
        // order.
        while (rs.next()) {
            rbr += 1;
            qty = rs.getDouble("Količina");
            vpc = rs.getDouble("VPC");
            mpc = rs.getDouble("MPC");
            totalVpc += qty * vpc;
            totalMpc += qty * mpc;
            appendItemRow(sb, rs, rbr, fmt);
        }

        // Two fixed decimals with grouping: 1234.5 becomes "1,234.50" in an English locale and
        // "1.234,50" in a Croatian one.
        String totalVpcStr = formatDouble(totalVpc,2);
        String totalMpcStr = formatDouble(totalMpc,2);

        // Total row
        sb.append("<tr>");
        sb.append("<td style=\"border-top:1px solid #ededed;\"></td>");
        sb.append("<td style=\"border-top:1px solid #ededed;\"></td>");
        sb.append("<td style=\"border-top:1px solid #ededed;\"></td>");
        sb.append("<td style=\"border-top:1px solid #ededed;\"></td>");
        // The label sits in the quantity column so the two sums line up under the VPC and MPC
        // columns.
        sb.append("<td align=\"right\" style=\"border-top:1px solid #ededed;\"><b>UKUPNO:</b></td>");
        sb.append("<td align=\"right\" style=\"border-top:1px solid #ededed;\"><b>").append(esc(totalVpcStr)).append("</b></td>");
        sb.append("<td align=\"right\" style=\"border-top:1px solid #ededed;\"><b>").append(esc(totalMpcStr)).append("</b></td>");
        sb.append("</tr>");

        sb.append("</tbody></table>");

        sb.append("<div style=\"margin-top:12px; color:#666; font-size:12px;\">");
        sb.append("Automatski generirano iz aplikacije.");
        sb.append("</div>");

        sb.append("</div></body></html>");
        return sb.toString();
    }

    /**
     * Builds a fixed phrase repeated ten times; the result is the key string that translate uses
     * for the stored password and license key.
     */
    public static String cDesGreska(){ return StringRepeater.repeat("Desila se greška:", 10); }

    /**
     * Adds the UTF-16 code of every character, so the order of characters does not matter ("AB"
     * and "BA" both give 65 + 66 = 131). An empty string gives 0 and null throws.
     */
    public static int calculateChecksum(String code) {
        int sum = 0;
        char[] numbers = code.toCharArray();
        for (char c : numbers) {
            sum += c;
        }
        return sum;
    }

    /**
     * Upper-cases only the first character and leaves the rest as is, e.g. "maker" → "Maker"; null
     * or empty input gives "".
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) return "";
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * On Android 11 and later this requires all-files access; on earlier versions it checks only
     * READ_EXTERNAL_STORAGE.
     */
    private static boolean checkPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Ends the process when a debugger is connected or the build fingerprint matches isEmulator's
     * markers.
     */
    public static void checkSecurity() {
        if (Util.isDebuggerAttached() || Util.isEmulator()) {
            // Zaustavi aplikaciju
            System.exit(0);
        }
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is a fixed placeholder; only the text is meant to be pasted.
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Tekst je kopiran u clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the integer between the last "(" and the last ")", e.g. "Skladište (12)" → 12. It
     * returns 0 for empty text, missing or misordered brackets, "()" or non-numeric content such
     * as " 12" with a space. Null input throws.
     */
    public static int dajBrojIzZagrada(String inputText) {
        if (inputText.isEmpty()) {
            return 0; // Ako je tekst prazan, vraća 0
        }

        // lastIndexOf gives -1 when there is no "(", so startIndex becomes 0 and the check below
        // rejects it.
        int startIndex = inputText.lastIndexOf('(') + 1; // Pronalazi poziciju zadnje otvorene zagrade
        int endIndex = inputText.lastIndexOf(')'); // Pronalazi poziciju zadnje zatvorene zagrade

        if (startIndex > 0 && endIndex > startIndex) {
            String number = inputText.substring(startIndex, endIndex); // Ekstraktira sadržaj između zagrada
            try {
                return Integer.valueOf(number); // Vraća broj
            } catch (NumberFormatException e) {
                return 0; // Ako nije broj, vraća 0
            }
        } else {
            return 0; // Ako zagrade nisu ispravne ili ne postoje, vraća 0
        }
    }

    /**
     * Concatenates the two static parts around "1"; the result depends on whatever keyPrefix and
     * keySuffix hold.
     */
    public static String dajOsnLoz(){ return keyPrefix + "1" + keySuffix; }

    /**
     * Same bracket rule as dajBrojIzZagrada but returns the raw text, e.g. "Kupac (A-7)" → "A-7",
     * and "" when the brackets do not fit.
     */
    public static String dajSifruIzZagrada(String inputText) {
        if (inputText.isEmpty()) {
            return ""; // Ako je tekst prazan, vraća prazan string
        }

        int startIndex = inputText.lastIndexOf('(') + 1; // Pronalazi poziciju zadnje otvorene zagrade
        int endIndex = inputText.lastIndexOf(')'); // Pronalazi poziciju zadnje zatvorene zagrade

        if (startIndex > 0 && endIndex > startIndex) {
            return inputText.substring(startIndex, endIndex); // Ekstraktira sadržaj između zagrada
        } else {
            return ""; // Ako zagrade nisu ispravne ili ne postoje vraća prazan string
        }
    }

    /**
     * Returns a select-list fragment with a comma on both sides, so it is spliced between two
     * columns of an outer query aliased M. When the flag is true, the subquery sums StanjeS
     * quantities for company 1, the current year and M's warehouse and material. The prefix is
     * glued onto the table name, so "X_" gives dbo.X_StanjeS. False yields a constant 0 column,
     * and a null Boolean throws on unboxing.
     */
    public static String dajSqlStanjeSkl(Boolean tocnoStanjeSkl, String preffBaze){
        String q = "," + (tocnoStanjeSkl ? "(SELECT ISNULL(SUM(ST.Količina),0) FROM dbo." + preffBaze + "StanjeS ST " +
                "WHERE ST.BrojPoduzeca=1 AND ST.GodinaKnj=YEAR(GETDATE()) " +
                "AND ST.BrojSklad=M.BrojSklad AND ST.SifraMat=M.SifraMat) " +
                "AS StanjeUSkl" : "0 AS StanjeUSkl") + ",";

        return q;
    }

    /**
     * Builds an AND clause that limits preffBaze + "BROJSKLAD" to warehouses the logged-in
     * operator holds rights for under either of two PROGRAM values. By default, quotes are doubled
     * for use inside an outer SQL string literal; samoZaUpit collapses them for direct use.
     * preffBaze acts as a column qualifier here, e.g. "M." gives M.BROJSKLAD.
     */
    public static String dajSqlZaOperateraPravSkl(String preffBaze, boolean samoZaUpit){
        String operater = zaUgniježđeniLiteral(GlobalVariables.getInstance().getPrijavljeniOperater());
        String s = " " +
                "AND (" + preffBaze + "BROJSKLAD IN (" +
                "SELECT CAST(PRAVO AS INTEGER) AS BROJSKLAD " +
                "FROM PRAVA " +
                "WHERE OPERATER=''"+operater+"'' AND PROGRAM=''SKLADIŠTE''" +
                ") OR " +
                preffBaze + "BROJSKLAD IN (" +
                "SELECT CAST(PRAVO AS INTEGER) AS BROJSKLAD " +
                "FROM dbo.PRAVA " +
                "WHERE OPERATER=''"+operater+"'' AND PROGRAM=''MALOPROBJEKT''" +
                ")) ";
        // Turns every '' into ', so program names get single quotes and the operator's quadrupled
        // quotes become doubled ones: a name a'b becomes a''''b, then a''b.
        s = samoZaUpit?s.replace("''", "'"):s;

        return s;
    }

    // Vrijednost za SQL literal unutar SQL teksta koji je i sam u literalu (jednostruki navodnik -> četiri)
    private static String zaUgniježđeniLiteral(String s) {
        // A null operator becomes empty text, so the clause then matches only an empty OPERATER
        // value.
        return s == null ? "" : s.replace("'", "''''");
    }

    /**
     * Plain Base64 decoding into text with the platform default charset; enKriptiraj produces the
     * matching encoding.
     */
    private static String deKriptiraj(String msg){ return new String(Base64.decode(msg, Base64.DEFAULT)); }

    /**
     * The key bytes are licenca in the default charset, so AES accepts only 16, 24 or 32 bytes and
     * other lengths throw. data must be the Base64 output of encrypt with the same licenca; a
     * wrong key or altered data throws from doFinal.
     */
    public static String decrypt(String licenca, String data) throws Exception {
        SecretKeySpec key = new SecretKeySpec(licenca.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decodedData = Base64.decode(data, Base64.DEFAULT);
        byte[] decrypted = cipher.doFinal(decodedData);
        return new String(decrypted);
    }

    /**
     * Creates a new generator for each tone and releases it on the main thread 500 ms later; the
     * 150 and 300 ms tones below end before that release.
     */
    private static void emitirajTon(int ton, int trajanjeMs) {
        ToneGenerator generator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        generator.startTone(ton, trajanjeMs);
        mainHandler.postDelayed(generator::release, 500); // otpusti nakon što ton odsvira
    }

    public static void emitirajTonGreška() {
        // Error feedback: supervisory error tone for 300 ms.
        emitirajTon(ToneGenerator.TONE_SUP_ERROR, 300);
    }

    public static void emitirajTonOK() {
        // Success feedback: short 150 ms beep.
        emitirajTon(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    public static void emitirajTonUpozorenje() {
        // Warning feedback: negative-acknowledge tone for 300 ms.
        emitirajTon(ToneGenerator.TONE_PROP_NACK, 300);
    }

    /**
     * Base64 with DEFAULT flags, so long output contains line breaks; deKriptiraj reads it back.
     */
    private static String enKriptiraj(String normalTekst){ return Base64.encodeToString(normalTekst.getBytes(), Base64.DEFAULT); }

    /**
     * Encrypts the default-charset bytes of data under licenca and returns Base64; decrypt with
     * the same licenca reverses it.
     */
    public static String encrypt(String licenca, String data) throws Exception {
        SecretKeySpec key = new SecretKeySpec(licenca.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(data.getBytes());
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /**
     * "&" is replaced first so the entities added by later steps are not escaped again; e.g. "a<b
     * & c" → "a&lt;b &amp; c". Null gives "".
     */
    private static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"","&quot;")
                .replace("'", "&#39;");
    }

    /**
     * Tries the column as a timestamp, then as a date, then as plain text, ignoring each read
     * error. The first two produce dd.MM.yyyy, and the time of day is dropped. A null column ends
     * as "" through the text step, and "" is also returned if all three reads throw.
     */
    private static String formatDatum(ResultSet rs, String col) {
        java.sql.Timestamp ts = null;

        // Prvi pokušaj: kao TIMESTAMP / DATETIME
        try {
            ts = rs.getTimestamp(col);
            if (ts != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                return sdf.format(new java.sql.Date(ts.getTime()));
            }
        } catch (Exception ignored) { }

        // Drugi pokušaj: kao DATE
        try {
            java.sql.Date d = rs.getDate(col);
            if (d != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                return sdf.format(d);
            }
        } catch (Exception ignored) { }

        // Fallback: string
        try {
            return nvl(rs.getString(col));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * NaN prints as 0. decimale 2 builds "#,##0.00" and 0 or less builds "#,##0" with no fraction.
     * Rounding is half-even, so 0.125 → "0.12". Grouping and decimal symbols come from the default
     * locale because the pattern is applied to a locale formatter.
     */
    public static String formatDouble(double iznos, int decimale) {
        if (Double.isNaN(iznos)) iznos = 0;

        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimale > 0) {
            pattern.append(".");
            for (int i = 0; i < decimale; i++) {
                pattern.append("0");
            }
        }

        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        formatter.applyPattern(pattern.toString());
        return formatter.format(iznos);
    }

    /**
     * Same output as formatDouble for a boxed value; a null argument throws when unboxed for the
     * NaN check.
     */
    public static String formatFloat(Double iznos, int decimale) {
        if (Double.isNaN(iznos)) iznos = 0.0;

        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimale > 0) {
            pattern.append(".");
            for (int i = 0; i < decimale; i++) {
                pattern.append("0");
            }
        }

        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        formatter.applyPattern(pattern.toString());
        return formatter.format(iznos);
    }

    /**
     * Reads the column as BigDecimal first to keep the exact decimal, then as a double, then as
     * text, and returns "0" only if the text read throws. For a SQL NULL, getBigDecimal gives null
     * and wasNull() is true after getDouble, so the text step returns "" and the cell stays empty.
     */
    private static String formatKolicina(ResultSet rs, String col, DecimalFormat fmt) {
        // Prvo pročitaj kao BigDecimal (za DECIMAL / NUMERIC tipove)
        try {
            java.math.BigDecimal bd = rs.getBigDecimal(col);
            if (bd != null) {
                return fmt.format(bd);
            }
        } catch (Exception ignored) { }

        // Ako BigDecimal nije moguć, pokušaj s double
        try {
            double val = rs.getDouble(col);
            if (!rs.wasNull()) {
                return fmt.format(val);
            }
        } catch (Exception ignored) { }

        // Ako ni to nije uspjelo, vrati string iz ResultSet-a
        try {
            return nvl(rs.getString(col));
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Returns null when the device has no Bluetooth system service.
     */
    private static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return (bm != null) ? bm.getAdapter() : null;

    }

    /**
     * Prefers the Bluetooth adapter name. On Android 12 and later that name is read only with
     * BLUETOOTH_CONNECT granted, otherwise the build-based fallback is used. The fallback also
     * covers a missing adapter, an empty name and any exception from the reads.
     */
    public static String getDeviceName(Context context) {
        try {
            // --- Android 12+ : BLUETOOTH_CONNECT ---
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED) {
                    // nemamo permission → ne zovemo getName(), nego fallback
                    return getFallbackName();
                }
            }

            // --- Bluetooth adapter name ---
            BluetoothAdapter bt = getBluetoothAdapter(context);
            if (bt != null) {
                String btName = bt.getName();
                if (btName != null && !btName.isEmpty()) {
                    return btName;
                }
            }
        } catch (Exception ignored) {}

        return getFallbackName();
    }

    /**
     * Avoids repeating the maker when the model already starts with it, ignoring case: maker
     * "maker" with model "maker Z9" gives "Maker Z9", and with model "Z9" also "Maker Z9". Missing
     * build fields become "Unknown" and "Device".
     */
    private static String getFallbackName() {
        String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "Unknown";
        String model = Build.MODEL != null ? Build.MODEL : "Device";
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * Only the first clip item's text is used; a clip without text, such as one holding only a
     * URI, gives "".
     */
    public static String getTextFromClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Provjera je li u clipboard-u tekst
        if (clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                CharSequence text = item.getText();
                return text != null ? text.toString() : "";
            }
        }
        return "";
    }

    /**
     * Without a focused view there is no window token to use, so the keyboard is left as is.
     */
    public static void hideKeyboard(Activity activity) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Fixed divisor passed to izračunaChk by napraviHDD and provjeriLic; codes verify only while
     * both sides use the same value.
     */
    public static Integer intSaKolikoDiTelvoria(){ return 191;}

    private static boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

    public static boolean isEmulator() {
        String fingerprint = Build.FINGERPRINT;
        // Plain substring tests on the build fingerprint; a null fingerprint would throw here.
        return fingerprint.contains("generic") || fingerprint.contains("google_sdk") || fingerprint.contains("emulator");
    }

    /**
     * Empty or null name or password returns false without a database call. Otherwise the check
     * runs on the shared executor and the caller blocks until it ends. The password is transformed
     * with translate before comparison, so Operateri.Lozinka holds that transformed form. A
     * matching row gives true; no row clears GlobalVariables through nulirajSve; a database error
     * only gives false.
     */
    public static boolean ispravnaLozinkaPrijOperatera(String imeOperatera, String lozinka) {
        if (imeOperatera == null || imeOperatera.isEmpty() || lozinka == null || lozinka.isEmpty()) {
            return false;  // Ako je ime ili lozinka prazna, odmah vraćamo false
        }

        AtomicBoolean isValid = new AtomicBoolean(false);

        Future<?> future = executorService.submit(() -> {
            // A new connection per check, opened from the connection string that
            // učitajPostavkeServera placed in GlobalVariables.
            try (Connection conn = DriverManager.getConnection(GlobalVariables.getInstance().getConnString())) {
                if (conn != null) {
                    String query = "SELECT Lozinka FROM Operateri WHERE Ime=? AND Lozinka=?";
                    PreparedStatement ps = conn.prepareStatement(query);
                    ps.setString(1, imeOperatera);
                    ps.setString(2, translate(lozinka, cDesGreska()));
                    ResultSet rs = ps.executeQuery();
                    if (rs.next()) {
                        isValid.set(true); // Ispravno korisničko ime i lozinka
                    }else{
                        // Only a clean mismatch resets the global session state; an exception
                        // leaves it untouched.
                        GlobalVariables.getInstance().nulirajSve();
                    }
                    rs.close();
                    ps.close();
                }
            } catch (Exception e) {
                Log.e("Greška u traženju passworda", e.getMessage());
                e.printStackTrace();
                isValid.set(false); // U slučaju greške, vraćamo false
            }
        });

        // Pričekaj da provjera u pozadini završi
        try {
            // If the waiting thread is interrupted, its interrupt flag is restored and the current
            // isValid value, false unless the query already succeeded, is returned.
            future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return isValid.get(); // Vraća true ako je korisničko ime i lozinka ispravni
    }

    /**
     * Runs DatabaseHelper.izmjenaBaze in the background when trenutnaVerzija exceeds the version
     * saved in the "AppPrefs" file, a different file from the "AppPreferences" used elsewhere
     * here. The forced flag treats the saved version as 0, so any positive version runs. E.g.
     * saved 3 and current 4 runs and stores 4, while current 3 is skipped. The version is stored
     * only after izmjenaBaze returns, so a throw there leaves it for the next call.
     */
    public static void izmjeniBaze(Context context, boolean prisilnoDaNarediIzmduThread, int trenutnaVerzija) {
        SharedPreferences prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
        int lastVer = prisilnoDaNarediIzmduThread?0:prefs.getInt("last_izmjenabaze_version", 0);

        if(trenutnaVerzija > lastVer){
            ExecutorService executor = Executors.newFixedThreadPool(5);
            Handler handler = new Handler(Looper.getMainLooper());
            // Pokreni izmjenu baza u posebnoj niti
            executor.execute(() -> {

                DatabaseHelper.izmjenaBaze();

                // Spremi verziju u SharedPreferences
                prefs.edit()
                        .putInt("last_izmjenabaze_version", trenutnaVerzija)
                        .apply();

                // Vrati se na glavni UI thread za prikaz Toast poruke
                runOnUiThread(() ->{

                    // Prikazivanje Toast poruke
                    Toast.makeText(context, "Izvršena izmjena baze!", Toast.LENGTH_SHORT).show();
                });
            });
            // shutdown accepts no new tasks but lets the queued update finish, so the pool's
            // threads end afterwards.
            executor.shutdown();
        }


    }

    /**
     * Takes the character sum modulo the divisor, left-pads it with zeros and keeps the last
     * veličinaPovrataka digits. E.g. "AB" sums to 131, and with divisor 191 and size 4 that gives
     * "0000131" → "0131"; with size 2 the leading digit is cut, giving "31". A divisor of 0
     * throws.
     */
    public static String izračunaChk(String predati, Integer djeliDaLiDiTelvoria, Integer veličinaPovrataka){
        int zbroj = Util.calculateChecksum(predati);
        int ost = zbroj - ((zbroj/djeliDaLiDiTelvoria) * djeliDaLiDiTelvoria);
        String povrat = (StringRepeater.repeat("0", veličinaPovrataka) + String.valueOf(ost) + "").trim();
        povrat = povrat.substring(povrat.length()-veličinaPovrataka);
        return povrat;
    }

    /**
     * Builds a 21-character code starting with "53". Chars 2–10 interleave the four digits of
     * složiBrojHDD with characters of a random repeated number, and chars 11–17 mix in the company
     * name's 4-digit checksum. The last three digits are the checksum of those first 18. Any
     * exception inside gives an empty string.
     */
    public static String napraviHDD() {
        try {
            Random random = new Random();
            // Values run from 1 to 1,000,000; repeating the text five times, and again when that
            // is under 15 characters, makes the later substring indexes reachable for most
            // lengths.
            String HDD = String.valueOf(random.nextInt(1000000) + 1);
            String hdd1 = HDD + StringRepeater.repeat(HDD,4);
            if(hdd1.length()<15){
                hdd1 += StringRepeater.repeat(hdd1,4);
            }
            String n = složiBrojHDD();
            String hdd2 = "53" + n.substring(2,3) + hdd1.substring(1,2) + n.substring(1,2) + hdd1.substring(3,4) + n.substring(3,4)+
                    n.substring(0,1) + hdd1.substring(6,9);

            // The checksum is taken over the company name in GlobalVariables, so the name must be
            // loaded before a code is made.
            n = Util.izračunaChk(GlobalVariables.getInstance().getImeFirme(), Util.intSaKolikoDiTelvoria(), 4);
            hdd2 = hdd2 + n.substring(2,3) + n.substring(0,1) + n.substring(1,2) + hdd1.substring(12,13) + n.substring(3,4) + hdd1.substring(14,16);
            // The trailing three digits check the whole 18-character prefix, so changing any
            // earlier character changes them.
            n = izračunaChk(hdd2, Util.intSaKolikoDiTelvoria(), 3);
            return hdd2 + n;
        }catch(Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Maps null to "" so HTML building never appends the text "null".
     */
    private static String nvl(String s) { return s == null ? "" : s; }

    public static void openUrlInBrowser(Context context, String rawUrl) {
        String url = rawUrl == null ? "" : rawUrl.trim();
        if (url.isEmpty()) {
            Toast.makeText(context, "Nema linka.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Ako nema scheme, pretpostavi https
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "Ne mogu otvoriti link.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same debugger test as checkSecurity, without the emulator check.
     */
    public static void preventDebugging() {
        if (isDebuggerAttached()) {
            System.exit(0);  // Ugasi aplikaciju ako je debugger spojen
        }
    }

    /**
     * The result arrives through an asynchronous callback, so the global flag keeps its old value
     * until onSuccess or onError runs; an error sets it to false.
     */
    public static void provjeriImaLiPravoRaditiSaPrijenosnicama(){
        DatabaseHelper.imaLiPravoRaditiSaPrenosnicama(new DatabaseHelper.DatabaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean imaPrava) {
                GlobalVariables.getInstance().setImaPravoRadaSaPrijenosnicama(imaPrava);
            }

            @Override
            public void onError(Exception e) {
                GlobalVariables.getInstance().setImaPravoRadaSaPrijenosnicama(false);
            }
        });
    }

    /**
     * A denial shows a toast naming the operator and warehouse before the flag is stored; onError
     * leaves the previous flag value unchanged.
     */
    public static void provjeriImaLiPravoRaditiSaSkladištem(Context context, long brSkladišta){
        DatabaseHelper.imaLiPravoRaditiSaSkladištem(brSkladišta, new DatabaseHelper.DatabaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean imaPrava) {
                if(!imaPrava){
                    Toast.makeText(context,
                            "Operater: " + GlobalVariables.getInstance().getPrijavljeniOperater() +
                            " nema pravo rada sa skl." + String.valueOf(brSkladišta) + "!", Toast.LENGTH_LONG).show();
                }
                GlobalVariables.getInstance().setImaPravoRadaSaSkladištem(imaPrava);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Accepts a trimmed 30-character code starting with "53" and clears the stored license flag
     * before checking. The 3-digit checksum of positions 0–5, 7–12 and 14–28 must equal the
     * characters at 13, 6 and 29 in that order; e.g. checksum "045" needs '0' at 13, '4' at 6 and
     * '5' at 29. The company name's 4-digit checksum must then equal the characters at 3, 7, 21
     * and 27.
     */
    public static Boolean provjeriLic(String predati) {
        String predatiTrim = predati.trim();
        String kodniNaziv = GlobalVariables.getInstance().getImeFirme();
        if ((predatiTrim.isEmpty()
                || !predatiTrim.substring(0, 2).equals("53"))
                || !(predatiTrim.length() == 30)) {
            return false;
        }else{
            String n = složiBrojHDD();

            String s1 = predatiTrim.substring(16,17);
            String s2 = predatiTrim.substring(14,15);
            String s3 = predatiTrim.substring(22,23);
            String s4 = predatiTrim.substring(26,27);

            GlobalVariables.getInstance().setPostavljenaLic(false);

            if(!n.equals(n)){
                return false;
            }else{
                n = izračunaChk(predatiTrim.substring(0,6) + predatiTrim.substring(7,13) + predatiTrim.substring(14,29), intSaKolikoDiTelvoria(), 3);
                String newStr = predatiTrim.substring(13,14) + predatiTrim.substring(6,7) + predatiTrim.substring(29,30);
                if(!n.equals(newStr)){
                    return false;
                }else{
                    n = izračunaChk(kodniNaziv, intSaKolikoDiTelvoria(), 4);
                    newStr = predatiTrim.substring(3,4) + predatiTrim.substring(7,8) + predatiTrim.substring(21,22) + predatiTrim.substring(27,28);

                    if(!n.equals(newStr)){
                        return false;
                    }else{
                        return true;
                    }
                }
            }
        }
    }

    /**
     * On Android 11 and later it opens the all-files-access screen for this app, falling back to
     * the general list if that screen cannot start. Below that it asks for READ_EXTERNAL_STORAGE
     * through the launcher. The answer arrives later, so nothing is retried from here.
     */
    private static void requestPermissions(AppCompatActivity activity, ActivityResultLauncher<String> requestPermissionLauncher) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    activity.startActivity(intent);
                }
            }
        } else {
            requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Setting both stored bounds to 0 resets the saved transfer-document date range; apply()
     * writes asynchronously.
     */
    public static void resetirajDatumePrijenosnica(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AppPreferences", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("stariOd", 0L);
        editor.putLong("stariDo", 0L);
        editor.apply();
    }

    /**
     * Only the label is escaped; value is inserted as given, so callers pass escaped text.
     */
    private static String row2(String label, String value) {
        return "<tr>" +
                "<td style=\"padding:2px 10px 2px 0; color:#555; white-space:nowrap;\"><b>" + esc(label) + "</b></td>" +
                "<td style=\"padding:2px 0;\">" + value + "</td>" +
                "</tr>";
    }

    /**
     * Always posts, so the runnable runs later even when already called on the main thread.
     */
    public static void runOnUiThread(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /**
     * Missing storage permission only triggers the request, and nothing is written in that call,
     * so the caller must call again after a grant. On Android 10 and later the text goes into
     * Downloads through MediaStore as text/plain. A RecoverableSecurityException hands the
     * system's consent request to recoverableSecurityLauncher. Older versions write the file
     * directly into the public Downloads folder, replacing a file of the same name. Content bytes
     * use the platform default charset.
     */
    public static void saveFileToPublicDownloads(AppCompatActivity activity, String fileName, String fileContent, ActivityResultLauncher<IntentSenderRequest> recoverableSecurityLauncher, ActivityResultLauncher<String> requestPermissionLauncher){
        if (!checkPermissions(activity)) { //Ako nije dozvoljeno čitanje i spremanje, traži se od korisnika da dozvoli.
            requestPermissions(activity, requestPermissionLauncher);
        }else{
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10+ – koristi MediaStore API
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName); // Naziv datoteke
                    contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, "text/plain"); // Vrsta datoteke
                    contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS); // Download direktorij

                    Uri uri = activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                    if (uri != null) {
                        pendingUri = uri;
                        try (OutputStream outputStream = activity.getContentResolver().openOutputStream(uri)) {
                            if (outputStream != null) {
                                outputStream.write(fileContent.getBytes());
                                Toast.makeText(activity, "Datoteka je spremljena u Download direktoriju!", Toast.LENGTH_LONG).show();
                            }
                        } catch (RecoverableSecurityException e) {
                            PendingIntent recoverAction = e.getUserAction().getActionIntent();
                            IntentSender intentSender = recoverAction.getIntentSender();
                            recoverableSecurityLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
                        }
                    }
                } else {
                    // Android 9 i niže – koristi FileOutputStream
                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    File file = new File(path, fileName);
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(fileContent.getBytes());
                        Uri fileUri = Uri.fromFile(file);
                        Toast.makeText(activity, "Datoteka spremljena: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "Greška pri spremanju datoteke!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The HTML is turned into styled text with Html.fromHtml, so the body carries formatting but
     * no raw tags; the chooser lets the user pick the mail app.
     */
    public static void sendEmail(Context context, String to, String subject, String html) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/html");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{ to });
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        context.startActivity(Intent.createChooser(i, "Pošalji e-mail"));
    }

    public static void showKeyboard(Context context, EditText editText) {
        // Focus is requested first because showSoftInput acts on the view that has input focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Toggles the keyboard, showing it when hidden and hiding it when shown.
     */
    public static void showKeyboardUkljIskl(Activity a){ ((InputMethodManager)a.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); }

    /**
     * Loads the document HTML asynchronously; blank HTML shows a "no items" toast instead. Invalid
     * customer or company addresses only cause warning toasts, and sending goes on with the valid
     * ones. The HTML is saved to cache, and a PDF is rendered from the same HTML. Only after the
     * PDF succeeds is mail sent with both files, PDF first.
     */
    public static void slanjeEmailaPrijenosnice(Context context, Prijenosnica p) {
        DatabaseHelper.getHTMLPrijenosnice(p.getBroj(), new DatabaseHelper.DatabaseCallback<String>() {
            @Override
            public void onSuccess(String html) {
                if (!html.isBlank()) {
                    try {
                        // Parse/validate TO and CC
                        List<String> to = EmailIntentHelper.parseAndValidateEmails(p.getEmail());
                        if (to.isEmpty()) {
                            Toast.makeText(context, "Kupac nema valjanu e-mail adresu.", Toast.LENGTH_LONG).show();
                        }
                        List<String> invalid = EmailIntentHelper.findInvalidEmails(p.getEmail());
                        if (!invalid.isEmpty()) {
                            Toast.makeText(context, "Nevaljane e-mail adrese: " + String.join(", ", invalid), Toast.LENGTH_LONG).show();
                        }

                        List<String> ccList = EmailIntentHelper.parseAndValidateEmails(p.getEmailFirme());
                        List<String> invalidCC = EmailIntentHelper.findInvalidEmails(p.getEmailFirme());
                        if (!invalidCC.isEmpty()) {
                            Toast.makeText(context, "Nevaljane e-mail adrese firme: " + String.join(", ", invalidCC), Toast.LENGTH_LONG).show();
                        }

                        // Clean cache older than 1 day
                        EmailIntentHelper.clean(context, 24L * 60 * 60 * 1000);

                        // Build file name
                        String baseName = "Narudzba " + p.getBroj().toString()
                                + "-" + p.getŠifraKom().toString() + " od "
                                + sqlDateToString(p.getDatum());
                        // The millisecond suffix keeps cache file names unique per send, while the
                        // subject keeps the plain base name, e.g. "Narudzba 15-K1 od dd.MM.yy".
                        String fileName = baseName + "_" + System.currentTimeMillis();

                        // Save HTML
                        Uri htmlUri = EmailIntentHelper.saveHtmlToCache(context, html, fileName);

                        final String subject = baseName;

                        // PDF export
                        WebViewPdfExporter.exportPdf(context,
                                html,
                                baseName,
                                new WebViewPdfExporter.Callback() {
                                    @Override
                                    public void onSuccess(@NonNull Uri pdfUri, @NonNull File pdfFile) {
                                        // Send email
                                        List<Uri> atts = new ArrayList<>();
                                        atts.add(pdfUri);
                                        atts.add(htmlUri);

                                        EmailIntentHelper.sendEmailSmart(context,
                                                to,           // TO
                                                ccList,       // CC
                                                null,         // BCC
                                                subject,      // Subject
                                                null,         // HTML
                                                "Poštovani,\nU prilogu je narudžba.\n\n\nGenerirano iz aplikacije.",
                                                atts);
                                    }

                                    @Override
                                    public void onError(@NonNull Exception e) {
                                        Toast.makeText(context, "PDF greška: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                });
                    } catch (Exception e) {
                        Toast.makeText(context,
                                "Greška u slanju e-maila. Možda nemate instaliran e-mail klijent!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Prijenosnica nema stavki!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(context, "Greška pri generiranju PDFa/HTMLa prijenosnice!",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds 2534 to the character sum of a fixed uppercase string and keeps the last four digits,
     * zero-padded, so every call returns the same value.
     */
    private static String složiBrojHDD() {
        long k = 2534 + calculateChecksum("android_id".toUpperCase());
        String hdd = "0000" + k;
        return hdd.substring(hdd.length() - 4);
    }

    /**
     * Two-digit year with time to the second; null gives "".
     */
    public static String sqlDateTimeToString(Timestamp timestamp) {
        if (timestamp == null) {
            return ""; // Ako je datum null, vraća prazan string
        }

        // Definiraj format
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.getDefault());
        return outputFormat.format(timestamp);
    }

    /**
     * Two-digit year with no time part; null gives "".
     */
    public static String sqlDateToString(Date date) {
        if (date == null) {
            return ""; // Ako je datum null, vraća prazan string
        }

        // Definiraj format
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
        return outputFormat.format(date);
    }

    /**
     * XORs each character with a key character; applying it twice with the same key returns the
     * original, so one method both stores and reads the values. The key index runs from 1 to
     * logA.length(), so the key's first character is never used and msg must be shorter than logA.
     * E.g. with a 4-character key, message position 3 would read index 4.
     */
    public static String translate(String msg, String logA){
        StringBuilder o = new StringBuilder();
        for (int i = 0; i < msg.length(); i++) {
            int wi = i % logA.length() + 1;
            char x = msg.charAt(i);
            char u = (char) (logA.charAt(wi) ^ x);
            o.append(u);
        }
        return o.toString();
    }


    /**
     * Reads the connection settings, retail number and license key from "AppPreferences" into
     * GlobalVariables, restoring the password and key with translate. When a server and database
     * are set but no company name is known, it asks for the name and waits up to 1.5 s on the
     * calling thread. It checks the license only once a name exists. It then resets the
     * transfer-document right and rechecks both rights asynchronously if an operator is logged in.
     */
    public static void učitajPostavkeServera(Context context){
        //Dohvaćanje svih postavki servera i lokalne baze podataka
        SharedPreferences sharedPreferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);

        String serverName = sharedPreferences.getString("serverName", "");
        String instance = sharedPreferences.getString("instance", "");
        String databaseName = sharedPreferences.getString("databaseName", "");
        String username = sharedPreferences.getString("username", "");
        String password = Util.translate(sharedPreferences.getString("password", ""),Util.cDesGreska());
        // Stored as text; a non-numeric value throws NumberFormatException here.
        int brojMaloprodaje = Integer.parseInt(sharedPreferences.getString("brojMaloprodaje", "0"));
        String deKriptiraniKod = Util.translate(sharedPreferences.getString("license_key", ""),Util.cDesGreska());

        GlobalVariables.getInstance().setUnesenaLicenca(deKriptiraniKod);
        GlobalVariables.getInstance().setConnString(serverName, instance, databaseName, username, password);
        GlobalVariables.getInstance().setBrojMaloprodaje(brojMaloprodaje);

        //Dohvaćanje imena firme i ponovna provjera licence
        if (!serverName.isEmpty() && !databaseName.isEmpty()) {
            if (GlobalVariables.getInstance().getImeFirme().isEmpty()) {
                // The name is rechecked after each of up to three 500 ms sleeps, blocking the
                // calling thread for at most 1.5 s.
                GlobalVariables.getInstance().pročitajNazivFirme(context);
                try {
                    // Pričekaj 500 ms (0.5 sekunde) svaki korak
                    Thread.sleep(500);
                    if (GlobalVariables.getInstance().getImeFirme().isEmpty()) {
                        // Pokušaj ponovo nakon 500 ms
                        Thread.sleep(500);
                        if (GlobalVariables.getInstance().getImeFirme().isEmpty()) {
                            // Pokušaj ponovo nakon 500 ms
                            Thread.sleep(500);
                        }
                    }
                }catch(InterruptedException e){
                    e.printStackTrace();
                }
            }
        }


        if (!GlobalVariables.getInstance().getImeFirme().isEmpty()) {
            GlobalVariables.getInstance().provjeriLicencu(context);
        }
        // Reset before the asynchronous check so an earlier true does not survive until its
        // callback replaces it.
        GlobalVariables.getInstance().setImaPravoRadaSaPrijenosnicama(false);
        if(!(GlobalVariables.getInstance().getPrijavljeniOperater().isEmpty())){
            Util.provjeriImaLiPravoRaditiSaPrijenosnicama();
            // The retail number from settings is passed as the warehouse number for the rights
            // check.
            Util.provjeriImaLiPravoRaditiSaSkladištem(context, GlobalVariables.getInstance().getBrojMaloprodaje());
        }
    }
}
