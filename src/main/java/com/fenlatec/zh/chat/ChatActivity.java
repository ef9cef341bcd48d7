/*
 * Hosts a chat screen. It finds the chat partner in the launching intent, then either shows a
 * ChatFragment or hands off to SplashActivity. The partner comes from an offline push message when
 * OfflineMessageDispatcher can parse one from the intent, and otherwise from the serializable
 * "chatInfo" extra. The chosen ChatInfo is written back into the bundle that becomes the
 * fragment's arguments. initView and onNewIntent both run this lookup. initView also registers the
 * ChatInfo with TUIKitImpl as the current chat, and destorey clears that registration just once.
 */
package com.fenlatec.zh.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.activity.SplashActivity;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.chat.ui.ChatFragment;
import com.fenlatec.zh.thirdpush.OfflineMessageDispatcher;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

public class ChatActivity extends BaseActivity {
    private static final String TAG = ChatActivity.class.getSimpleName();
    private ChatInfo mChatInfo;
    /**
     * Guard that lets destorey act once, though both onPause (while finishing) and onDestroy call
     * it.
     */
    private boolean isDestory;
    /**
     * Kept so onActivityResult can forward results to the fragment that is currently shown.
     */
    private ChatFragment mChatFragment;
    @BindView(R.id.view_statusbar)
    View view_statusbar;
    @Override
    protected int onCreate() {
        return R.layout.chat_activity;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this,true,true);
        // Gives the placeholder view full width and the system status bar's height, reserving that
        // strip at the top of the layout.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
        chat(getIntent());
        // Runs after chat(), so it registers whatever chat() resolved; if chat() fell back to the
        // splash screen, mChatInfo can still be null here.
        TUIKitImpl.setCurrentChatInfo(mChatInfo);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        LBLog.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // A new intent runs the whole lookup again, and the replace transaction in chat() swaps
        // out the previous fragment.
        chat(intent);
    }

    @Override
    protected void onResume() {
        LBLog.i(TAG, "onResume");
        super.onResume();
        requestUserData();
        requestUserCommonData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the current chat as soon as the activity is finishing means it no longer counts
        // as current while onDestroy is still pending.
        if (isFinishing()) {
            destorey();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    private void destorey() {
        if (isDestory) {
            return;
        }
        TUIKitImpl.setCurrentChatInfo(null);
        isDestory = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destorey();
    }

    /**
     * 聊天
     *
     * @param intent 此 intent 可能带进的我要聊天的对象信息
     */
    private void chat(Intent intent) {
        //此处说明需要调到与某个人的对话界面
        Bundle bundle = intent.getExtras();
        LBLog.i(TAG, "bundle: " + bundle + " intent: " + intent);
        // bundle 为空则回到启动页
        if (null == bundle) {
            // startSplashActivity also finishes this activity, so no chat screen is built.
            startSplashActivity(null);
            return;
        }

        OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(intent);
        // The offline push path builds a ChatInfo from only the chat type and sender id; no logo
        // is set.
        if (bean != null) {
            mChatInfo = new ChatInfo();
            mChatInfo.setType(bean.chatType);
            mChatInfo.setId(bean.sender);
            // Written back under the same key so the fragment, or SplashActivity when not logged
            // in, reads the partner the same way on both paths.
            bundle.putSerializable("chatInfo", mChatInfo);
            LBLog.i(TAG, "offline mChatInfo: " + mChatInfo);
        } else {
            //直接采用 bundle 中的 "chatInfo" 作为键值
            mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            if (null == mChatInfo) {
                // 为空代表 bundle 中没有可用的聊天对象，回到启动页
                startSplashActivity(null);
                return;
            }
        }

        // The fragment is shown only when the IM SDK reports a logged-in state; otherwise the
        // whole bundle, chatInfo included, goes to SplashActivity.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            mChatFragment = new ChatFragment();
            //跳转的时候如果带入礼物，则发送礼物
            bundle.putBoolean("sendGift", intent.getBooleanExtra("sendGift", false));
            mChatFragment.setArguments(bundle);
            // Replacing the fragment in R.id.empty_view keeps one chat fragment at a time;
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // was saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
        } else {
            startSplashActivity(bundle);
        }
    }

    /**
     * Opens SplashActivity, forwarding the bundle as extras when it is non-null, then closes this
     * screen.
     */
    private void startSplashActivity(Bundle bundle) {
        Intent intent = new Intent(this, SplashActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The logo check decides where back leads: a ChatInfo with a logo closes only this
            // screen, while one without a logo (such as the offline push path) clears every
            // activity and starts MainActivity in a new task.
            if (mChatInfo.getLogo() != null) { //带有 logo 时只关闭 ChatActivity
                ActivityUtil.getInstance().finishActivity(this);
            } else { //否则关闭所有界面跳回 MainActivity
                ActivityUtil.getInstance().finishAllActivity();
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // Returning true consumes the back press so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the chat fragment; they are dropped when no fragment has been
        // created yet.
        if (mChatFragment != null) {
            mChatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard from the focused view before closing; with no focused view
        // nothing is hidden.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.finish();
    }
}
