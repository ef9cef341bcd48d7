/*
 * Holds reward amounts: an integer coin count plus float cowry and redPacket values.
 */
package com.fenlatec.zh.bean.home;

import lombok.Data;

@Data
public class SignCoin {
    private int coin;
    private float cowry;
    private float redPacket;
}
