/*
 * Carries a reward ranking reply whose res is a list of rank entries; Lombok's @Data adds
 * accessors, equals, hashCode and toString.
 */
package com.fenlatec.zh.bean.mine;

import java.util.List;

import lombok.Data;

@Data
public class RewardRankResult {
    private String code;
    private String message;
    private List<RewardRank> res;


    @Data
    public static class RewardRank {
        private String handImg;
        private String nickName;
        private double reward;
        private long sex;
        private long userId;
        private long loginTime;




    }
}
