/*
 * Mutable holder for two totals, a quantity sum and a value sum, which the repository's sum query
 * hands back through its callback. Both are doubles, and the no-argument constructor starts them
 * at zero so a caller can fill them later through the setters.
 */
package com.telvoria.prijenosnice.stanjeuskl;

public class SumResult {
    private double sumaKolicine;
    private double sumaVrijednosti;

    // Konstruktor za inicijalizaciju vrijednosti
    public SumResult(double sumaKolicine, double sumaVrijednosti) {
        this.sumaKolicine = sumaKolicine;
        this.sumaVrijednosti = sumaVrijednosti;
    }

    // Konstruktor bez parametara
    public SumResult() {
        this.sumaKolicine = 0.0;
        this.sumaVrijednosti = 0.0;
    }

    // Getter metode
    public double getSumaKolicine() {
        return sumaKolicine;
    }

    public double getSumaVrijednosti() {
        return sumaVrijednosti;
    }

    // Setter metode
    public void setSumaKolicine(double sumaKolicine) {
        this.sumaKolicine = sumaKolicine;
    }

    public void setSumaVrijednosti(double sumaVrijednosti) {
        this.sumaVrijednosti = sumaVrijednosti;
    }

}
