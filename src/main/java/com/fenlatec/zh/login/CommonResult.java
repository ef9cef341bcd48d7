/*
 * A serializable response holder with a code, a message and a nested SweetData payload of user,
 * counterpart, coin, task and value fields. Lombok's @Data generates the accessors, equals,
 * hashCode and toString for both classes.
 */
package com.fenlatec.zh.login;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommonResult implements Serializable {

    private String code;

    private String message;


    private SweetData res;

    @Data
    public static class SweetData implements Serializable {

        private int userId;

        private int oppositeId;

        private int coin;

        private int taskId;

        private int taskCoin;

        private double sweetValue;

        private double redPacket;

        private double taskRedPacket;

        private String taskDes;
        //0表示女生，1表示男生
        private int sex;
        private float cowry;
        private int accostReplyCowry;
        private int userCoin;
        private int oppositeCoin;


    }
}
