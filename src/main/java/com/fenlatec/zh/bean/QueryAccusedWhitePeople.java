/*
 * Wraps a list of entries, each a nested AccusedWhitesBean holding a head image, nickname, failure
 * time, an accusedWhitePeople value and an online flag, all as strings. There is no logic beyond
 * getters and setters.
 */
package com.fenlatec.zh.bean;

import java.util.List;

public class QueryAccusedWhitePeople {
  /**
   * Null until set, because nothing initializes it.
   */
  private  List<AccusedWhitesBean> accusedWhites;

    public List<AccusedWhitesBean> getAccusedWhites() {
        return accusedWhites;
    }

    public void setAccusedWhites(List<AccusedWhitesBean> accusedWhites) {
        this.accusedWhites = accusedWhites;
    }

    /**
     * Static nested class, so entries can be built on their own without an outer instance.
     */
    public static class AccusedWhitesBean {
        private  String  headImg;
        private  String nickName;
        //失效时间
        private  String failureTime;
        private  String  accusedWhitePeople;

        /**
         * A text flag; only "1", meaning online, is documented, and nothing here checks it.
         */
        private  String onLineFlag; //是否在线 1代表 在线

        public String getOnLineFlag() {
            return onLineFlag;
        }

        public void setOnLineFlag(String onLineFlag) {
            this.onLineFlag = onLineFlag;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getFailureTime() {
            return failureTime;
        }

        public void setFailureTime(String failureTime) {
            this.failureTime = failureTime;
        }

        public String getAccusedWhitePeople() {
            return accusedWhitePeople;
        }

        public void setAccusedWhitePeople(String accusedWhitePeople) {
            this.accusedWhitePeople = accusedWhitePeople;
        }
    }
}
