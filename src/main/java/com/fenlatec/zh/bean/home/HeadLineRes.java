package com.fenlatec.zh.bean.home;

import java.util.List;

import lombok.Data;

/**
 * Holds the headline poll's res: real and fake gift headlines and the seconds until the next poll.
 */
public class HeadLineRes {

    @Data
    public static class Res {
        private List<HeadlinesInfo> realList;
        private List<HeadlinesInfo> fakeList;
        /**
         * Seconds; multiply by 1000 before handing it to a millisecond timer.
         */
        private int intervalTime;
    }
}
