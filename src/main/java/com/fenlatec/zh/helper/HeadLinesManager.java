/*
 * Keeps a process-wide headline feed of gift records. It polls the server on a Handler loop and
 * sorts each record by unit value times count into a common tier (199 to 298) and a valuable tier
 * (299 and up). Records already seen are dropped; common ones go to registered OnResponseCallback
 * listeners and valuable ones to a GiftCountDownRunner. Custom IM messages of type "9", and gifts
 * the user sends, enter the same two tiers directly. Per user, SharedPreferences keep which
 * valuable records were played and which were fetched but not played; they are loaded on creation
 * and written by onReset.
 */
package com.fenlatec.zh.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.common.reflect.TypeToken;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.app.TickManager;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.home.Gift;
import com.fenlatec.zh.bean.home.GiftListResult;
import com.fenlatec.zh.bean.home.HeadLineRes;
import com.fenlatec.zh.bean.home.HeadlinesInfo;
import com.fenlatec.zh.login.LoginActivity;
import com.fenlatec.zh.net.BaseResponse;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.OneKeyLoginManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.observers.ResourceObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with TUIKit in the constructor, so onNewMessage(V2TIMMessage) receives incoming IM
 * messages.
 */
public class HeadLinesManager extends IMEventListener {

    /**
     * Receivers of the common-tier feed; addResponseCallback keeps it free of duplicates and
     * onRelease empties it.
     */
    private List<OnResponseCallback> callbacks = new ArrayList<>();
    /**
     * Created lazily by get() and set back to null by onRelease, so the next get() builds a fresh
     * instance that reloads the stored lists and restarts polling.
     */
    private static HeadLinesManager onInstance;
    /**
     * While this is null or empty, each poll takes the response's fake list, so fake entries are
     * merged only on the first poll that returns a non-empty one.
     */
    private List<HeadlinesInfo> mFakeData = new ArrayList<>();
    /**
     * Every common-tier record already delivered; onDeduplication passes on only records with a
     * giftRecordId not found here.
     */
    private List<HeadlinesInfo> commonGiftList = new ArrayList<>();
    /**
     * Every valuable-tier record already handed to the runner by polling; onReset subtracts
     * playedList from it to find what is still unplayed.
     */
    private List<HeadlinesInfo> specialGiftList = new ArrayList<>();
    /**
     * Filled through addPlayedList and stored under the user id plus "Head_Played".
     */
    private List<HeadlinesInfo> playedList;
    /**
     * Unplayed records saved by an earlier onReset; onDeduplication uses them once, then clears
     * the list and its stored key.
     */
    private List<HeadlinesInfo> noplayList;
    /**
     * Gift catalogue parsed from the "gift" preference; stays null when that preference is empty
     * or parses to null.
     */
    private List<Gift> giftList;
    /**
     * Null after onRelease, which the network callbacks check so late responses neither deliver
     * data nor reschedule.
     */
    private Handler mHandler;
    /**
     * A record whose giftValue times giftCount is below 199 is dropped.
     */
    private static final int CommentGiftFlag = 199;
    /**
     * Example: a unit value of 100 times a count of 3 gives 300, which is valuable; 100 times 2
     * gives 200, which is common.
     */
    private static final int ValuableGiftFlag = 299;
    /**
     * Posted on the same Handler as the poll, so onRelease can cancel both.
     */
    private GiftCountDownRunner giftCountDownRunner;

    /**
     * The constructor builds a Handler without a Looper argument, so the first call must come from
     * a thread that has a Looper.
     */
    public static HeadLinesManager get() {
        if (onInstance == null) {
            onInstance = new HeadLinesManager();
        }
        return onInstance;
    }

    private HeadLinesManager() {
        String gift = SPStaticUtils.getString("gift");
        if (!StringUtils.isEmpty(gift)) {
            GiftListResult listResult = JSON.parseObject(gift, GiftListResult.class);
            if (listResult != null) {
                giftList = listResult.getRes().getGifts();
            }
        }
        mHandler = new Handler();
        giftCountDownRunner = new GiftCountDownRunner(mHandler);
        init();
        TUIKit.addIMEventListener(this);
        Log.d("上电视", "开始");
        // The first poll runs one second after creation; loopRun is already set because field
        // initializers run before the constructor body.
        mHandler.postDelayed(loopRun, 1000);
    }

    /**
     * A missing or empty stored value gives null from Gson, which is replaced by an empty list so
     * later loops never meet null.
     */
    private void init() {
        playedList = GsonUtils.fromJson(SPUtils.getInstance().getString(UserManager.get().getId() + "Head_Played")
                , new TypeToken<List<HeadlinesInfo>>() {
                }.getType());
        noplayList = GsonUtils.fromJson(SPUtils.getInstance().getString(UserManager.get().getId()
                + "Head_NoPlay"), new TypeToken<List<HeadlinesInfo>>() {
        }.getType());
        if (playedList == null) {
            playedList = new ArrayList<>();
        }
        if (noplayList == null) {
            noplayList = new ArrayList<>();
        }
    }

    /**
     * A callback already registered is ignored, so each listener gets each batch once.
     */
    public void addResponseCallback(OnResponseCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeResponseCallback(OnResponseCallback callback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    /**
     * Gift listeners live in the runner, which is why onRelease clears them through
     * removeAllListener.
     */
    public void addGiftListener(OnHeadGiftListener giftListener) {
        giftCountDownRunner.addGiftListener(giftListener);
    }

    public void removeGiftListener(OnHeadGiftListener onGiftListener) {
        giftCountDownRunner.removeGiftListener(onGiftListener);
    }

    /**
     * onCallback gets a whole batch from a poll; onNewMessage gets a single record from an IM
     * message or a sent gift.
     */
    public interface OnResponseCallback {
        void onCallback(List<HeadlinesInfo> headLineList);

        void onNewMessage(HeadlinesInfo info);
    }

    public interface OnHeadGiftListener {
        void onStart(HeadlinesInfo info, long countDown);

        void onTick(HeadlinesInfo info, long countDown);

        void onNext();
    }

    /**
     * Cancels any pending poll and countdown post; nulling the handler makes in-flight responses
     * return without rescheduling.
     */
    public void onRelease() {
        callbacks.clear();
        giftCountDownRunner.removeAllListener();
        if (mHandler != null) {
            mHandler.removeCallbacks(loopRun);
            mHandler.removeCallbacks(giftCountDownRunner);
            mHandler = null;
        }
        onInstance = null;
    }

    /**
     * Saves the lists but leaves polling running.
     */
    public void onStop() {
        onReset();
    }

    /**
     * Stores playedList as is and, as unplayed, specialGiftList minus playedList by giftRecordId.
     * Example: special {1,2,3} and played {2} store {1,3} as unplayed.
     */
    public void onReset() {
        List<HeadlinesInfo> noList = new ArrayList<>();
        if (!playedList.isEmpty()) {
            for (HeadlinesInfo infoFull : specialGiftList) {
                boolean isPlay = false;
                for (HeadlinesInfo info : playedList) {
                    if (infoFull.getGiftRecordId() == info.getGiftRecordId()) {
                        isPlay = true;
                        break;
                    }
                }
                if (!isPlay) {
                    noList.add(infoFull);
                }
            }
        } else {
            noList.addAll(specialGiftList);
        }
        // Both keys include the user id, so each account on the device keeps its own lists.
        SPUtils.getInstance().put(UserManager.get().getId() + "Head_Played", GsonUtils.toJson(playedList));
        SPUtils.getInstance().put(UserManager.get().getId() + "Head_NoPlay", GsonUtils.toJson(noList));
    }

    /**
     * Delivers one batch to every callback in registration order.
     */
    private void refreshData(List<HeadlinesInfo> headLineList) {
        for (OnResponseCallback callback : callbacks) {
            callback.onCallback(headLineList);
        }
    }

    /**
     * Overloads the IM listener method of the same name and pushes a single common-tier record to
     * every callback.
     */
    public void onNewMessage(HeadlinesInfo headlinesInfo) {
        for (OnResponseCallback callback : callbacks) {
            callback.onNewMessage(headlinesInfo);
        }
    }

    /**
     * A field so onRelease can remove pending posts of this same Runnable.
     */
    public Runnable loopRun = this::requestData;

    /**
     * Each reply schedules the next poll itself, so only one poll is pending as long as nothing
     * else posts loopRun.
     */
    private void requestData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());

        RetrofitHelper.getApiService().getHeadLines(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResourceObserver<BaseResponse<HeadLineRes.Res>>() {
                    @Override
                    public void onNext(BaseResponse<HeadLineRes.Res> resBaseResponse) {
                        // After onRelease the handler is null, so the reply is ignored and the
                        // loop ends.
                        if (mHandler == null) return;
                        if ("10000".equals(resBaseResponse.getCode())) {
                            List<HeadlinesInfo> bigList = new ArrayList<>();
                            List<HeadlinesInfo> lowList = new ArrayList<>();
                            // The else branch handles an empty or null real list.
                            if (resBaseResponse.getRes().getRealList() != null && !resBaseResponse.getRes().getRealList().isEmpty()) {
                                for (HeadlinesInfo info : resBaseResponse.getRes().getRealList()) {
                                    // Example: giftValue 50 and giftCount 5 give 250 for lowList;
                                    // 60 times 5 gives 300 for bigList; 30 times 5 gives 150 and
                                    // is dropped.
                                    int value = info.getGiftValue() * info.getGiftCount();
                                    if (value >= ValuableGiftFlag) {
                                        bigList.add(info);
                                    } else if (value < ValuableGiftFlag && value >= CommentGiftFlag) {
                                        lowList.add(info);
                                    }
                                }
                                List<HeadlinesInfo> commonHeadLines = onDeduplication(lowList, 0);
                                List<HeadlinesInfo> valuableHeadLines = onDeduplication(bigList, 1);
                                // Fake entries join only the first batch and are not recorded in
                                // commonGiftList.
                                if (mFakeData == null || mFakeData.isEmpty()) {
                                    mFakeData = resBaseResponse.getRes().getFakeList();
                                    commonHeadLines.addAll(mFakeData);
                                }
                                refreshData(commonHeadLines);
                                giftCountDownRunner.addGift(valuableHeadLines);

                                // The next poll is scheduled after a "10000" response or an
                                // onError. Any other code stops the loop until something posts
                                // loopRun again.
                                mHandler.postDelayed(loopRun, resBaseResponse.getRes().getIntervalTime() * 1000L);
                            } else {
                                // With no real records, fake data is shown when first received,
                                // then again on each poll only while no real common record has
                                // ever been delivered.
                                if (mFakeData == null || mFakeData.isEmpty()) {
                                    mFakeData = resBaseResponse.getRes().getFakeList();
                                    lowList.addAll(mFakeData);
                                    refreshData(lowList);
                                } else {
                                    if (commonGiftList.isEmpty()) {
                                        refreshData(mFakeData);
                                    }
                                }
                                // The interval is in seconds: 5 gives a 5000 ms delay.
                                mHandler.postDelayed(loopRun, resBaseResponse.getRes().getIntervalTime() * 1000L);
                            }
                        } else if ("12001".equals(resBaseResponse.getCode())) {
                            ToastUtil.toastShortMessage("您的账号涉嫌违规操作,已强制踢下线！");
                            logout(LBApplication.instance());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mHandler == null) return;
                        // A failed request is retried after one second instead of the server
                        // interval.
                        mHandler.postDelayed(loopRun, 1000);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The local logout runs whether the IM logout succeeds or fails.
     */
    public void logout(Context mContext) {
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                doLogout(mContext);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                doLogout(mContext);
            }
        });
    }

    /**
     * onRelease removes any pending poll, so no request is sent after the user is cleared; one-key
     * login starts only after all local state is gone.
     */
    private void doLogout(Context mContext) {
        TickManager.get().stopTick();
        TUIKit.unInit();
        UserManager.get().cleanUser();
        onRelease();
        OneKeyLoginManager.getInstance().oneKeyLogin(mContext, true,
                new OneKeyLoginManager.OnOneKeyLoginResult() {
                    @Override
                    public void onVerifyActivityStart() {
                        // All activities close once the one-key verification screen starts.
                        ActivityUtil.getInstance().finishAllActivity();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Error 1001 falls back to LoginActivity; other errors only show the
                        // message. NEW_TASK is required because the context may be the
                        // application, as in the "12001" path.
                        if (code == 1001) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                            ActivityUtil.getInstance().finishAllActivity();
                        } else {
                            ToastUtil.toastShortMessage(message);
                        }
                    }

                    @Override
                    public void onOneLoginSuccess() {

                    }
                });
    }

    /**
     * Returns the records of data not delivered before and records them as delivered. With isBig
     * 0, while commonGiftList is empty, data is returned unfiltered and stored whole; afterwards a
     * record is dropped if its giftRecordId is already stored, and since each kept record is
     * stored at once, a repeat in the same batch is dropped too.
     */
    private List<HeadlinesInfo> onDeduplication(List<HeadlinesInfo> data, int isBig) {
        if (isBig == 0) {
            if (commonGiftList.isEmpty()) {
                commonGiftList.addAll(data);
                return data;
            }
            List<HeadlinesInfo> result = new ArrayList<>();
            for (HeadlinesInfo info : data) {
                boolean isSame = false;
                for (HeadlinesInfo full : commonGiftList) {
                    if (info.getGiftRecordId() == full.getGiftRecordId()) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) {
                    result.add(info);
                    commonGiftList.add(info);
                }
            }
            return result;
        } else {
            // Valuable path, step one: drop records already in playedList.
            List<HeadlinesInfo> diffSrcList = new ArrayList<>();
            List<HeadlinesInfo> result = new ArrayList<>();
            if (!(playedList == null || playedList.isEmpty())) {
                for (HeadlinesInfo infoFull : data) {
                    boolean isDifference = false;
                    for (HeadlinesInfo played : playedList) {
                        if (infoFull.getGiftRecordId() == played.getGiftRecordId()) {
                            isDifference = true;
                            break;
                        }
                    }
                    if (isDifference) continue;
                    diffSrcList.add(infoFull);
                }
            } else {
                diffSrcList.addAll(data);
            }

            List<HeadlinesInfo> diffNoPlayList = new ArrayList<>();
            List<HeadlinesInfo> boomHeadLineList = new ArrayList<>();
            // Step two: records also found in noplayList move to the end, taking the stored copy;
            // noplayList and its key are then cleared even if data was empty. Example: played {1},
            // unplayed {3} and data {1,2,3} give {2} then {3}, so {2,3}.
            if (!(noplayList == null || noplayList.isEmpty())) {
                for (HeadlinesInfo infoFull : diffSrcList) {
                    boolean isDifference = false;
                    for (HeadlinesInfo info : noplayList) {
                        if (infoFull.getGiftRecordId() == info.getGiftRecordId()) {
                            boomHeadLineList.add(info);
                            isDifference = true;
                            break;
                        }
                    }
                    if (isDifference) continue;
                    diffNoPlayList.add(infoFull);
                }
                diffNoPlayList.addAll(boomHeadLineList);
                noplayList.clear();
                SPUtils.getInstance().remove(UserManager.get().getId() + "Head_NoPlay");
            } else {
                diffNoPlayList.addAll(diffSrcList);
            }
            // Step three filters against specialGiftList as the common tier does, so polling never
            // passes the runner the same giftRecordId twice during this instance's life.
            if (specialGiftList.isEmpty()) {
                result.addAll(diffNoPlayList);
                specialGiftList.addAll(result);
                return result;
            } else {
                for (HeadlinesInfo diffGiftListener : diffNoPlayList) {
                    boolean isSame = false;
                    for (HeadlinesInfo full : specialGiftList) {
                        if (diffGiftListener.getGiftRecordId() == full.getGiftRecordId()) {
                            isSame = true;
                            break;
                        }
                    }
                    if (!isSame) {
                        result.add(diffGiftListener);
                        specialGiftList.add(diffGiftListener);
                    }
                }
            }
            return result;
        }
    }

    /**
     * A custom message of type "9" with giftCode above 201 becomes a headline addressed to the
     * current user; its content "giftValue" is read as the count and "giftprice" as the unit
     * price.
     */
    @Override
    public void onNewMessage(V2TIMMessage msg) {
        super.onNewMessage(msg);
        //接收礼物消息
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            byte[] data = msg.getCustomElem().getData();
            // Decoded with the platform default charset.
            String json = new String(data);
            JSONObject jsonObject = JSONObject.parseObject(json);
            Log.d("HeadLinesManager", "收到新消息---->" + jsonObject.toJSONString());
            if ("9".equals(jsonObject.getString("type"))) {
                JSONObject content = jsonObject.getJSONObject("content");
                String giftName = EncodeUtils.urlDecode(content.getString("giftName")); //名字
                int count = content.getIntValue("giftValue");//数量
                // A non-numeric giftCode makes Integer.parseInt throw NumberFormatException here.
                int giftCode = Integer.parseInt(content.getString("giftCode"));//礼物ID

                if (giftCode > 201) {
                    int price = content.getIntValue("giftprice");//单个礼物价格
                    Log.d("HeadLinesManager", "收到新礼物---->" + giftName + "---数量--" + count + "---价格---" + price);
                    HeadlinesInfo headlinesInfo = new HeadlinesInfo();
                    headlinesInfo.setFromId(msg.getUserID());//发送者的id
                    // The sender nickname is stored Base64-encoded; the receiver name is the
                    // current user's nickname as returned.
                    headlinesInfo.setFromName(Base64Utils.encode(msg.getNickName().getBytes()));//发送者的昵称  base64
                    headlinesInfo.setToId(UserManager.get().getId() + "");//接受者的id
                    headlinesInfo.setToName(UserManager.get().getNickName());//接受者的昵称
                    headlinesInfo.setGiftCount(count);//礼物数量
                    headlinesInfo.setGiftId(giftCode);//礼物的类型
                    headlinesInfo.setGiftValue(price);//礼物价格
                    headlinesInfo.setGiftName(giftName);//礼物名称
                    // Same thresholds as polling: price 100 and count 2 give 200, sent straight to
                    // callbacks; price 150 and count 2 give 300, queued with addNext; below 199
                    // nothing happens.
                    int effectValue = price * count;
                    if (effectValue >= ValuableGiftFlag) {
                        giftCountDownRunner.addNext(headlinesInfo);
                    } else if (effectValue < ValuableGiftFlag && effectValue >= CommentGiftFlag) {
                        onNewMessage(headlinesInfo);
                    }
                }
            }
        }
    }

    /**
     * 发送礼物成功之后处理
     *
     * @param info       消息
     * @param friendName 赠送对象
     */
    public void sendGiftSuccess(MessageInfo info, String friendName) {
        // Parses the sent message as onNewMessage does, but the receiver name comes from
        // friendName, Base64-encoded like the sender's, so friendName must be non-null.
        V2TIMMessage msg = info.getTimMessage();
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            byte[] data = msg.getCustomElem().getData();
            String json = new String(data);
            JSONObject jsonObject = JSONObject.parseObject(json);
            Log.d("HeadLinesManager", "收到新消息---->" + jsonObject.toJSONString());
            if ("9".equals(jsonObject.getString("type"))) {
                JSONObject content = jsonObject.getJSONObject("content");
                String giftName = EncodeUtils.urlDecode(content.getString("giftName")); //名字
                int count = content.getIntValue("giftValue");//数量
                int giftCode = Integer.parseInt(content.getString("giftCode"));//礼物ID

                if (giftCode > 201) {
                    int price = content.getIntValue("giftprice");//单个礼物价格
                    Log.d("HeadLinesManager", "收到新礼物---->" + giftName + "---数量--" + count + "---价格---" + price);
                    HeadlinesInfo headlinesInfo = new HeadlinesInfo();
                    headlinesInfo.setFromId(msg.getUserID());
                    headlinesInfo.setFromName(Base64Utils.encode(msg.getNickName().getBytes()));//昵称  base64
                    headlinesInfo.setToId(msg.getUserID());
                    headlinesInfo.setToName(Base64Utils.encode(friendName.getBytes()));//接受者的昵称  base64
                    headlinesInfo.setGiftCount(count);//礼物数量
                    headlinesInfo.setGiftId(giftCode);//礼物的类型
                    headlinesInfo.setGiftValue(price);//礼物价格
                    headlinesInfo.setGiftName(giftName);//礼物名称
                    // Same tiering as for incoming gifts.
                    int effectValue = price * count;
                    if (effectValue >= ValuableGiftFlag) {
                        giftCountDownRunner.addNext(headlinesInfo);
                    } else if (effectValue < ValuableGiftFlag && effectValue >= CommentGiftFlag) {
                        onNewMessage(headlinesInfo);
                    }
                }
            }
        }
    }

    /**
     * Adds the record unless one with the same giftRecordId is listed; the list reaches storage
     * only at the next onReset.
     */
    public void addPlayedList(HeadlinesInfo info) {
        boolean canPlayed = false;
        for (HeadlinesInfo headlinesInfo : playedList) {
            if (info.getGiftRecordId() == headlinesInfo.getGiftRecordId()) {
                canPlayed = true;
                break;
            }
        }
        if (!canPlayed) {
            playedList.add(info);
        }
    }

    /**
     * Returns the catalogue read at construction, possibly null; nothing shown here refreshes it.
     */
    public List<Gift> getGiftList() {
        return giftList;
    }
}
