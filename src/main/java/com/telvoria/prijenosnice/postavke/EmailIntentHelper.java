/*
 * Prepares and launches an e-mail chooser with recipients, subject, an HTML or plain body and
 * attachments. It also offers helpers to split and validate address strings, to write HTML into
 * the app cache as FileProvider content URIs, and to prune old cached HTML and PDF files.
 * sendEmailSmart cleans each address list, picks the send action and MIME type from what was
 * passed, and grants read access to attachments. It then narrows the chooser to apps that also
 * handle mailto:. The cache writers and clean work on the same cache directory, so URIs handed to
 * a mail app point at files clean may later delete.
 */
package com.telvoria.prijenosnice.postavke;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Patterns;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class EmailIntentHelper {

    private EmailIntentHelper() {}

    /**
     * Prosti helper - automatski bira ACTION_SEND ili ACTION_SEND_MULTIPLE na temelju parametara
     * i u izborniku nudi prvenstveno aplikacije koje rukuju mailto:.
     */
    public static void sendEmailSmart(
            Context ctx,
            @Nullable List<String> toList,
            @Nullable List<String> ccList,
            @Nullable List<String> bccList,
            @Nullable String subject,
            @Nullable String htmlBody,
            @Nullable String plainBody,
            @Nullable List<Uri> attachments
    ) {
        // Each list is trimmed and stripped of null or blank entries; address format is not
        // checked here.
        ArrayList<String> to = filterEmails(toList);
        ArrayList<String> cc = filterEmails(ccList);
        ArrayList<String> bcc = filterEmails(bccList);

        final boolean hasAttachments = (attachments != null && !attachments.isEmpty());
        final boolean hasHtml = !isNullOrBlank(htmlBody);
        final boolean hasPlain = !isNullOrBlank(plainBody);

        // --- imena paketa koji mogu rukovati mailto:
        Set<String> mailtoPkgs = new HashSet<>();
        // Collects the packages that resolve a mailto: SENDTO, used later to keep the chooser to
        // mail apps; any failure leaves the set empty and leads to the plain chooser.
        try {
            Intent probe = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            List<ResolveInfo> infos = ctx.getPackageManager().queryIntentActivities(probe, 0);
            for (ResolveInfo ri : infos) {
                if (ri.activityInfo != null && ri.activityInfo.packageName != null) {
                    mailtoPkgs.add(ri.activityInfo.packageName);
                }
            }
        } catch (Exception ignore) { }

        // --- baza: ACTION_SEND / ACTION_SEND_MULTIPLE
        String action;
        // Only two or more attachments need SEND_MULTIPLE; one attachment or none uses SEND.
        if (hasAttachments && attachments.size() > 1) {
            action = Intent.ACTION_SEND_MULTIPLE;
        } else {
            action = Intent.ACTION_SEND;
        }

        final Intent base = new Intent(action);
        if (hasAttachments) {
            base.setType("*/*");
        } else if (hasHtml) {
            base.setType("text/html");
        } else {
            base.setType("text/plain");
        }

        if (!to.isEmpty())  base.putExtra(Intent.EXTRA_EMAIL,  to.toArray(new String[0]));
        if (!cc.isEmpty())  base.putExtra(Intent.EXTRA_CC,     cc.toArray(new String[0]));
        if (!bcc.isEmpty()) base.putExtra(Intent.EXTRA_BCC,    bcc.toArray(new String[0]));
        if (!isNullOrBlank(subject)) base.putExtra(Intent.EXTRA_SUBJECT, subject);

        // TIJELO
        if (hasHtml) {
            base.putExtra(Intent.EXTRA_HTML_TEXT, htmlBody);
            // Receivers that ignore EXTRA_HTML_TEXT still get the body, as HTML markup, through
            // EXTRA_TEXT; plainBody is not used whenever HTML is present.
            base.putExtra(Intent.EXTRA_TEXT,      htmlBody); // fallback
        } else if (hasPlain) {
            base.putExtra(Intent.EXTRA_TEXT,      plainBody);
        }

        // PRILOZI + ClipData + dozvole
        if (hasAttachments) {
            base.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (attachments.size() == 1) {
                Uri u = attachments.get(0);
                base.putExtra(Intent.EXTRA_STREAM, u);
                base.setClipData(ClipData.newUri(ctx.getContentResolver(), "attachment", u));
            } else {
                // Copied into an ArrayList because putParcelableArrayListExtra accepts only that
                // type.
                ArrayList<Uri> list = new ArrayList<>(attachments);
                base.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);

                ClipData cd = null;
                for (Uri u : list) {
                    // The first URI creates the ClipData, taking its MIME info from the resolver;
                    // the rest are appended as items, giving one item per attachment.
                    if (cd == null) cd = ClipData.newUri(ctx.getContentResolver(), "attachment", u);
                    else cd.addItem(new ClipData.Item(u));
                }
                if (cd != null) base.setClipData(cd);
            }
        }

        // --- Ako postoje mailto klijenti, izbornik nudi ciljane intentove samo za njih;
        // --- inače obični izbornik za baznu namjeru
        try {
            Intent chooser;
            if (!mailtoPkgs.isEmpty()) {
                // Resolves the full send intent, then keeps only activities whose package also
                // handles mailto:, each as a copy pinned to that package.
                List<ResolveInfo> resolves = ctx.getPackageManager().queryIntentActivities(base, 0);
                ArrayList<Intent> initial = new ArrayList<>();
                for (ResolveInfo r : resolves) {
                    String pkg = (r.activityInfo != null) ? r.activityInfo.packageName : null;
                    if (pkg != null && mailtoPkgs.contains(pkg)) {
                        Intent t = new Intent(base);
                        t.setPackage(pkg); // cilj samo mail klijenti
                        initial.add(t);
                    }
                }
                if (!initial.isEmpty()) {
                    // createChooser takes one target intent, so the first mail app becomes it and
                    // the rest go in as initial intents; with apps A and B, A is the target and B
                    // the only extra.
                    Intent first = initial.remove(0);
                    chooser = Intent.createChooser(first, "Pošalji e-mail");
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, initial.toArray(new Intent[0]));
                } else {
                    // Mail apps exist but none accepts this send intent, so every matching app is
                    // offered instead.
                    chooser = Intent.createChooser(base, "Pošalji e-mail");
                }
            } else {
                chooser = Intent.createChooser(base, "Pošalji e-mail");
            }
            ctx.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            // Reached when startActivity finds nothing able to handle the chooser.
            Toast.makeText(ctx, "Nema aplikacije koja može poslati e-mail (ili otvoriti prilog).", Toast.LENGTH_LONG).show();
        }
    }

    /** Jednostavan kompatibilni overload (bez priloga). */
    public static void sendEmailSmart(Context ctx, @Nullable String toEmail, @Nullable String subject, @Nullable String htmlBody) {
        ArrayList<String> to = new ArrayList<>();
        // A blank address leaves the recipient list empty, so no EXTRA_EMAIL is added.
        if (!isNullOrBlank(toEmail)) to.add(toEmail.trim());
        sendEmailSmart(ctx, to, null, null, subject, htmlBody, null, null);
    }

    // ------------------------
    // Helpers
    // ------------------------

    private static ArrayList<String> filterEmails(@Nullable List<String> in) {
        ArrayList<String> out = new ArrayList<>();
        if (in == null) return out;
        for (String s : in) {
            if (!isNullOrBlank(s)) out.add(s.trim());
        }
        return out;
    }

    private static boolean isNullOrBlank(@Nullable String s) {
        return s == null || s.trim().isEmpty();
    }

    // =========================
    // Pomocne funkcije za rukovanje tekstom emaila, i validaciju
    // =========================

    public static boolean isValidEmail(String email) {
        if (email == null || email.trim().isEmpty()) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static List<String> parseAndValidateEmails(String input) {
        List<String> validEmails = new ArrayList<>();
        if (input == null || input.trim().isEmpty()) {
            return validEmails;
        }

        // Rastavi po zarezima ili točka-zarezima
        String[] rawParts = input.split("[;,]");

        for (String part : rawParts) {
            String trimmed = part.trim();
            if (isValidEmail(trimmed)) {
                validEmails.add(trimmed);
            }
        }

        return validEmails;
    }

    /**
     * Same split as parseAndValidateEmails but returns the non-empty parts that fail validation,
     * so the example there yields only x; empty pieces such as those from ",," are ignored.
     */
    public static List<String> findInvalidEmails(String input) {
        List<String> invalid = new ArrayList<>();
        if (input == null || input.trim().isEmpty()) {
            return invalid;
        }

        String[] parts = input.split("[;,]");

        for (String part : parts) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty() && !isValidEmail(trimmed)) {
                invalid.add(trimmed);
            }
        }

        return invalid;
    }

    /**
     * Same split and trim with no validation; only empty pieces are dropped.
     */
    public static List<String> parseEmails(String input) {
        List<String> emails = new ArrayList<>();
        if (input == null || input.trim().isEmpty()) return emails;

        String[] parts = input.split("[;,]");
        for (String part : parts) {
            String cleaned = part.trim();
            if (!cleaned.isEmpty()) {
                emails.add(cleaned);
            }
        }
        return emails;
    }


    //----

    private static String sanitize(String base) {
        // Null or blank names become dokument; each run of path-reserved characters or whitespace
        // becomes one underscore, so "a b/:c" turns into "a_b_c".
        if (base == null || base.trim().isEmpty()) return "dokument";
        // zamijeni rezervirane znakove i razmake s _
        return base.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
    }


    /**
     * Snimi HTML sadržaj u cacheDir/{fileName}.html i vrati content:// URI (FileProvider).
     */
    public static Uri saveHtmlToCache(Context ctx, String html, String fileName) throws Exception {
        // The .html extension is added after sanitizing, and an existing file with the same name
        // is overwritten.
        String safeName = sanitize(fileName);
        File out = new File(ctx.getCacheDir(), safeName + ".html");
        try (FileOutputStream fos = new FileOutputStream(out, false)) {
            fos.write(html.getBytes(StandardCharsets.UTF_8));
        }
        // getUriForFile needs a FileProvider registered under packageName + ".fileprovider" whose
        // paths include the cache directory, and throws otherwise.
        return FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", out);
    }


    // Vrati content:// URI (FileProvider)
    public static Uri writeHtmlToCacheAndGetUri(Context context, String html, String fileName) throws Exception {
        // fileName is used unchanged, so the caller supplies any extension; an existing file is
        // overwritten.
        File f = new File(context.getCacheDir(), fileName);
        try (FileOutputStream fos = new FileOutputStream(f)) {
            fos.write(html.getBytes(StandardCharsets.UTF_8));
        }
        return fileToContentUri(context, f);
    }

    public static Uri fileToContentUri(Context ctx, File file) {
        return FileProvider.getUriForFile(
                ctx,
                ctx.getPackageName() + ".fileprovider",
                file
        );
    }

    //----------

    // Briši privremene .html i .pdf starije od zadanog vremena
    public static void clean(Context ctx, long olderThanMillis) {
        File dir = ctx.getCacheDir();
        if (dir == null || !dir.isDirectory()) return;

        long now = System.currentTimeMillis();
        // listFiles returns null on an I/O error, in which case nothing is deleted.
        File[] arr = dir.listFiles();
        if (arr == null) return;

        for (File f : arr) {
            // Lower-casing makes the extension test case-insensitive, so REPORT.PDF qualifies.
            String name = f.getName().toLowerCase();
            // Age counts from last modification; with olderThanMillis = 3600000 a file touched two
            // hours ago is deleted and one touched thirty minutes ago is kept.
            if ((name.endsWith(".html") || name.endsWith(".pdf"))
                    && (now - f.lastModified()) > olderThanMillis) {
                f.delete();
            }
        }
    }

}
