/*
 * Builds the chat input bar from its layout and keeps it in one of two modes: text mode shows the
 * text box and send button, and voice mode shows only the hold-to-talk button. The voice toggle
 * flips the mode and opens or closes the keyboard to match. Typed text goes to the
 * OnInputLayoutListener, which AudioButton also receives. The photo, gift and call taps go to the
 * listener given in initChatInfo.
 */
package com.fenlatec.zh.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlatec.zh.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/**
 * 聊天输入栏: text box and send button, a voice toggle that swaps the text box for the hold-to-talk
 * AudioButton, and the photo, gift and call buttons, which the chat screen handles.
 */
public class InputLayout extends LinearLayout {
    private ImageView iv_voice;
    private EditText et_input;
    private AudioButton btn_audio;
    private Button btn_send;
    private ImageView iv_photo;
    private ImageView iv_gift;
    private ImageView iv_call;
    private OnChatViewClickListener mChatViewClickListener;
    private OnInputLayoutListener mInputLayoutListener;
    /**
     * True while the hold-to-talk button replaces the text box. It is changed only through
     * setVoiceMode, so this flag and the views stay in step.
     */
    private boolean mVoiceMode;

    public InputLayout(Context context) {
        super(context);
        initView();
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The bar starts in text mode with no listeners. Until both listeners are set, typed text is
     * cleared without being sent, and the photo, gift and call buttons do nothing.
     */
    private void initView() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.layout_chat_input, this);
        iv_voice = findViewById(R.id.iv_voice);
        et_input = findViewById(R.id.et_input);
        btn_audio = findViewById(R.id.btn_audio);
        btn_send = findViewById(R.id.btn_send);
        iv_photo = findViewById(R.id.iv_photo);
        iv_gift = findViewById(R.id.iv_gift);
        iv_call = findViewById(R.id.iv_call);
        btn_audio.setText("按住说话");
        setVoiceMode(false);

        iv_voice.setOnClickListener(v -> {
            // The mode is flipped first, so the check below reads the new mode. showSoftInput then
            // finds text mode already set and skips its own switch.
            setVoiceMode(!mVoiceMode);
            if (mVoiceMode) {
                hideSoftInput();
            } else {
                showSoftInput();
            }
        });
        btn_send.setOnClickListener(v -> sendText());
        et_input.setOnClickListener(v -> onInputAreaClick());
        // Only gaining focus reports. hideSoftInput clears focus without a report.
        et_input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                onInputAreaClick();
            }
        });
    }

    /**
     * Binds the bar to a chat; the photo, gift and call buttons report to the listener.
     */
    public void initChatInfo(ChatInfo chatInfo, OnChatViewClickListener listener) {
        // The listener is read at tap time. A later call replaces it for all three buttons, and a
        // null listener makes the taps do nothing.
        mChatViewClickListener = listener;
        iv_photo.setOnClickListener(v -> {
            if (mChatViewClickListener != null) {
                mChatViewClickListener.onPhotoClick();
            }
        });
        iv_gift.setOnClickListener(v -> {
            if (mChatViewClickListener != null) {
                mChatViewClickListener.onGiftClick();
            }
        });
        iv_call.setOnClickListener(v -> {
            if (mChatViewClickListener != null) {
                mChatViewClickListener.onVideoCallClick();
            }
        });
    }

    /**
     * Text and recorded voice messages go to this listener.
     */
    public void setInputLayoutListener(OnInputLayoutListener listener) {
        mInputLayoutListener = listener;
        // Giving the audio button the same listener makes voice messages arrive where text ones
        // do.
        btn_audio.setInputLayoutListener(listener);
    }

    /**
     * Sends the typed text as a text message and clears the box; blank text is not sent.
     */
    private void sendText() {
        String text = et_input.getText().toString();
        // Only blank or whitespace-only text is refused, and it stays in the box. Other text is
        // sent as typed, so "  hi " keeps its spaces.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (mInputLayoutListener != null) {
            MessageInfo info = MessageInfoUtil.buildTextMessage(text);
            mInputLayoutListener.sendMessage(info, false);
        }
        // The box is cleared even when no listener was set and nothing was sent.
        et_input.setText("");
    }

    private void setVoiceMode(boolean voiceMode) {
        mVoiceMode = voiceMode;
        // The selected state lets the toggle's drawable show which mode is on.
        iv_voice.setSelected(voiceMode);
        et_input.setVisibility(voiceMode ? GONE : VISIBLE);
        btn_send.setVisibility(voiceMode ? GONE : VISIBLE);
        btn_audio.setVisibility(voiceMode ? VISIBLE : GONE);
    }

    private void onInputAreaClick() {
        if (mInputLayoutListener != null) {
            mInputLayoutListener.onInputAreaClick();
        }
    }

    /**
     * Switches to the text box (leaving voice mode) and opens the keyboard on it.
     */
    public void showSoftInput() {
        if (mVoiceMode) {
            setVoiceMode(false);
        }
        // Focus comes before the keyboard request, so the keyboard opens on the text box.
        et_input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);
        }
        onInputAreaClick();
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
        }
        et_input.clearFocus();
    }
}
