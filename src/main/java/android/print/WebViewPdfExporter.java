/*
 * Renders an HTML string in an off-screen WebView with JavaScript disabled and, once the page has
 * loaded, drives the WebView's print adapter through layout and then write to produce an A4 PDF in
 * the app cache directory. Control passes through nested callbacks: page finished, layout
 * finished, file opened, write finished, content URI built, then the caller's Callback. Each
 * failure path destroys the WebView and reports through onError.
 */
package android.print;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;

public final class WebViewPdfExporter {

    /**
     * Receives the export result: localFile is the PDF in the cache directory and externalUri is
     * its FileProvider content URI.
     */
    public interface Callback {
        void onSuccess(@NonNull Uri externalUri, @NonNull File localFile);
        void onError(@NonNull Exception e);
    }

    /**
     * Returns at once; the outcome arrives later through callback, after the WebView finishes
     * loading. WebView must be created and used on the main thread.
     */
    public static void exportPdf(@NonNull Context context, @NonNull String html, @NonNull String fileName,
                                 @NonNull Callback callback) {
        Context appCtx = context.getApplicationContext();
        // A name such as "Report 1/2" becomes "Report_1_2.pdf"; an existing file with that name is
        // truncated when the write starts.
        File outFile = new File(appCtx.getCacheDir(), sanitizeFileName(fileName) + ".pdf");
        WebView view = new WebView(appCtx);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(false);

        view.setWebViewClient(new WebViewClient() {
            // onPageFinished may fire more than once; export only on the first call
            boolean done;
            @Override public void onPageFinished(WebView v, String url) {
                if (done) return;
                done = true;
                try {
                    // Fixed A4 at 600 dpi with no margins.
                    PrintAttributes attrs = new PrintAttributes.Builder()
                            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                            .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                            .build();
                    android.print.PrintDocumentAdapter adapter = v.createPrintDocumentAdapter("doc");
                    // Calling onLayout directly produces the PDF without a print dialog; the null
                    // old attributes mark this as the first layout.
                    adapter.onLayout(null, attrs, new android.os.CancellationSignal(),
                            new android.print.PrintDocumentAdapter.LayoutResultCallback() {
                        @Override public void onLayoutFinished(android.print.PrintDocumentInfo info, boolean changed) {
                            try {
                                // Opened only after layout succeeds.
                                ParcelFileDescriptor fd = ParcelFileDescriptor.open(outFile, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new android.os.CancellationSignal(), new android.print.PrintDocumentAdapter.WriteResultCallback() {
                                    @Override public void onWriteFinished(PageRange[] pages) {
                                        // The descriptor is closed before the URI is handed out.
                                        try { fd.close(); } catch (Exception ignore) {}
                                        try {
                                            // The authority must match a FileProvider declared in
                                            // the manifest that covers the cache directory;
                                            // otherwise getUriForFile throws and the caller gets
                                            // onError.
                                            Uri uri = FileProvider.getUriForFile(appCtx,
                                                    appCtx.getPackageName() + ".fileprovider", outFile);
                                            // If onSuccess itself throws, the catch below also
                                            // passes that exception to onError.
                                            callback.onSuccess(uri, outFile);
                                        } catch (Exception e) {
                                            callback.onError(e);
                                        } finally {
                                            // The finally block destroys the WebView whether
                                            // onSuccess or onError ran.
                                            try { v.destroy(); } catch (Exception ignore) {}
                                        }
                                    }
                                    @Override public void onWriteFailed(CharSequence error) {
                                        try { fd.close(); } catch (Exception ignore) {}
                                        try { v.destroy(); } catch (Exception ignore) {}
                                        callback.onError(new RuntimeException("PDF write failed: " + error));
                                    }
                                });
                            } catch (Exception e) {
                                // Reached if the file cannot be opened or onWrite throws.
                                try { v.destroy(); } catch (Exception ignore) {}
                                callback.onError(e);
                            }
                        }

                        @Override public void onLayoutFailed(CharSequence error) {
                            try { v.destroy(); } catch (Exception ignore) {}
                            callback.onError(new RuntimeException("PDF layout failed: " + error));
                        }
                    }, null);
                } catch (Exception e) {
                    try { v.destroy(); } catch (Exception ignore) {}
                    callback.onError(e);
                }
            }
        });

        // Starts the asynchronous load that later triggers onPageFinished; with a null base URL,
        // relative links have no base to resolve against.
        view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public static String sanitizeFileName(String base) {
        // Null, empty or whitespace-only names fall back to "dokument".
        if (base == null || base.trim().isEmpty()) return "dokument";
        // Each run of reserved characters or whitespace becomes one underscore, so "a  b?.txt"
        // becomes "a_b_.txt"; dots are kept.
        return base.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
    }
}
