package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for TUIKit's TUIKit (small working replacement): starts the in-process V2TIMManager
 * (a fresh, empty IM store, as a new process has) and the chat list, hands login and logout on to
 * it, keeps the general config (userSig, own nickname and avatar) up to date, and tells the IM
 * event listeners of each message received; for each received custom message it also posts a
 * MessageEvent with its type and content on EventBus. With no IM server here, a test's own call
 * (kickOffline, expireUserSig) stands for the server ending the session.
 */
public class TUIKit {
    private static final List<IMEventListener> sListeners = new ArrayList<>();
    private static Context sAppContext;

    private static final V2TIMAdvancedMsgListener sMessageRelay = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            for (IMEventListener listener : new ArrayList<>(sListeners)) {
                listener.onNewMessage(msg);
            }
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                postMessageEvent(msg.getCustomElem().getData());
            }
        }
    };

    public static void init(Context context, int sdkAppId) {
        sAppContext = context.getApplicationContext();
        sListeners.clear();
        V2TIMManager.getInstance().initSDK(sAppContext, sdkAppId, new V2TIMSDKListener() {
            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                GeneralConfig config = TUIKitConfigs.getConfigs().getGeneralConfig();
                config.setUserNickname(info.getNickName());
                config.setUserFaceUrl(info.getFaceUrl());
            }
        });
        V2TIMManager.getMessageManager().addAdvancedMsgListener(sMessageRelay);
        ConversationManager.getInstance().init();
    }

    public static void unInit() {
        sListeners.clear();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void login(String userId, String userSig, IUIKitCallBack callBack) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                TUIKitConfigs.getConfigs().getGeneralConfig().setUserSig(userSig);
                callBack.onSuccess(null);
            }
        });
    }

    public static void logout(IUIKitCallBack callBack) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                clearConfig();
                callBack.onSuccess(null);
            }
        });
    }

    /** The account logged in elsewhere: the session ends and the listeners are told. */
    public static void kickOffline() {
        V2TIMManager.getInstance().logout(null);
        clearConfig();
        for (IMEventListener listener : new ArrayList<>(sListeners)) {
            listener.onForceOffline();
        }
    }

    /** The session's signature expired: the session ends and the listeners are told. */
    public static void expireUserSig() {
        V2TIMManager.getInstance().logout(null);
        clearConfig();
        for (IMEventListener listener : new ArrayList<>(sListeners)) {
            listener.onUserSigExpired();
        }
    }

    private static void clearConfig() {
        GeneralConfig config = TUIKitConfigs.getConfigs().getGeneralConfig();
        config.setUserSig(null);
        config.setUserNickname(null);
        config.setUserFaceUrl(null);
    }

    /** Posts the app's CustomMessage type and content of a received custom message, when it has a type. */
    private static void postMessageEvent(byte[] data) {
        try {
            JsonElement json = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
            if (!json.isJsonObject()) {
                return;
            }
            JsonObject object = json.getAsJsonObject();
            JsonElement type = object.get("type");
            JsonElement content = object.get("content");
            if (type == null || !type.isJsonPrimitive()) {
                return;
            }
            String text = content == null || content.isJsonNull() ? null
                    : content.isJsonPrimitive() ? content.getAsString() : content.toString();
            EventBus.getDefault().post(new MessageEvent(type.getAsString(), text));
        } catch (RuntimeException ignored) {
            // not the app's JSON payload
        }
    }
}
