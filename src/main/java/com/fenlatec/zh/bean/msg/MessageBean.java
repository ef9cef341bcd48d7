package com.fenlatec.zh.bean.msg;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * One row of the message list: the peer (t_id, nickName, headImg), the last message as text and
 * its time in seconds, and the unread count. The rows "administrator" and "Footprint" are pinned
 * by the list itself; the natural order puts the newest conversation first.
 */
public class MessageBean implements Comparable<MessageBean> {
    public String t_id;
    public String nickName;
    public String headImg;
    public String lastMessage;
    /**
     * Seconds, while DynamicBean.createTime is in milliseconds.
     */
    public long t_create_time;
    public int unReadCount;
    /**
     * The message object itself; lastMessage holds its text.
     */
    public MessageInfo lastMsg;

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getT_create_time() {
        return t_create_time;
    }

    public void setT_create_time(long t_create_time) {
        this.t_create_time = t_create_time;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public MessageInfo getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(MessageInfo lastMsg) {
        this.lastMsg = lastMsg;
    }

    /**
     * Newer rows first: a row whose last message is later sorts before one whose is earlier.
     */
    @Override
    public int compareTo(MessageBean other) {
        // Arguments are reversed for newest-first order. Long.compare avoids the overflow that a
        // subtraction cast to int could give. Two rows with the same time compare as 0 without
        // being equal, so a sorted set would keep only one of them.
        return Long.compare(other.t_create_time, t_create_time);
    }
}
