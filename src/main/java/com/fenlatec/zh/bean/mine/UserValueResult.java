package com.fenlatec.zh.bean.mine;

import lombok.Data;

/**
 * Envelope of the user value reply, whose res holds the coins and points.
 */
@Data
public class UserValueResult {
    private String code;
    private String message;
    private UserValue res;

    @Data
    public static class UserValue {
        private int coin;
        /**
         * A float, unlike coin, so it can hold fractions.
         */
        private float cowry;
        private double redPacket;
    }
}
