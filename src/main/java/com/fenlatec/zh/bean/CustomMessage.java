/*
 * Holds one intimacy value as a double, though the sample shows a whole number.
 */
package com.fenlatec.zh.bean;

public class CustomMessage {

    /**
     * intimacy : 11
     */

    private double intimacy;

    public double getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(double intimacy) {
        this.intimacy = intimacy;
    }
}
