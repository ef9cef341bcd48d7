package com.fenlatec.zh.activity;

import android.widget.Switch;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;

/**
 * 新消息通知: one switch for the new-message sound, kept in SharedPreferences under
 * {@link #KEY_NEW_MESSAGE_SOUND}; on until the user turns it off.
 */
public class NewMessageSoundActivity extends BaseActivity {

    public static final String KEY_NEW_MESSAGE_SOUND = "new_message_sound";

    Switch mSoundSwitch;

    /**
     * Whether a new message should play its sound.
     */
    public static boolean isSoundOn() {
        return SPStaticUtils.getBoolean(KEY_NEW_MESSAGE_SOUND, true);
    }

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
        // The stored value is shown before the listener is set, so showing it stores nothing.
        mSoundSwitch.setChecked(isSoundOn());
        mSoundSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                SPStaticUtils.put(KEY_NEW_MESSAGE_SOUND, isChecked));
    }
}
