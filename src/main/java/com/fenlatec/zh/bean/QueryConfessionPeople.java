/*
 * Holds the list of ConfessionsBean rows, each a confessing user's id, nickname, avatar and two
 * server strings kept unparsed.
 */
package com.fenlatec.zh.bean;

import java.util.List;

import lombok.Data;

/**
 * The people who confessed to a user.
 */
@Data
public class QueryConfessionPeople {
    private List<ConfessionsBean> confessions;

    @Data
    public static class ConfessionsBean {
        private int confessionsPeople;
        private String nickName;
        private String headImg;
        private String onLineFlag;
        private String failureTime;
    }
}
