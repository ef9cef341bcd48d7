/*
 * Hosts a system-message screen using the same lookup as the chat screen, but it shows a
 * SysMsgFragment. The partner comes from a parsed offline push message or from the "chatInfo"
 * extra, and the result is written into the fragment's arguments. When the user is not logged in,
 * the bundle goes to SplashActivity instead. initView registers the ChatInfo with TUIKitImpl as
 * the current chat, and destorey clears it once.
 */
package com.fenlatec.zh.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.SplashActivity;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.thirdpush.OfflineMessageDispatcher;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

public class SysMsgActivity extends BaseActivity {
    private static final String TAG = SysMsgActivity.class.getSimpleName();
    private ChatInfo mChatInfo;
    /**
     * Lets destorey act once even though onPause (while finishing) and onDestroy both call it.
     */
    private boolean isDestory;
    private SysMsgFragment mChatFragment;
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
        // Reserves a full-width strip the height of the system status bar at the top of the
        // layout.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
        chat(getIntent());
        // Registers whatever chat() resolved, which may be null if chat() redirected to the splash
        // screen.
        TUIKitImpl.setCurrentChatInfo(mChatInfo);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        LBLog.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // A new intent repeats the lookup and replaces the shown fragment.
        chat(intent);
    }

    @Override
    protected void onResume() {
        LBLog.i(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the current chat as soon as the activity is finishing, before onDestroy arrives.
        if (isFinishing()) {
            destorey();
        }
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
            // No extras: open the splash screen without extras; startSplashActivity also finishes
            // this activity.
            startSplashActivity(null);
            return;
        }

        OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(intent);
        if (bean != null) {
            mChatInfo = new ChatInfo();
            mChatInfo.setType(bean.chatType);
            mChatInfo.setId(bean.sender);
            // Stored back under "chatInfo" so the fragment or SplashActivity reads the partner the
            // same way on both paths.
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

        // Only a logged-in IM session gets the fragment; otherwise the full bundle is forwarded to
        // SplashActivity.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            mChatFragment = new SysMsgFragment();
            mChatFragment.setArguments(bundle);
            // Replacing keeps a single fragment in R.id.empty_view; commitAllowingStateLoss
            // permits the commit after state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
        } else {
            startSplashActivity(bundle);
        }
    }

    /**
     * Opens SplashActivity, adding the bundle as extras when it is non-null, then finishes this
     * activity.
     */
    private void startSplashActivity(Bundle bundle) {
        Intent intent = new Intent(this, SplashActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
        finish();
    }
}
