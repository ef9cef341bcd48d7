/*
 * Wraps a response whose res part holds two lists, charge options and red packets, each item with
 * a checked flag that starts false; Lombok's @Data generates the accessors.
 */
package com.fenlatec.zh.bean.mine;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ConsumeResult implements Serializable {

    private String code;
    private String message;
    private Res res;

    @Data
    public static class Res implements Serializable {
        private List<Charge> charge;
        private List<RedPacket> redPacket;
    }

    @Data
    public static class Charge implements Serializable {
        private int coin;
        private int price;
        private String des;
        private int productId;
        private boolean checked = false;
    }

    @Data
    public static class RedPacket implements Serializable {
        /**
         * Unlike Charge's int price, cash is a double.
         */
        private double cash;
        private int type;
        private boolean checked = false;
        private int redPacketId;
    }
}
