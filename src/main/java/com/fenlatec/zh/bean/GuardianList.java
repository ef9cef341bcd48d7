/*
 * Wraps a list of guardian entries. Each nested GuardianListBean holds a guardian user id, head
 * image, sweet value and nickname, using nullable wrapper types or strings. Both classes override
 * toString, and the outer one prints the list, which calls each entry's toString in turn.
 */
package com.fenlatec.zh.bean;

import java.util.List;

public class GuardianList {
    /**
     * Null until set, since nothing initializes it; iterating it without a check would throw.
     */
    private List<GuardianListBean> guardianList;

    public List<GuardianListBean> getGuardianList() {
        return guardianList;
    }

    public void setGuardianList(List<GuardianListBean> guardianList) {
        this.guardianList = guardianList;
    }

    @Override
    public String toString() {
        // Concatenation prints "null" for an unset list and otherwise uses the list's own
        // toString.
        return "GuardianList{" +
                "guardianList=" + guardianList +
                '}';
    }

    /**
     * Static nested class, so entries can be created without an outer GuardianList instance.
     */
    public static class GuardianListBean {
        /**
         * guardianUserId : 7
         * headImg : 头像地址
         * sweetValue : 106
         * nickName : 昵称
         */

        private Integer guardianUserId;
        private String headImg;
        /**
         * Double rather than double, so a missing value stays null instead of becoming 0.0.
         */
        private Double sweetValue;
        private String nickName;

        public Integer getGuardianUserId() {
            return guardianUserId;
        }

        public void setGuardianUserId(Integer guardianUserId) {
            this.guardianUserId = guardianUserId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public Double getSweetValue() {
            return sweetValue;
        }

        public void setSweetValue(Double sweetValue) {
            this.sweetValue = sweetValue;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        @Override
        public String toString() {
            return "GuardianListBean{" +
                    "guardianUserId=" + guardianUserId +
                    ", headImg='" + headImg + '\'' +
                    ", sweetValue=" + sweetValue +
                    ", nickName='" + nickName + '\'' +
                    '}';
        }
    }
}
