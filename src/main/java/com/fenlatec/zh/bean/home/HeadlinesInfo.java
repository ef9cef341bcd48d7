/*
 * Carries one gift record between two users: the sender's and receiver's names and ids, the gift's
 * name, id, count and value, a record id, and a leave count. The accessors for the users are named
 * fromName, fromId, toName and toId, not after the fields. The name getters return the stored
 * names passed through Utils.getNickName. The name setters store their argument unchanged, so a
 * value read back can differ from the value set.
 */
package com.fenlatec.zh.bean.home;

import com.fenlatec.zh.utils.Utils;

public class HeadlinesInfo {
    /**
     * Raw sender name, kept as set and read only through getFromName.
     */
    private String fromUserName;
    private String fromUserId;
    private String toUserName;
    private String toUserId;
    private String giftName;
    private int giftCount;
    private int leave;
    private int giftValue;
    private int giftId;
    private int giftRecordId;

    public int getGiftRecordId() {
        return giftRecordId;
    }

    public void setGiftRecordId(int giftRecordId) {
        this.giftRecordId = giftRecordId;
    }

    /**
     * Builds its result from fromUserName through Utils.getNickName on each call instead of
     * returning the field directly.
     */
    public String getFromName(){
        return Utils.getNickName(fromUserName);
    }
    public void setFromName(String fromUserName){
        this.fromUserName = fromUserName;
    }

    public String getFromId() {
        return fromUserId;
    }

    public void setFromId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    /**
     * Same as getFromName, but applied to the receiver's stored name.
     */
    public String getToName(){
        return Utils.getNickName(toUserName);
    }
    public void setToName(String toUserName){
        this.toUserName = toUserName;
    }

    public String getToId() {
        return toUserId;
    }

    public void setToId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(int giftValue) {
        this.giftValue = giftValue;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }


}
