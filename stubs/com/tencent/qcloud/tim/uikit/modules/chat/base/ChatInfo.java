package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

/**
 * Replacement for TUIKit's ChatInfo (small working replacement): which chat a screen shows; passed
 * between screens as a Serializable extra.
 */
public class ChatInfo implements Serializable {
    private int type;
    private String id;
    private String chatName;
    private String logo;

    /** V2TIMConversation.V2TIM_C2C (1) for a one-to-one chat. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The other user's id. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    /** The other user's avatar URL. */
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
