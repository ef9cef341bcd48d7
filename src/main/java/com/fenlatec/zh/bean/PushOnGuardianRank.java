/*
 * Holds a withheld coin count as a nullable Integer and an on-ranking flag as a string, matching
 * the sample below, plus a toString that lists both.
 */
package com.fenlatec.zh.bean;

public class PushOnGuardianRank {
    /**
     * withholdCoin : 12
     * onRankingFlag : 1
     */

    private Integer withholdCoin;
    /**
     * The sample shows "1"; nothing here interprets other values.
     */
    private String onRankingFlag;

    public Integer getWithholdCoin() {
        return withholdCoin;
    }

    public void setWithholdCoin(Integer withholdCoin) {
        this.withholdCoin = withholdCoin;
    }

    public String getOnRankingFlag() {
        return onRankingFlag;
    }

    public void setOnRankingFlag(String onRankingFlag) {
        this.onRankingFlag = onRankingFlag;
    }

    @Override
    public String toString() {
        return "PushOnGuardianRank{" +
                "withholdCoin=" + withholdCoin +
                ", onRankingFlag='" + onRankingFlag + '\'' +
                '}';
    }
}
