/*
 * Holds four point amounts (total, current, used, spare) as doubles. They are set together through
 * the constructor and can then be changed one at a time through setters; no method checks how the
 * four relate to each other.
 */
package com.dorrerio.agate.entities;

public class MyPointTotalHoler {
    private double total;
    private double current;
    private double used;
    private double spare;

    /**
     * Arguments go in the order total, current, used, spare, all doubles, so a swapped pair still
     * compiles.
     */
    public MyPointTotalHoler(double total, double current, double used, double spare) {
        this.total = total;
        this.current = current;
        this.used = used;
        this.spare = spare;
    }

    public double getCurrent() {
        return current;
    }

    public double getSpare() {
        return spare;
    }

    public double getTotal() {
        return total;
    }

    public double getUsed() {
        return used;
    }

    public void setCurrent(double current) {
        this.current = current;
    }

    public void setSpare(double spare) {
        this.spare = spare;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setUsed(double used) {
        this.used = used;
    }
}
