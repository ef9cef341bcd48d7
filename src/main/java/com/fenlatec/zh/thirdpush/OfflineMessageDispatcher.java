package com.fenlatec.zh.thirdpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.utils.LBLog;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;

/**
 * Reads the chat that an offline push points at (the "ext" extra that the sender set on the push,
 * an OfflineMessageContainerBean in JSON) and opens it.
 */
public class OfflineMessageDispatcher {
    private static final String TAG = "OfflineMessageDispatcher";

    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        // Null when the intent carries no extras.
        Bundle bundle = intent.getExtras();
        String ext = bundle == null ? null : bundle.getString("ext");
        // A missing or empty "ext" means the push names no chat.
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            OfflineMessageContainerBean container = GsonUtils.fromJson(ext, OfflineMessageContainerBean.class);
            return container == null ? null : container.entity;
        } catch (Exception e) {
            LBLog.e(TAG, "parse offline message failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Opens the chat with the push's sender.
     */
    public static void redirect(OfflineMessageBean bean) {
        // bean must not be null, so check parseOfflineMessage's result first. The chat opens from
        // the application context.
        IMHelper.toChat(LBApplication.instance(), bean.nickname, bean.sender, bean.faceUrl);
    }
}
