package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * Replacement for the customised TUIKit's MsgUtils (small working replacement): which custom
 * message types (CustomMessage.type) the chat list draws with which row. The lists follow the app's
 * own renderers: the system-text types the old CustomMessageTIMUIController drew, the call and
 * certification types ChatSingleLineProvider and ChatTowLineProvider word, and the intimacy levels
 * 144 to 146.
 */
public class MsgUtils {
    /** System text: URL-encoded content shown as a line. */
    public static String[] textType = {"1", "2", "4", "6", "21", "91", "92", "93", "94", "101", "102", "103", "104"};
    /** One line with a button (invite certification, missed or refused calls). */
    public static String[] singLineHasClick = {"5", "106", "108", "110", "112", "116", "117", "119", "120", "121", "123"};
    /** Two lines with a button (the peer has no real-person certification). */
    public static String[] twoLineHasClick = {"12"};
    /** Intimacy level reached. */
    public static String[] sweetTip = {"144", "145", "146"};
}
