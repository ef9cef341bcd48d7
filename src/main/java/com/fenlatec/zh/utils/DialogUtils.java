package com.fenlatec.zh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.view.CallCoinCallback;
import com.fenlatec.zh.chat.view.CallCoinRechargePopView;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.view.CallHangupTipPopView;
import com.fenlatec.zh.view.CertificationReminderPop;
import com.fenlatec.zh.view.ChatGiftPopView;
import com.fenlatec.zh.view.ChatSweetDialogPopup;
import com.fenlatec.zh.view.ChatVoicePop;
import com.fenlatec.zh.view.CommonCallBack;
import com.fenlatec.zh.view.ConfessionPopView;
import com.fenlatec.zh.view.FirstRechargePopup;
import com.fenlatec.zh.view.GifDialog;
import com.fenlatec.zh.view.GoOnConfessionPopView;
import com.fenlatec.zh.view.OneKeyTipPopView;
import com.fenlatec.zh.view.RechargeCallback;
import com.fenlatec.zh.view.RedEnvelopePopView;
import com.fenlatec.zh.view.RedEnvelopePopup;
import com.fenlatec.zh.view.RedEnvelopePopup1;
import com.fenlatec.zh.view.ReportPopView;
import com.fenlatec.zh.view.SpeedRulePopView;
import com.fenlatec.zh.view.SweetDialogPopup;
import com.fenlatec.zh.view.TipPopView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

/**
 * The app's popups in one place: each method builds its popup for the given context and shows it
 * over that activity through XPopup. A null context, or one whose activity is finishing, shows
 * nothing.
 */
public class DialogUtils {

    /** Recharge reasons passed by the callers of showRechargeDialog. */
    private static final int RECHARGE_STRIKE = 1;
    private static final int RECHARGE_GIFT = 2;
    private static final int RECHARGE_CALL = 3;
    private static final int RECHARGE_MESSAGE = 4;

    private DialogUtils() {
    }

    /**
     * Women (sex 0) must have passed both the real-person check (identification 1) and the
     * real-name check (isRealName 1) before chatting, calling or greeting. Returns true when one of
     * them is missing: the reminder is then shown and the caller stops. Other users pass.
     */
    public static boolean showCertificationReminder(Context context) {
        UserManager userManager = UserManager.get();
        if (userManager.getSex() != 0) {
            return false;
        }
        if (userManager.getIdentification() == 1 && userManager.getIsRealName() == 1) {
            return false;
        }
        if (canShow(context)) {
            new XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(new CertificationReminderPop(context))
                    .show();
        }
        return true;
    }

    /**
     * Coin recharge sheet; type says what the coins were short for (1 greeting, 2 gift, 3 call,
     * 4 message) and picks the line shown above the packages. Without a callback the sheet refreshes
     * the balance itself after a payment.
     */
    public static void showRechargeDialog(Context context, int type) {
        showRecharge(context, type, null);
    }

    /**
     * As showRechargeDialog(context, type), and callback.onRecargeClose() runs once when the sheet
     * closes unpaid.
     */
    public static void showRechargeDialog(Context context, int type, RechargeCallback callback) {
        final boolean[] closed = {false};
        showRecharge(context, type, isCan -> {
            // The sheet reports false when it closes unpaid (pay failure, cancel, dismiss), twice
            // on a pay failure.
            if (!isCan && !closed[0]) {
                closed[0] = true;
                if (callback != null) {
                    callback.onRecargeClose();
                }
            }
        });
    }

    private static void showRecharge(Context context, int type, CallCoinCallback callback) {
        if (!canShow(context)) {
            return;
        }
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(new CallCoinRechargePopView(context, rechargeText(type), callback))
                .show();
    }

    private static String rechargeText(int type) {
        switch (type) {
            case RECHARGE_STRIKE:
                return "金币不足，充值后继续搭讪";
            case RECHARGE_GIFT:
                return "金币不足，充值后即可赠送礼物";
            case RECHARGE_CALL:
                return "金币不足，充值后即可发起通话";
            case RECHARGE_MESSAGE:
                return "金币不足，充值后即可继续聊天";
            default:
                return "金币不足，请充值";
        }
    }

    /**
     * The short "greeting sent" animation; it closes itself once played.
     */
    public static void showStrikeDialog(Context context) {
        if (!canShow(context)) {
            return;
        }
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .asCustom(new GifDialog(context, R.drawable.strike_success, 1500, 1))
                .show();
    }

    /**
     * Plays the given GIF without text (the check-in result) and closes delayMillis after it has
     * loaded.
     */
    public static void showSiginDialog(Context context, int gifResId, long delayMillis) {
        if (!canShow(context)) {
            return;
        }
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .asCustom(new GifDialog(context, gifResId, delayMillis, 0))
                .show();
    }

    /**
     * The closed red envelope of a task reward in its normal size.
     */
    public static void showRedEnvelopeDialog(Context context, CommonResult.SweetData sweetData) {
        if (!canShow(context) || sweetData == null) {
            return;
        }
        showEnvelope(context, new RedEnvelopePopup(context, sweetData));
    }

    /**
     * The flipping red envelope of a task reward; callback (may be null) runs when it is closed.
     */
    public static void showRedEnvelopeDialog(Context context, CommonResult.SweetData sweetData, CommonCallBack callback) {
        if (!canShow(context) || sweetData == null) {
            return;
        }
        showEnvelope(context, new RedEnvelopePopView(context, callback, sweetData));
    }

    /**
     * The flipping red envelope; type 1 is a greeting reward in points, any other type a task
     * reward in coins.
     */
    public static void showRedEnvelopeDialog(Context context, CommonResult.SweetData sweetData, int type, CommonCallBack callback) {
        if (!canShow(context) || sweetData == null) {
            return;
        }
        showEnvelope(context, new RedEnvelopePopView(context, callback, sweetData, type));
    }

    /**
     * The opened red envelope, for a reply with a task; callback runs when the user takes the
     * reward, not when it is closed.
     */
    public static void showRedEnvelopeDialog1(Context context, CommonResult.SweetData sweetData, CommonCallBack callback) {
        if (!canShow(context) || sweetData == null || sweetData.getTaskId() <= 0) {
            return;
        }
        RedEnvelopePopup1 popup = new RedEnvelopePopup1(context, sweetData);
        popup.initClick(callback);
        showEnvelope(context, popup);
    }

    private static void showEnvelope(Context context, BasePopupView popup) {
        // Closed only through its own buttons, so the reward cannot be lost by a stray tap.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show();
    }

    public static void showChatGiftDialog(Context context, ChatGiftPopView.OnSendGiftListener listener) {
        if (!canShow(context)) {
            return;
        }
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(new ChatGiftPopView(context, listener))
                .show();
    }

    /**
     * Voice or video call choice with the per-minute fee of each.
     */
    public static void showChatAudioDialog(Context context, int voiceFee, int videoFee, ChatVoicePop.OnVoiceOrVideoClickListener listener) {
        if (!canShow(context)) {
            return;
        }
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(new ChatVoicePop(context, listener, voiceFee, videoFee))
                .show();
    }

    public static void showCallHangupTipDialog(Context context, CallHangupTipPopView.CallHangupTipListener listener) {
        if (!canShow(context)) {
            return;
        }
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(new CallHangupTipPopView(context, listener))
                .show();
    }

    public static void showConfessionPop(Context context, int gold, int userId, String userAvatar,
                                         ConfessionPopView.OnConfessionListener listener) {
        if (!canShow(context)) {
            return;
        }
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(new ConfessionPopView(context, gold, userId, userAvatar, listener))
                .show();
    }

    /**
     * Confession still running until failureTime: offers to confess again.
     */
    public static void showConfessionGoOnPop(Context context, int gold, int userId, String userAvatar, String failureTime,
                                             GoOnConfessionPopView.onNextListener listener) {
        if (!canShow(context)) {
            return;
        }
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(new GoOnConfessionPopView(context, gold, userId, userAvatar, failureTime, listener))
                .show();
    }

    /**
     * Tells the user that the confession to this user ran out at failureTime.
     */
    public static void showTimeoutPop(Context context, String failureTime) {
        showTip(context, "你对TA的告白已于" + (failureTime == null ? "" : failureTime) + "到期，可以再次告白哦", null);
    }

    /**
     * The first-recharge offer (paid with WeChat Pay).
     */
    public static void showFirstPayDialog(Context context) {
        if (!canShow(context)) {
            return;
        }
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new FirstRechargePopup(context, "首充特惠"))
                .show();
    }

    /**
     * Intimacy level with the chat partner, whose avatar is userAvatar.
     */
    public static void showIntimacyDialog(Context context, double sweetValue, String userAvatar) {
        if (!canShow(context)) {
            return;
        }
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(new ChatSweetDialogPopup(context, sweetValue, userAvatar))
                .show();
    }

    /**
     * Intimacy too low: offers a gift (and chatting for type 0).
     */
    public static void showSweetDialog(Context context, int type, SweetDialogPopup.OnSweetDialogListener listener) {
        if (!canShow(context)) {
            return;
        }
        SweetDialogPopup popup = new SweetDialogPopup(context, type);
        popup.initClick(listener);
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show();
    }

    /**
     * How the intimacy ranking and "one-key ranking" work.
     */
    public static void showOneKeyTipPop(Context context) {
        if (!canShow(context)) {
            return;
        }
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(new OneKeyTipPopView(context))
                .show();
    }

    /**
     * Report sheet that leads to the feedback screen.
     */
    public static void showReportDialg(Context context) {
        if (!canShow(context)) {
            return;
        }
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(new ReportPopView(context))
                .show();
    }

    /**
     * Rules of speed dating; type 1 is voice, any other value video.
     */
    public static void showSpeedDatingRuleDialog(Context context, int type) {
        if (!canShow(context)) {
            return;
        }
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(new SpeedRulePopView(context, type))
                .show();
    }

    /**
     * A message; with a listener it asks for confirmation and calls listener.onTip() on confirm.
     */
    public static void showTipDialog(Context context, String content, TipPopView.TipListener listener) {
        showTip(context, content, listener);
    }

    /**
     * What points are and how they are earned and used.
     */
    public static void showPointsTip(Context context) {
        showTip(context, "1、收到礼物、通话和回复消息都可以获得积分\n"
                + "2、积分可以提现或兑换金币\n"
                + "3、积分按周统计，每周一更新排行", null);
    }

    /**
     * What the "not replied yet" list is for.
     */
    public static void showReplyTip(Context context) {
        showTip(context, "这里是还没有回复的消息，及时回复可以获得更多积分，也更容易收到通话邀请哦", null);
    }

    private static void showTip(Context context, String content, TipPopView.TipListener listener) {
        if (!canShow(context)) {
            return;
        }
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(new TipPopView(context, content, listener))
                .show();
    }

    private static boolean canShow(Context context) {
        if (context == null) {
            return false;
        }
        Context base = context;
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        return !(base instanceof Activity) || !((Activity) base).isFinishing();
    }
}
