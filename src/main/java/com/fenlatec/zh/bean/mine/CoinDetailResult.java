/*
 * Wraps a response made of a code, a message and a list of coin detail rows; Lombok's @Data
 * generates getters, setters, equals, hashCode and toString for both classes.
 */
package com.fenlatec.zh.bean.mine;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CoinDetailResult implements Serializable {

    private String code;
    private String message;
    private List<CoinDetail> res;

    @Data
    public static class CoinDetail implements Serializable {
        private int id;
        private long userId;
        private long time;
        private int coin;
        private int coinTotal;
        private String des;
        private float cowry;
        private float cowryTotal;
    }
}
