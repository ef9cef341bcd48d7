/*
 * Carries a reward summary reply: code and message, then a total, a person count and a list of
 * rank entries.
 */
package com.fenlatec.zh.bean.mine;

import java.util.List;

import lombok.Data;

@Data
public class MyRewardResult {
    private String code;
    private String message;
    private MyReward res;



    @Data
    public static class MyReward {
        private double rewardTotal;
        private long personNum;
        private List<RewardRankResult.RewardRank> personList;




    }
}
