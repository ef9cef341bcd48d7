package com.fenlatec.zh.activity;

import android.widget.Switch;

import com.blankj.utilcode.util.BarUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.utils.NotificationUtils;

/**
 * 新消息通知: one switch showing whether the app may post new-message notices
 * (NotificationUtils); changing it opens the system setting.
 */
public class NewMessageSoundActivity extends BaseActivity {

    Switch mSoundSwitch;

    @Override
    protected int onCreate() {
        return R.layout.activity_new_message_sound;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, 0);
        mSoundSwitch = findViewById(R.id.switch_sound);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The tap never changes the permission itself; it only opens the system setting. A switch
        // the tap flipped is set back from the real state in onResume.
        mSoundSwitch.setOnClickListener(v -> NotificationUtils.gotoSet());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown again on return, so the switch follows what the user chose in the system setting.
        mSoundSwitch.setChecked(NotificationUtils.isNotificationEnabled());
    }
}
