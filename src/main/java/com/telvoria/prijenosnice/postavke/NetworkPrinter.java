/*
 * Sends UTF-8 text to a printer over a new TCP socket on each call, follows it with a cut command
 * and closes the connection; any failure is only printed as a stack trace.
 */
package com.telvoria.prijenosnice.postavke;

import java.io.OutputStream;
import java.net.Socket;

public class NetworkPrinter {

    public void printText(String printerIp, int printerPort, String text) {
        try (Socket socket = new Socket(printerIp, printerPort);
             OutputStream out = socket.getOutputStream()) {

            // Slanje čistog teksta
            out.write(text.getBytes("UTF-8"));

            // Slanje cut naredbe (ESC/POS: GS V A 0)
            byte[] cut = new byte[]{0x1D, 0x56, 0x41, 0x00};
            out.write(cut);

            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
