/*
 * Pairs a coin amount with an int money value and an id, plus a checked flag that starts false.
 */
package com.fenlatec.zh.bean.mine;

import lombok.Data;

@Data
public class CoinMoney {
    private int id;
    private int coin;
    private int money;
    private boolean checked = false;
}
