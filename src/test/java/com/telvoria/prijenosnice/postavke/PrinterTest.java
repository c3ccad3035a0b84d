/*
 * Checks the network and USB printer classes by capturing the bytes they send. For the network
 * path, primi starts a reader for one connection on a loopback ServerSocket on another thread and
 * only then runs the print call. It returns everything read until the sender closes. For USB,
 * uredaj builds UsbDevice objects with a single printer-class interface and registers them with
 * Robolectric's shadow UsbManager. veza then reads USBPrinter's private usbConnection by
 * reflection, so the shadow connection's outgoing data can be compared with the printed text.
 */
package com.telvoria.prijenosnice.postavke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;

import com.telvoria.prijenosnice.PomocTestovima;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Pisači bez pozivatelja u aplikaciji: mrežni (NetworkPrinter, PrinterHelper) i USB (USBPrinter). */
@RunWith(RobolectricTestRunner.class)
public class PrinterTest {

    @Before
    public void setUp() throws Exception {
        PomocTestovima.resetirajGlobalno();
    }

    /** Pisač na ovom računalu: prima jednu vezu i vraća sve primljene bajtove. */
    private static byte[] primi(ServerSocket pisac, Runnable ispis) throws Exception {
        // accept runs inside supplyAsync, so the connection is accepted while ispis.run prints on
        // this thread. transferTo reads until the printer class closes its socket, so a connection
        // left open makes the get below time out.
        CompletableFuture<byte[]> primljeno = CompletableFuture.supplyAsync(() -> {
            try (Socket s = pisac.accept(); InputStream in = s.getInputStream()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                in.transferTo(b);
                return b.toByteArray();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        ispis.run();
        // The ten-second limit keeps a print that never connects or never closes from hanging the
        // test. A failure inside accept surfaces here as an ExecutionException.
        return primljeno.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void mrezniPisaciPrimajuTekstIRacun() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getLocalPort. A backlog
        // of 1 on the loopback address is enough for one connection at a time.
        try (ServerSocket pisac = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            byte[] b = primi(pisac, () -> new NetworkPrinter().printText("127.0.0.1", pisac.getLocalPort(), "Šifra 1001\n"));
            byte[] tekst = "Šifra 1001\n".getBytes(StandardCharsets.UTF_8);
            // The expected bytes are the UTF-8 text followed by the four bytes 0x1D 0x56 0x41
            // 0x00. "Šifra 1001\n" is 12 bytes, because Š takes two, so the array holds 16.
            byte[] ocekivano = new byte[tekst.length + 4];
            System.arraycopy(tekst, 0, ocekivano, 0, tekst.length);
            System.arraycopy(new byte[]{0x1D, 0x56, 0x41, 0x00}, 0, ocekivano, tekst.length, 4);
            assertArrayEquals(ocekivano, b);

            // The same server socket serves the second print, which is why primi accepts only one
            // connection per call.
            b = primi(pisac, () -> PrinterHelper.printReceipt("127.0.0.1", pisac.getLocalPort()));
            assertEquals("\nKonobar: Marko\n\n1x Cevapi        500 KM\n\n\n\n", new String(b, StandardCharsets.UTF_8));
        }
    }

    @Test
    public void usbPisacPrimaTekstAKadNemaPisacaNistaSeNeSalje() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        UsbManager usb = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
        // bez pisača: nema uređaja, printText ne otvara vezu
        shadowOf(usb).addOrUpdateUsbDevice(uredaj("/dev/bus/usb/001/002", "USB Keyboard"), true);
        USBPrinter bezPisaca = new USBPrinter(ctx);
        bezPisaca.printText("ništa");
        assertNull(veza(bezPisaca));

        UsbDevice jednosmjerni = uredaj("/dev/bus/usb/001/003", "POS-80 Thermal Printer");
        // The keyboard device stays registered, so this USBPrinter is built with two devices
        // present.
        shadowOf(usb).addOrUpdateUsbDevice(jednosmjerni, true);
        USBPrinter pisac = new USBPrinter(ctx);
        pisac.printText("Račun 1");
        // printText is expected to append a newline. b is sized to exactly these bytes, so
        // readOutgoingData reads only them.
        byte[] poslano = "Račun 1\n".getBytes(StandardCharsets.UTF_8);
        byte[] b = new byte[poslano.length];
        shadowOf(veza(pisac)).readOutgoingData(b);
        assertArrayEquals(poslano, b);

        // dvosmjerni pisač navodi ulazni kraj prije izlaznog: ispis ide na izlazni
        shadowOf(usb).removeUsbDevice(jednosmjerni);
        // 0x81 has the direction bit set (device to host) and 0x02 does not, so the output
        // endpoint is listed second.
        UsbEndpoint ulaz = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbEndpoint izlaz = new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        shadowOf(usb).addOrUpdateUsbDevice(uredaj("/dev/bus/usb/001/004", "POS-80 Thermal Printer", ulaz, izlaz), true);
        USBPrinter dvosmjerni = new USBPrinter(ctx);
        dvosmjerni.printText("Račun 1");
        // b is reused; its length still fits because the same text is printed.
        shadowOf(veza(dvosmjerni)).readOutgoingData(b);
        assertArrayEquals(poslano, b);
        // Reading the private usbEndpoint field shows that the output endpoint was chosen, not
        // only that bytes arrived.
        Field f = USBPrinter.class.getDeclaredField("usbEndpoint");
        f.setAccessible(true);
        assertEquals(izlaz, f.get(dvosmjerni));
    }

    private static UsbDevice uredaj(String ime, String proizvod, UsbEndpoint... krajevi) {
        UsbInterface sucelje = new UsbInterface(0, 0, "pisac", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        // With no endpoints given, one bulk endpoint at 0x01 is used, which is the one-direction
        // printer case.
        sucelje.setEndpoints(krajevi.length > 0 ? krajevi
                : new UsbEndpoint[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration konf = new UsbConfiguration(1, "konf", 0x80, 50);
        konf.setInterfaces(new UsbInterface[]{sucelje});
        // The ids and the other builder values are fixed test data, and the serial reader returns
        // "1" for any package.
        return new UsbDevice.Builder(ime, 0x0416, 0x5011, 0, 0, 0, "Proizvođač", proizvod, "1.0",
                new UsbConfiguration[]{konf}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String paket) {
                        return "1";
                    }
                });
    }

    /** Veza koju je USBPrinter otvorio za ispis (privatno polje usbConnection). */
    private static UsbDeviceConnection veza(USBPrinter p) throws Exception {
        // Reflection ties the test to the field name usbConnection; if the field is renamed in
        // USBPrinter, this throws NoSuchFieldException.
        Field f = USBPrinter.class.getDeclaredField("usbConnection");
        f.setAccessible(true);
        return (UsbDeviceConnection) f.get(p);
    }
}
