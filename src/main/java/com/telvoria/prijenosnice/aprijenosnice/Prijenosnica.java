/*
 * Serializable data holder for one record, filled either through the twelve-argument constructor
 * or field by field through setters, and read back by getters. Every field is a boxed type, so any
 * of them can be null; the constructor leaves napomena, status and veza null. The setters for
 * obradio, status and veza turn a null argument into an empty string, while the other setters
 * store null as given.
 */
package com.telvoria.prijenosnice.aprijenosnice;

import java.io.Serializable;
import java.sql.Date;

public class Prijenosnica implements Serializable {

    private Integer broj;
    private Integer šifraKom;
    private String imeKomit;
    private String imeSkladišta;
    /**
     * java.sql.Date, which the list adapter passes to Util.sqlDateToString for display.
     */
    private Date datum;
    private String opis1;
    private String opis2;
    private Boolean zavrsena;
    private Boolean zaEDI;
    private String obradio;
    private String email;
    private String emailFirme;
    private String napomena;
    private String status;
    private String veza;


    /**
     * Leaves every field null, so callers that unbox getters such as getZavrsena or getZaEDI need
     * those fields set first.
     */
    public Prijenosnica() {
    }

    /**
     * The primitive int and boolean arguments are boxed, so broj, šifraKom, zavrsena and zaEDI are
     * never null after this constructor; obradio is stored as given, without the null-to-empty
     * step of setObradio.
     */
    public Prijenosnica(int broj, int šifraKom, String imeKomit, String imeSkladišta, Date datum, String opis1, String opis2, boolean zavrsena, boolean zaEDI, String obradio, String email, String emailFirme) {
        this.broj = broj;
        this.šifraKom = šifraKom;
        this.imeKomit = imeKomit;
        this.imeSkladišta = imeSkladišta;
        this.datum = datum;
        this.opis1 = opis1;
        this.opis2 = opis2;
        this.zavrsena = zavrsena;
        this.zaEDI = zaEDI;
        this.obradio = obradio;
        this.email=email;
        this.emailFirme=emailFirme;
    }
    // Getters
    public Integer getBroj() {
        return broj;
    }

    public Date getDatum() {
        return datum;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailFirme() {
        return emailFirme;
    }

    public String getImeKomit() {
        return imeKomit;
    }

    public String getImeSkladišta() {
        return imeSkladišta;
    }

    public String getNapomena() {
        return napomena;
    }

    public String getObradio() {
        return obradio;
    }

    public String getOpis1() {
        return opis1;
    }

    public String getOpis2() {
        return opis2;
    }
    public String getStatus() {
        return status;
    }
    public String getVeza() {
        return veza;
    }

    public Boolean getZaEDI() {
        return zaEDI;
    }

    public Boolean getZavrsena() {
        return zavrsena;
    }

    public Integer getŠifraKom() {
        return šifraKom;
    }

    public void setBroj(Integer broj) {
        this.broj = broj;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailFirme(String emailFirme) {
        this.emailFirme = emailFirme;
    }

    public void setImeKomit(String imeKomit) {
        this.imeKomit = imeKomit;
    }

    public void setImeSkladišta(String imeSkladišta) {
        this.imeSkladišta = imeSkladišta;
    }

    public void setNapomena(String napomena) {
        this.napomena = napomena;
    }

    public void setObradio(String obradio) {
        this.obradio = obradio;
        // A null argument is stored as an empty string, so getObradio returns "" rather than null
        // after this setter runs.
        if(obradio==null) {
            this.obradio = "";
        }
    }

    public void setOpis1(String opis1) {
        this.opis1 = opis1;
    }

    public void setOpis2(String opis2) {
        this.opis2 = opis2;
    }
    public void setStatus(String status) {
        this.status = status;
        // Same null-to-empty rule as setObradio; setVeza below does the same.
        if(status==null){
            this.status = "";
        }
    }
    public void setVeza(String veza) {
        this.veza = veza;
        if(veza==null) {
            this.veza = "";
        }
    }
    public void setZaEDI(Boolean zaEDI) {
        this.zaEDI = zaEDI;
    }

    public void setZavrsena(Boolean zavrsena) {
        this.zavrsena = zavrsena;
    }

    public void setŠifraKom(Integer šifraKom) {
        this.šifraKom = šifraKom;
    }
}
