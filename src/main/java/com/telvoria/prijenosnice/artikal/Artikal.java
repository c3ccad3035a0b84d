/*
 * Holds one catalogue item whose seven values are set only by the constructor and read back
 * through getters, with no setters. ArtikalAdapter shows both prices with two decimals and treats
 * a null URL as no URL.
 */
package com.telvoria.prijenosnice.artikal;

/**
 * Artikal iz šifarnika (SifMat): šifra, naziv, barkod, jedinica mjere, cijene i URL veza.
 */
public class Artikal {
    private String sifra;
    private String naziv;
    private String barkod;
    private String jedMjere;
    /**
     * The two prices are plain doubles with no currency or rounding applied here. Formatting to
     * two decimals happens only when a row is bound.
     */
    private double vpc;
    private double mpc;
    private String urlVeza;

    /**
     * Nothing is checked, so any String argument may be null. Of these, only a null urlVeza is
     * handled specially by the adapter.
     */
    public Artikal(String sifra, String naziv, String barkod, String jedMjere, double vpc, double mpc, String urlVeza) {
        this.sifra = sifra;
        this.naziv = naziv;
        this.barkod = barkod;
        this.jedMjere = jedMjere;
        this.vpc = vpc;
        this.mpc = mpc;
        this.urlVeza = urlVeza;
    }

    public String getSifra() {
        return sifra;
    }

    public String getNaziv() {
        return naziv;
    }

    public String getBarkod() {
        return barkod;
    }

    public String getJedMjere() {
        return jedMjere;
    }

    public double getVpc() {
        return vpc;
    }

    public double getMpc() {
        return mpc;
    }

    public String getUrlVeza() {
        return urlVeza;
    }
}
