package com.tencent.liteav.login;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

/**
 * Replacement for the TRTC calling module's ProfileManager (small working replacement): profiles
 * come from the (in-process) IM SDK's user profiles; the own one is the IM login user.
 */
public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    public interface GetUserInfoCallback {
        void onSuccess(UserModel model);

        void onFailed(int code, String msg);
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The logged-in user, or null when nobody is logged in to IM. */
    public UserModel getUserModel() {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            return null;
        }
        UserModel model = new UserModel();
        model.userId = self;
        model.userName = self;
        return model;
    }

    /** Answers on the main thread with the user's IM nickname and avatar (nickname defaults to the id). */
    public void getUserInfoByUserId(final String userId, final GetUserInfoCallback callback) {
        if (callback == null) {
            return;
        }
        if (userId == null || userId.isEmpty()) {
            post(() -> callback.onFailed(-1, "userId is empty"));
            return;
        }
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                if (infos == null || infos.isEmpty()) {
                    post(() -> callback.onFailed(-1, "user not found"));
                    return;
                }
                V2TIMUserFullInfo info = infos.get(0);
                final UserModel model = new UserModel();
                model.userId = userId;
                model.userName = info.getNickName() == null || info.getNickName().isEmpty() ? userId : info.getNickName();
                model.userAvatar = info.getFaceUrl() == null ? "" : info.getFaceUrl();
                post(() -> callback.onSuccess(model));
            }

            @Override
            public void onError(int code, String desc) {
                post(() -> callback.onFailed(code, desc));
            }
        });
    }
}
