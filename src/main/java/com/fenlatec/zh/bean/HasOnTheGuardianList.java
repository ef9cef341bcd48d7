/*
 * Holds the fields shown in the sample below: a sweet value difference, a guardian flag, a sweet
 * coin count and a location. It has getters, setters and a toString that prints all four.
 */
package com.fenlatec.zh.bean;

/**
 * 守护榜按返回的字段
 */
public class HasOnTheGuardianList {
    /**
     * sweetValDiff : 3
     * guardianFlag : 1
     * sweetCoin : 106
     * location : 1
     */

    private Double sweetValDiff;
    /**
     * Kept as a string, like the sample's "1"; nothing here converts it to a number.
     */
    private String guardianFlag;
    private Integer sweetCoin;
    /**
     * Integer, so a missing location stays null instead of 0; unboxing it would then throw.
     */
    private Integer location;

    public Double getSweetValDiff() {
        return sweetValDiff;
    }

    public void setSweetValDiff(Double sweetValDiff) {
        this.sweetValDiff = sweetValDiff;
    }

    public String getGuardianFlag() {
        return guardianFlag;
    }

    public void setGuardianFlag(String guardianFlag) {
        this.guardianFlag = guardianFlag;
    }

    public Integer getSweetCoin() {
        return sweetCoin;
    }

    public void setSweetCoin(Integer sweetCoin) {
        this.sweetCoin = sweetCoin;
    }

    public Integer getLocation() {
        return location;
    }

    public void setLocation(Integer location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "HasOnTheGuardianList{" +
                "sweetValDiff=" + sweetValDiff +
                ", guardianFlag='" + guardianFlag + '\'' +
                ", sweetCoin=" + sweetCoin +
                ", location=" + location +
                '}';
    }
}
