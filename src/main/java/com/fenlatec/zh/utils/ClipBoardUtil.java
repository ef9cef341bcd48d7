/*
 * Reads an invite code from clipboard text that holds a JSON object, and clears the clipboard.
 */
package com.fenlatec.zh.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.fenlatec.zh.app.LBApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipBoardUtil {

    /**
     * 获取剪贴板的内容邀请码
     */
    public static String paste() {
        // Uses the application instance, so it needs no Activity context.
        ClipboardManager cm = (ClipboardManager) LBApplication.instance()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        if (cm != null) {
            // 剪贴板无内容
            if (!cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() <= 0) {
                return "";
            }
            // String.valueOf turns a null item text into "null". That string is not empty, but it
            // fails JSON parsing, so the result is still "".
            String content = String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
            if (!TextUtils.isEmpty(content)) {
                try {
                    // {"inviteCode":"AB12"} gives "AB12". Valid JSON without that key falls
                    // through to "", and so does text that is not a JSON object.
                    JSONObject object = new JSONObject(content);
                    if (object.has("inviteCode")) {
                        return object.getString("inviteCode");
                    }
                } catch (JSONException e) {
                    return "";
                }
            }
        }
        return "";
    }

    public static void clear() {
        ClipboardManager cm = (ClipboardManager) LBApplication.instance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            try {
                // The current clip is set again first, then replaced with an empty plain-text
                // clip; any exception is only printed.
                cm.setPrimaryClip(cm.getPrimaryClip());
                cm.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
