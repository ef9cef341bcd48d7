/*
 * Models a list of live-room entries and can rebuild one entry from an Android Parcel.
 * LiveListBean only wraps an ArrayList of ListBean items. Each ListBean carries descriptive
 * strings, two nullable Integer values, a string list (picList), a list of WatchUserListBean
 * watchers and an int item type. Values come in either through the setters or through the
 * protected Parcel constructor, which reads the parcel in one fixed order. Both nested classes
 * implement Serializable, so an entry and its watcher list can go through Java serialization
 * together.
 */
package com.fenlatec.zh.bean.live;

import android.os.Parcel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveListBean {
    /**
     * Stays null until setList is called; getList returns this same ArrayList, so a caller that
     * adds to it changes the bean's content.
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * The only constructor takes a Parcel and is protected, so only code in this package or a
     * subclass can call it directly; any field without an initializer may still be null, and
     * itmeType may be 0.
     */
    public static class ListBean implements Serializable {
        public static final int TYPE_VIDEO = 10000;
        private String hipCircumference;
        private String chest;
        private String video1;
        private String video2;
        private String nickName;
        private String waistCircumference;
        private String playEndTime;
        private String weight;
        private String video2Pic;
        private String playStartTime;
        private String playStatus;
        private String video1Pic;
        private String dance;
        private String age;
        private String height;
        private String theme;
        private String headImg;
        /**
         * Boxed so that a missing value can be null; the Parcel constructor sets it to null when
         * its presence byte is 0, and watchNum below works the same way.
         */
        private Integer roomId;

        private Integer watchNum;
        private List<String> picList;
        private List<WatchUserListBean> watchUserList;


        /**
         * A primitive, so it is 0 unless set or read from the parcel, where it is the last value
         * read.
         */
        private int itmeType;
        public String getPullStream() {
            return pullStream;
        }

        public void setPullStream(String pullStream) {
            this.pullStream = pullStream;
        }

        /**
         * The Parcel constructor does not read this field, so on entries built that way it stays
         * null until setPullStream is called.
         */
        private String pullStream;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Also not read from the parcel; it is a String here, while WatchUserListBean keeps its
         * userId as an Integer.
         */
        private String userId;

        /**
         * Reads twelve strings, then a string list, then five more strings, then two optional ints
         * and a final int, in exactly that order. A Parcel carries no field names, so changing
         * this order, or the writer's order, shifts every later value into the wrong field.
         */
        protected ListBean(Parcel in) {
            hipCircumference = in.readString();
            chest = in.readString();
            video1 = in.readString();
            video2 = in.readString();
            nickName = in.readString();
            waistCircumference = in.readString();
            playEndTime = in.readString();
            weight = in.readString();
            video2Pic = in.readString();
            playStartTime = in.readString();
            playStatus = in.readString();
            video1Pic = in.readString();
            // In the parcel, picList sits between video1Pic and dance, not where it is declared;
            // createStringArrayList builds a new list from the parcel.
            picList = in.createStringArrayList();
            dance = in.readString();
            age = in.readString();
            height = in.readString();
            theme = in.readString();
            headImg = in.readString();
            // A presence byte comes before each nullable Integer: 0 means null and no int follows,
            // and any other value means an int follows. For example, byte 1 followed by int 42
            // gives roomId 42, while a single 0 byte leaves roomId null and the next read is
            // watchNum's byte.
            if (in.readByte() == 0) {
                roomId = null;
            } else {
                roomId = in.readInt();
            }

            if (in.readByte() == 0) {
                watchNum = null;
            } else {
                watchNum = in.readInt();
            }
            // Read every time as a plain int, so the writer must always write it, even when it is
            // 0.
            itmeType =in.readInt();
        }


        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public Integer getRoomId() {
            return roomId;
        }

        public void setRoomId(Integer roomId) {
            this.roomId = roomId;
        }

        public Integer getWatchNum() {
            return watchNum;
        }

        public void setWatchNum(Integer watchNum) {
            this.watchNum = watchNum;
        }

        /**
         * Returns the stored list itself; the Parcel constructor never fills it, so it stays null
         * until setWatchUserList is called.
         */
        public List<WatchUserListBean> getWatchUserList() {
            return watchUserList;
        }

        public void setWatchUserList(List<WatchUserListBean> watchUserList) {
            this.watchUserList = watchUserList;
        }

        public int getItmeType() {
            return itmeType;
        }

        public void setItmeType(int itmeType) {
            this.itmeType = itmeType;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getHipCircumference() {
            return hipCircumference;
        }

        public void setHipCircumference(String hipCircumference) {
            this.hipCircumference = hipCircumference;
        }

        public String getChest() {
            return chest;
        }

        public void setChest(String chest) {
            this.chest = chest;
        }

        public String getVideo1() {
            return video1;
        }

        public void setVideo1(String video1) {
            this.video1 = video1;
        }

        public String getVideo2() {
            return video2;
        }

        public void setVideo2(String video2) {
            this.video2 = video2;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getWaistCircumference() {
            return waistCircumference;
        }

        public void setWaistCircumference(String waistCircumference) {
            this.waistCircumference = waistCircumference;
        }

        public String getPlayEndTime() {
            return playEndTime;
        }

        public void setPlayEndTime(String playEndTime) {
            this.playEndTime = playEndTime;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getVideo2Pic() {
            return video2Pic;
        }

        public void setVideo2Pic(String video2Pic) {
            this.video2Pic = video2Pic;
        }

        public String getPlayStartTime() {
            return playStartTime;
        }

        public void setPlayStartTime(String playStartTime) {
            this.playStartTime = playStartTime;
        }

        public String getPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus(String playStatus) {
            this.playStatus = playStatus;
        }

        public String getVideo1Pic() {
            return video1Pic;
        }

        public void setVideo1Pic(String video1Pic) {
            this.video1Pic = video1Pic;
        }


        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public String getDance() {
            return dance;
        }

        public void setDance(String dance) {
            this.dance = dance;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }


        /**
         * One watcher in ListBean's watchUserList; it is Serializable like ListBean, so serialized
         * entries keep their watchers.
         */
        public static class WatchUserListBean implements Serializable {
            /**
             * headImg : 用户头像
             * nickName : 用户昵称
             * userId : 用户ID
             */

            private String headImg;
            private String nickName;
            /**
             * A boxed Integer, unlike the String userId on ListBean, so comparing a watcher with
             * an entry's userId needs a conversion.
             */
            private Integer userId;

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

            public Integer getUserId() {
                return userId;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }
        }
    }
}
