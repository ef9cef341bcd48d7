package com.fenlatec.zh.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Holds the points shop rule; type 1 is cash, any other type is coins.
 */
public class WithdrawRule {

    @Data
    public static class Rule implements Serializable {
        private int cowryShopId;
        private int type;
        /**
         * Only one of cash and coin applies, chosen by type.
         */
        private int cash;
        private int coin;
        private int cowry;
    }
}
