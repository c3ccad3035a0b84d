package com.telvoria.prijenosnice.scanner;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * CaptureAct je klasa koja nasljeđuje CaptureActivity iz biblioteke za skeniranje barkodova.
 * Koristi se za prilagodbu zadane aktivnosti skeniranja barkodova unutar aplikacije.
 */
public class CaptureAct extends CaptureActivity {
}
