/*
 * Fixed after construction: the constructor sets the title, integral value and percentage once,
 * and only getters exist.
 */
package com.fenlatec.zh.bean;

public class Integral {
    private String title;
    private double integral;
    private int percentage;

    public Integral(String tag, double integral, int persent) {
        // The tag argument becomes the title.
        this.title = tag;
        this.integral = integral;
        this.percentage = persent;
    }

    public String getTitle() {
        return title;
    }

    public double getIntegral() {
        return integral;
    }

    public int getPercentage() {
        return percentage;
    }
}
