package com.fenlatec.zh.im;

import android.text.TextUtils;

import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.Review;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.LBLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Content check before something is sent or saved. Text goes to the server's check
 * (message/inspectContent) and the answer comes back on the main thread. When the check cannot be
 * reached the text passes, so a broken check does not stop people from chatting. Pictures and
 * videos are checked by the IM backend once uploaded; here only the local file is looked at.
 */
public class MessageIntercept {
    private static final String TAG = "MessageIntercept";

    /**
     * Checks text before it goes to toUserId ("" when it goes to nobody, e.g. a saved greeting);
     * scene tells the server where the text is used (0x68 chat, 102 greeting).
     */
    public static void onTextRevice(String text, String toUserId, int scene, MessageInterceptListener listener) {
        // Empty text skips the server and passes at once, on the caller's thread; null is reported
        // as "".
        if (TextUtils.isEmpty(text)) {
            listener.onIntercept(true, text == null ? "" : text);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.get().getId());
        map.put("toUserId", toUserId == null ? "" : toUserId);
        map.put("type", scene);
        map.put("content", text);
        RetrofitHelper.getApiService().onContentReview(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<Review>() {
                    @Override
                    public void onSuccess(String msg, Review review) {
                        // No verdict in the reply counts as passed.
                        listener.onIntercept(review == null || review.isInspectResult(), text);
                    }

                    @Override
                    public void onError(String msg) {
                        LBLog.e(TAG, "check failed, text passes: " + msg);
                        listener.onIntercept(true, text);
                    }
                });
    }

    /**
     * A picture or video passes when its file is there and not empty.
     */
    public static void onImageReview(String path, MessageInterceptListener listener) {
        // A missing path, a directory or a zero-byte file fails. The listener gets "" for a null
        // path.
        boolean pass = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            pass = file.isFile() && file.length() > 0;
        }
        listener.onIntercept(pass, path == null ? "" : path);
    }
}
