/*
 * Opens a TCP connection to a printer at the given address and port, writes a fixed receipt as raw
 * bytes and UTF-8 text lines separated by line feeds, then flushes. The socket and its stream are
 * opened in try-with-resources, so both are closed on success and on error; any exception,
 * including a failed connection, is only printed and never reaches the caller, who gets no
 * indication of success.
 */
package com.telvoria.prijenosnice.postavke;

import java.io.OutputStream;
import java.net.Socket;

public class PrinterHelper {
    /**
     * Connects and writes synchronously; on Android a call from the main thread fails with
     * NetworkOnMainThreadException, which the catch below swallows.
     */
    public static void printReceipt(String ip, int port) {
        // Connect to the printer
        try (Socket socket = new Socket(ip, port);
             OutputStream outputStream = socket.getOutputStream()) {

            // New line
            byte[] newLine = {10};

            outputStream.write(new byte[]{});
            outputStream.write(new byte[]{});
            outputStream.write("".getBytes("UTF-8"));
            outputStream.write(new byte[]{});
            // newLine is a single ASCII line feed byte (10), written after each group of text.
            outputStream.write(newLine);

            outputStream.write("".getBytes("UTF-8"));
            outputStream.write("Konobar: Marko\n".getBytes("UTF-8"));
            outputStream.write(newLine);

            // Menu items
            outputStream.write("1x Cevapi        500 KM\n".getBytes("UTF-8"));
            outputStream.write("".getBytes("UTF-8"));
            outputStream.write(newLine);

            outputStream.write("".getBytes("UTF-8"));
            outputStream.write(newLine);

            outputStream.write("".getBytes("UTF-8"));
            outputStream.write(newLine);

            outputStream.write(new byte[]{});

            // Flush; the socket and stream close at the end of the try
            outputStream.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
