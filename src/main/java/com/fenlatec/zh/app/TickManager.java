/*
 * Keeps a repeating heartbeat request going for the logged-in user. startTick posts a runnable
 * that sends the user id to the server. On success the next run is scheduled after the server's
 * intervalTime seconds, and on error after five minutes. stopTick only removes runs that have not
 * started yet, so a reply to a request already sent still posts the next run. A separate method
 * reports a user interaction type and content and ignores the reply.
 */
package com.fenlatec.zh.app;

import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.internal.LinkedTreeMap;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;

/**
 * 用户在线状态的定时更新，间隔由接口返回，请求失败时5分钟后重试
 */
public class TickManager {
    /**
     * The no-argument Handler binds to the current thread's Looper, so get() must first run on a
     * thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler();
    private static TickManager onInstance;
    private long delayMillis = 5 * 60 * 1000;

    private TickManager() {
    }

    public static TickManager get() {
        if (onInstance == null) {
            onInstance = new TickManager();
        }
        return onInstance;
    }

    private Runnable tickRunnable = () -> {
        tickRequest();
    };

    public void startTick() {
        if (mHandler != null) {
            Log.d("TickManager", "开始tick");
            // Each call posts one more run, so calling this twice starts two independent chains.
            mHandler.post(tickRunnable);
        }
    }

    public void stopTick() {
        if (mHandler != null) {
            Log.d("TickManager", "停止tick");
            mHandler.removeCallbacks(tickRunnable);
        }
    }

    private void tickRequest() {
        UserInfo userInfo = UserInfo.getUserInfo();
        // With no logged-in user this returns without rescheduling, and ticking stays stopped
        // until startTick is called again.
        if (userInfo == null) {
            return;
        }

        JSONObject object = new JSONObject();
        object.put("userId", userInfo.getId());

        RetrofitHelper.getApiService().onTick(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String errorMsg, Object data) {
                        LinkedTreeMap map = (LinkedTreeMap) data;
                        // Gson stores untyped JSON numbers as Double, so seconds are cast and
                        // scaled; for example, 30 becomes 30000 ms.
                        double time = (double) (map.get("intervalTime"));
                        mHandler.postDelayed(tickRunnable, (long) (1000 * time));
                    }

                    @Override
                    public void onError(String msg) {
                        // Any failure retries after the fixed 300000 ms.
                        mHandler.postDelayed(tickRunnable, delayMillis);
                    }
                });
    }

    /**
     * 用户交互通知
     */
    public void onActiviation(int type, String content) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("content", content);

        // Both callbacks are empty, so the outcome is ignored and nothing is retried.
        RetrofitHelper.getApiService().onTickActivition(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object data) {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

}
