package com.telvoria.prijenosnice.stanjeuskl;

/** klasa StanjeArtikla predstavlja entitet koji sadrži informacije o
 * stanju artikla u skladištu, uključujući podatke o količini, cijeni, nazivu artikla, skladištu,
 * šifri artikla i jedinici mjere.
 */
public class StanjeArtikla {
    /**
     * Quantity and price are boxed Floats, so either can be null; callers that unbox them must
     * handle that.
     */
    private Float količina;
    private Float cijena;
    private String nazivArtikla;
    /**
     * Warehouse number is a primitive int, so it is never null and defaults to 0.
     */
    private int brojSklad;
    /**
     * Material code kept as a String, so leading zeros or letters are preserved.
     */
    private String sifraMat;
    private String jedMjere;
    //Konstruktor za inicijalizaciju svih atributa artikla sa stanjem:
    public StanjeArtikla(Float količina, Float cijena, String nazivArtikla, int brojSklad, String sifraMat, String jedMjere) {
        this.količina = količina;
        this.cijena = cijena;
        this.nazivArtikla = nazivArtikla;
        this.brojSklad = brojSklad;
        this.sifraMat = sifraMat;
        this.jedMjere = jedMjere;
    }
//getter i setter metode za sve atribute artikla:
    public int getBrojSklad() {
        return brojSklad;
    }

    /**
     * Returns the stored reference as is; may be null if it was constructed or set that way.
     */
    public Float getCijena() {
        return cijena;
    }

    public String getJedMjere() {
        return jedMjere;
    }

    public Float getKoličina() {
        return količina;
    }

    public String getNazivArtikla() {
        return nazivArtikla;
    }

    public String getSifraMat() {
        return sifraMat;
    }

    public void setBrojSklad(int brojSklad) {
        this.brojSklad = brojSklad;
    }

    public void setCijena(Float cijena) {
        this.cijena = cijena;
    }

    public void setJedMjere(String jedMjere) {
        this.jedMjere = jedMjere;
    }

    public void setKoličina(Float količina) {
        this.količina = količina;
    }

    public void setNazivArtikla(String nazivArtikla) {
        this.nazivArtikla = nazivArtikla;
    }

    public void setSifraMat(String sifraMat) {
        this.sifraMat = sifraMat;
    }


}
