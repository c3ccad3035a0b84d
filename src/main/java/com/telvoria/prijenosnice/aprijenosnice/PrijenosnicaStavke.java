/*
 * Holds one item's values as the adapter displays them, plus an isSelected flag that exists only
 * in memory. It implements Serializable and isSelected is not transient, so serializing an item
 * also keeps its selection.
 */
package com.telvoria.prijenosnice.aprijenosnice;

import java.io.Serializable;
import java.sql.Timestamp;

public class PrijenosnicaStavke implements Serializable {
    private Integer broj;
    private String sifraMat, nazivMat;
    private Double količina;
    /**
     * The adapter uses this value to identify the row: it deletes by it and shows it in the
     * confirmation text.
     */
    private Long redniBroj;
    private String operater;
    private String jedMjere;
    private Float rabat;
    private Double zadNabCj;
    /**
     * Stored as a Double, but the constructor, getter and setter use a primitive double. The
     * getter unboxes this field, so after the no-argument constructor, setStanje must be called
     * before getStanje.
     */
    private Double stanje;
    private Timestamp datumVrijeme;
    private String uređaj;
    private Double vpc;
    private Double mpc;
    private String urlVeza;
    /**
     * Changed by setSelected, for example when the adapter's clearSelection clears it. The adapter
     * reads it when it binds a row, counts selected items and deletes selected items.
     */
    private boolean isSelected; // Polje za selekciju

    /**
     * Leaves every object field null and isSelected false. The adapter calls methods on several of
     * these values, so they must be set with the setters before the item is bound.
     */
    public PrijenosnicaStavke() {
    }

    /**
     * rabat comes before jedMjere here, unlike the field order. jedMjere and operater are both
     * Strings, so mixing them up still compiles.
     */
    public PrijenosnicaStavke(Integer broj, String sifraMat, String nazivMat, Double količina, Long redniBroj, String operater, Float rabat,String jedMjere, double stanje, Double zadNabCj, Timestamp datumVrijeme, String uređaj, Double vpc, Double mpc, String urlVeza) {
        this.broj = broj;
        this.sifraMat = sifraMat;
        this.nazivMat = nazivMat;
        this.količina = količina;
        this.redniBroj = redniBroj;
        this.operater = operater;
        this.jedMjere = jedMjere;
        this.rabat = rabat;
        this.stanje = stanje;
        this.zadNabCj = zadNabCj;
        this.datumVrijeme = datumVrijeme;
        this.uređaj = uređaj;
        this.vpc = vpc;
        this.mpc = mpc;
        this.urlVeza = urlVeza;
        this.isSelected = false;
    }

    // Getters and Setters...
    public Integer getBroj() {
        return broj;
    }
    public Timestamp getDatumVrijeme() {
        return datumVrijeme;
    }
    public String getJedMjere() {
        return jedMjere;
    }
    public Double getKoličina() {
        return količina;
    }
    public Double getMpc() {
        return mpc;
    }
    public String getNazivMat() {
        return nazivMat;
    }
    public String getOperater() {
        return operater;
    }
    public Float getRabat() {
        return rabat;
    }
    public Long getRedniBroj() {
        return redniBroj;
    }
    public String getSifraMat() {
        return sifraMat;
    }
    /**
     * The adapter treats a result below zero as negative (red text) and exactly zero as absent
     * (hidden).
     */
    public double getStanje() {
        return stanje;
    }
    public String getUređaj() {
        return uređaj;
    }
    /**
     * The adapter calls isEmpty on this value and on the uređaj value, and it treats an empty
     * string as no link or no device.
     */
    public String getUrlVeza() {
        return urlVeza;
    }
    public Double getVpc() {
        return vpc;
    }
    public Double getZadNabCj() {
        return zadNabCj;
    }
    public boolean isSelected() {
        return isSelected;
    }

    public void setBroj(Integer broj) {
        this.broj = broj;
    }

    public void setDatumVrijeme(Timestamp datumVrijeme) {
        this.datumVrijeme = datumVrijeme;
    }

    public void setJedMjere(String jedMjere) {
        this.jedMjere = jedMjere;
    }
    public void setKoličina(Double količina) {
        this.količina = količina;
    }
    public void setMpc(Double mpc) {
        this.mpc = mpc;
    }
    public void setNazivMat(String nazivMat) {
        this.nazivMat = nazivMat;
    }
    public void setOperater(String operater) {
        this.operater = operater;
    }
    public void setRabat(Float rabat) {
        this.rabat = rabat;
    }
    public void setRedniBroj(Long redniBroj) {
        this.redniBroj = redniBroj;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
    public void setSifraMat(String sifraMat) {
        this.sifraMat = sifraMat;
    }
    public void setStanje(double stanje) {
        this.stanje = stanje;
    }
    public void setUređaj(String uređaj) {
        this.uređaj = uređaj;
    }
    public void setUrlVeza(String urlVeza) {
        this.urlVeza = urlVeza;
    }
    public void setVpc(Double vpc) {
        this.vpc = vpc;
    }
    public void setZadNabCj(Double zadNabCj) {
        this.zadNabCj = zadNabCj;
    }
}
