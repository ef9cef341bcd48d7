/*
 * Plain holder for one coin package shaped like the sample below: description, coin count, price,
 * id and an isFirst flag. It has no logic beyond getters and setters.
 */
package com.fenlatec.zh.bean;

public class CoinBean {


    /**
     * t_des : 100恋币
     * t_coin : 100
     * t_price : 1000
     * t_id : 1
     * isFirst : 1
     */


    private String t_des;
    private int t_coin;
    private int t_price;
    private int t_id;
    /**
     * An int flag. The sample shows 1, and nothing here gives other values a meaning.
     */
    private int isFirst;

    public String getT_des() {
        return t_des;
    }

    public void setT_des(String t_des) {
        this.t_des = t_des;
    }

    public int getT_coin() {
        return t_coin;
    }

    public void setT_coin(int t_coin) {
        this.t_coin = t_coin;
    }

    public int getT_price() {
        return t_price;
    }

    public void setT_price(int t_price) {
        this.t_price = t_price;
    }

    public int getT_id() {
        return t_id;
    }

    public void setT_id(int t_id) {
        this.t_id = t_id;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }
}
