/*
 * Shows a centered daily check-in popup with a seven-day grid, fills it from a DailyResult.Daily
 * passed in, and sends the sign-in request when the action button is tapped. onCreate wires the
 * two buttons, highlights the days already signed and writes each day's coin reward.
 * dailySignAction posts the user id, stores the returned coin and cowry totals in the cached User,
 * and closes the popup. The caller learns the outcome through OnDailySignResultListener: true
 * after a successful sign-in, false when the popup is closed with the close button.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ClickUtils;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.home.DailyResult;
import com.fenlatec.zh.bean.home.SignCoin;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class DailySignPopup extends CenterPopupView {

    /**
     * Sign state and reward list for the grid; when null, onCreate wires the buttons but leaves
     * every day cell and label at its layout default.
     */
    private DailyResult.Daily daily;
    /**
     * Optional; each place that calls it checks for null first.
     */
    private OnDailySignResultListener listener;

    /**
     * Leaves daily and listener null, so the grid keeps its layout defaults and sign or close
     * results reach no listener.
     */
    public DailySignPopup(Context context) {
        super(context);
    }

    public DailySignPopup(Context context,DailyResult.Daily daily,OnDailySignResultListener listener) {
        super(context);
        this.daily = daily;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Single debouncing ignores repeated taps inside its window, so a quick double tap sends
        // one sign request; the popup stays open until that request answers.
        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_sign_action),view -> {
            dailySignAction();
        });

        // Closing reports false through the same callback a successful sign-in uses with true, so
        // the listener must read the flag to tell the two apart.
        ClickUtils.applySingleDebouncing(findViewById(R.id.iv_close),view -> {
            dismiss();

            if(listener != null){
                listener.onSignSuccess(false);
            }

        });

        TextView tv_coin_day1,tv_coin_day2,tv_coin_day3,tv_coin_day4,tv_coin_day5,tv_coin_day6,tv_coin_day7;
        tv_coin_day1 = findViewById(R.id.tv_coin_day1);
        tv_coin_day2 = findViewById(R.id.tv_coin_day2);
        tv_coin_day3 = findViewById(R.id.tv_coin_day3);
        tv_coin_day4 = findViewById(R.id.tv_coin_day4);
        tv_coin_day5 = findViewById(R.id.tv_coin_day5);
        tv_coin_day6 = findViewById(R.id.tv_coin_day6);
        tv_coin_day7 = findViewById(R.id.tv_coin_day7);

        RoundLinearLayout ll_day1= findViewById(R.id.lly_day1);
        RoundLinearLayout ll_day2= findViewById(R.id.lly_day2);
        RoundLinearLayout ll_day3= findViewById(R.id.lly_day3);
        RoundLinearLayout ll_day4= findViewById(R.id.lly_day4);
        RoundLinearLayout ll_day5= findViewById(R.id.lly_day5);
        RoundLinearLayout ll_day6= findViewById(R.id.lly_day6);
        RoundLinearLayout ll_day7= findViewById(R.id.lly_day7);

        TextView tv_day1= findViewById(R.id.tv_day1);
        TextView tv_day2= findViewById(R.id.tv_day2);
        TextView tv_day3= findViewById(R.id.tv_day3);
        TextView tv_day4= findViewById(R.id.tv_day4);
        TextView tv_day5= findViewById(R.id.tv_day5);
        TextView tv_day6= findViewById(R.id.tv_day6);
        TextView tv_day7= findViewById(R.id.tv_day7);

        FrameLayout f_day1= findViewById(R.id.fly_day1);
        FrameLayout f_day2= findViewById(R.id.fly_day2);
        FrameLayout f_day3= findViewById(R.id.fly_day3);
        FrameLayout f_day4= findViewById(R.id.fly_day4);
        FrameLayout f_day5= findViewById(R.id.fly_day5);
        FrameLayout f_day6= findViewById(R.id.fly_day6);
        FrameLayout f_day7= findViewById(R.id.fly_day7);

        RoundTextView tv_sigin_day= findViewById(R.id.tv_sigin_day);


        // Returning here keeps the button handlers set above but skips the count text, the
        // highlights and the rewards.
        if(daily == null){
            return;
        }

        // The consecutive-day count drives both the header text and how many cells are
        // highlighted.
        int signedDay = (int) daily.getIsSignDay();
        tv_sigin_day.setText("已经连续签到"+signedDay+"天");

        // Each branch highlights days 1 through signedDay, e.g. 3 highlights days 1, 2 and 3; a
        // count of 0 or above 7 matches no branch and highlights nothing.
        if(signedDay == 1){//第一天签到
            onSelecte(f_day1,ll_day1,tv_day1,tv_coin_day1);
        }else if(signedDay == 2){
            onSelecte(f_day1,ll_day1,tv_day1,tv_coin_day1);
            onSelecte(f_day2,ll_day2,tv_day2,tv_coin_day2);
        }else if(signedDay == 3){
            onSelecte(f_day1,ll_day1,tv_day1,tv_coin_day1);
            onSelecte(f_day2,ll_day2,tv_day2,tv_coin_day2);
            onSelecte(f_day3,ll_day3,tv_day3,tv_coin_day3);
        }else if(signedDay == 4){
            onSelecte(f_day1,ll_day1,tv_day1,tv_coin_day1);
            onSelecte(f_day2,ll_day2,tv_day2,tv_coin_day2);
            onSelecte(f_day3,ll_day3,tv_day3,tv_coin_day3);
            onSelecte(f_day4,ll_day4,tv_day4,tv_coin_day4);
        }else if(signedDay == 5){
            onSelecte(f_day1,ll_day1,tv_day1,tv_coin_day1);
            onSelecte(f_day2,ll_day2,tv_day2,tv_coin_day2);
            onSelecte(f_day3,ll_day3,tv_day3,tv_coin_day3);
            onSelecte(f_day4,ll_day4,tv_day4,tv_coin_day4);
            onSelecte(f_day5,ll_day5,tv_day5,tv_coin_day5);
        }else if(signedDay == 6){
            onSelecte(f_day1,ll_day1,tv_day1,tv_coin_day1);
            onSelecte(f_day2,ll_day2,tv_day2,tv_coin_day2);
            onSelecte(f_day3,ll_day3,tv_day3,tv_coin_day3);
            onSelecte(f_day4,ll_day4,tv_day4,tv_coin_day4);
            onSelecte(f_day5,ll_day5,tv_day5,tv_coin_day5);
            onSelecte(f_day6,ll_day6,tv_day6,tv_coin_day6);
        }else if(signedDay == 7){
            onSelecte(f_day1,ll_day1,tv_day1,tv_coin_day1);
            onSelecte(f_day2,ll_day2,tv_day2,tv_coin_day2);
            onSelecte(f_day3,ll_day3,tv_day3,tv_coin_day3);
            onSelecte(f_day4,ll_day4,tv_day4,tv_coin_day4);
            onSelecte(f_day5,ll_day5,tv_day5,tv_coin_day5);
            onSelecte(f_day6,ll_day6,tv_day6,tv_coin_day6);
            onSelecte(f_day7,ll_day7,tv_day7,tv_coin_day7);
        }


        String signReward = daily.getSignReward();

        // The reward string is comma separated, one value per day, and indexes 0 to 5 are read, so
        // it must hold at least six values; e.g. "10,20,30,40,50,60,70" gives day 1 "+10" and day
        // 6 "+60", each followed by the coin suffix.
        String[] signed = signReward.split(",");
        tv_coin_day1.setText("+"+signed[0]+"金币");
        tv_coin_day2.setText("+"+signed[1]+"金币");
        tv_coin_day3.setText("+"+signed[2]+"金币");
        tv_coin_day4.setText("+"+signed[3]+"金币");
        tv_coin_day5.setText("+"+signed[4]+"金币");
        tv_coin_day6.setText("+"+signed[5]+"金币");


    }

    /**
     * Marks one day cell as signed: checked background on the frame, white fill on the rounded
     * layout, and the same purple on the day label and its coin label. It is called once per
     * signed day, and the calls do not depend on one another's order.
     */
    private void onSelecte(FrameLayout f_day,RoundLinearLayout l_day,TextView tv_day,TextView tv_day_coin){
        f_day.setBackgroundResource(R.drawable.gift_check_bg);
        // The color resource is resolved to an ARGB color before it is applied.
        l_day.getDelegate().setBackgroundColor(getContext().getResources().getColor(R.color.white));
        tv_day.setTextColor(Color.parseColor("#C681FA"));
        tv_day_coin.setTextColor(Color.parseColor("#C681FA"));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.daily_sign_layout;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }


    /**
     * Sends the sign-in request for the current user. The popup closes only on success, so after
     * an error the toast shows the server message and the user can tap again.
     */
    private void dailySignAction(){

        JSONObject jsonObject = new JSONObject();
        // The user id is read from UserManager at tap time, not when the popup was built.
        jsonObject.put("userId", UserManager.get().getId());

        RetrofitHelper.getApiService().doSign(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<SignCoin>() {
                    @Override
                    public void onSuccess(String msg, SignCoin data) {

                        // Overwrites the cached user's gold and cowry with the totals in the
                        // response, then stores the user back through setUser.
                        User user = UserManager.get().getUser();
                        user.setGold(data.getCoin());
                        user.setCowry(data.getCowry());
                        UserManager.get().setUser(user);

                        ToastUtil.toastShortMessage("签到成功");

                        // Dismiss runs before the callback, so the listener runs while the popup
                        // is already closing.
                        dismiss();

                        if(listener != null){
                            listener.onSignSuccess(true);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });

    }


    public interface OnDailySignResultListener{
        void onSignSuccess(boolean isSigned);
    }
}
