/*
 * Wraps a code and message around one Daily sign-in record.
 */
package com.fenlatec.zh.bean.home;

import lombok.Data;

@Data
public class DailyResult {
    private String code;
    private String message;
    private Daily res;

    /**
     * Nested static, so it needs no outer DailyResult instance.
     */
    @Data
    public static class Daily {
        private long isSignDay;
        private long sex;
        private long signDayNum;
        private String signReward;
        private long userId;
    }
}
