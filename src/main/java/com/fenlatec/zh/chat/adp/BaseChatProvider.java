/*
 * Supplies the shared base for the chat list's item providers: each subclass binds one kind of
 * message row and reports the view type it handles. The chat click listener and the current chat
 * info are passed once to the constructor and read by subclasses while binding. The constants are
 * the view type values that subclasses return from getItemViewType, so each provider is matched by
 * the value it reports.
 */
package com.fenlatec.zh.chat.adp;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class BaseChatProvider extends BaseItemProvider<MessageInfo> {

    /**
     * Returned as the view type by ChatConfessionProvider.
     */
    public static final int CUSTOM_CONFESSION_TIME_NOT_ENOUGH = 4115;

    /**
     * Subclasses call this for row actions such as starting a voice or video call;
     * ChatCallRejectProvider checks it for null first, but ChatCallProvider does not.
     */
    protected OnChatViewClickListener chatListener;
    protected ChatInfo mChatInfo;

    /**
     * Values run 0x995 for text, 0x996 for image and 0x997 for audio.
     */
    static final public int MSG_TYPE_TEXT = 0x995;
    static final public int MSG_TYPE_IMG = MSG_TYPE_TEXT + 1;
    static final public int MSG_TYPE_AUDIO = MSG_TYPE_IMG + 1;
    /**
     * Call is audio plus 2 and user card is audio plus 1, so the user card is 0x998 and the call
     * is 0x999.
     */
    static final public int MSG_TYPE_CALL = MSG_TYPE_AUDIO + 2;
    static final public int MSG_TYPE_USERCARD = MSG_TYPE_AUDIO + 1;

    /**
     * Sits at 0x1010, between CustomReject at 0x1009 and CustomDynamic at 0x1011.
     */
    static final public int CustomSystemType = 0x1010;

    /**
     * Custom types count up from 0x1000, so gift is 0x1001 and reject is 0x1009.
     */
    static final public int CustomNo = 0x1000;
    static final public int CustomGiftType = CustomNo + 1;
    static final public int CustomStrikeType = CustomNo + 2;
    static final public int CustomTextType = CustomNo + 3;
    static final public int CustomSingLineClick = CustomNo + 4;
    static final public int CustomTowLineClick = CustomNo + 5;
    static final public int CustomIntimacyType = CustomNo + 6;
    static final public int CustomWorkType = CustomNo + 7;
    static final public int CustomCupidType = CustomNo + 8;
    static final public int CustomReject = CustomNo + 9;
    /**
     * The offsets here are hex, so sweet tip is 0x1013, dynamic 0x1011, online 0x1012 and video
     * face 0x1014.
     */
    static final public int CustomSweetTip = CustomNo + 0x13;
    static final public int CustomDynamic = CustomNo + 0x11;
    static final public int CustomOnline = CustomNo + 0x12;
    static final public int CustomVideoFace = CustomNo + 0x14;


    public BaseChatProvider(OnChatViewClickListener chatListener, ChatInfo information) {
        this.chatListener = chatListener;
        this.mChatInfo = information;
    }
}
