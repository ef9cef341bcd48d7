package com.fenlatec.zh.bean;

import lombok.Data;

/**
 * A user's coins, charm value and whether the fee was changed today (isUpdateFee 1).
 */
@Data
public class UserCoin {
    private double coin;
    private int charmValue;
    /**
     * Compare with 1 exactly; it is an int, not a boolean.
     */
    private int isUpdateFee;
}
