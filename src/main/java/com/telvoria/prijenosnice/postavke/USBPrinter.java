package com.telvoria.prijenosnice.postavke;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Minimal USB printer output: the first attached device whose product name contains "printer"
 * receives raw UTF-8 text.
 */
public class USBPrinter {
    private UsbManager usbManager;
    private UsbDevice printerDevice;
    private UsbDeviceConnection usbConnection;
    private UsbEndpoint usbEndpoint;
    private UsbInterface usbInterface;

    public USBPrinter(Context context) {
        // Inicijalizacija upravljača USB-om
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        // Pronalaženje printer uređaja
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        for (UsbDevice device : deviceList.values()) {
            if (isPrinter(device)) {
                printerDevice = device;
                break;
            }
        }

        if (printerDevice != null) {
            // Dohvatanje interfejsa i krajnjeg terminala
            usbInterface = printerDevice.getInterface(0);
            // Podaci idu na prvi bulk OUT kraj; dvosmjerni pisači često prvo navode ulazni
            for (int i = 0; i < usbInterface.getEndpointCount() && usbEndpoint == null; i++) {
                UsbEndpoint kraj = usbInterface.getEndpoint(i);
                if (kraj.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && kraj.getDirection() == UsbConstants.USB_DIR_OUT) {
                    usbEndpoint = kraj;
                }
            }

            // Zahtjev za dozvolu
            PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.android.example.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE);
            usbManager.requestPermission(printerDevice, permissionIntent);
        }
    }

    private boolean isPrinter(UsbDevice device) {
        // Provjera da li je uređaj printer, možete koristiti proizvođačke ID-eve ako ih znate
        String productName = device.getProductName();
        // getProductName can return null, for example without permission, and such devices are
        // never matched.
        return productName != null && productName.toLowerCase().contains("printer");
    }

    /**
     * Opens, claims, sends and closes on every call. The bulk transfer result, and therefore any
     * failure, is ignored; the timeout is 1000 ms.
     */
    public void printText(String text) {
        if (printerDevice == null || usbEndpoint == null) {
            return; // Ako printer ili njegov izlazni kraj nije detektiran, izađi iz metode
        }

        // Otvaranje veze sa uređajem
        usbConnection = usbManager.openDevice(printerDevice);
        if (usbConnection == null) {
            return; // Ako veza nije uspješna, izađi iz metode
        }

        // Postavljanje ekskluzivnog pristupa
        usbConnection.claimInterface(usbInterface, true);

        // Konverzija teksta u bajtove
        byte[] data = (text + "\n").getBytes(StandardCharsets.UTF_8);

        // Slanje podataka
        usbConnection.bulkTransfer(usbEndpoint, data, data.length, 1000);

        // Zatvaranje veze
        usbConnection.close();
    }
}
