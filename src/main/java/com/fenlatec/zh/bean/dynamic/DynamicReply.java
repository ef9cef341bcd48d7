/*
 * Holds one reply to a life record; Lombok @Data generates its getters, setters, equals, hashCode
 * and toString from these fields.
 */
package com.fenlatec.zh.bean.dynamic;

import lombok.Data;

@Data
public class DynamicReply {
    private String content;

    private long createTime;

    private int lifeRecordId;

    private int lifeRecordReplyId;

    private String replyUserIcon;

    private int replyUserId;

    private int atReplyUserId;

    private int replyUserSex;

    private String atReplyUserIcon;

    private String atReplyUserNikeName;

    private String replyUserNikeName;
}
