/*
 * Shows a centred popup that lists speed-dating entries and turns a tap on one of them into a
 * voice or video call. onCreate binds the list given to the constructor to an adapter. The item
 * listener then picks the call type from the entry's type string and dismisses the popup. Each
 * call path first lets DialogUtils show a certification reminder and stops if one was shown. It
 * then requests the runtime permissions it needs and opens the call through IMHelper only when
 * they are granted. The context must be a FragmentActivity, because both call paths cast it to
 * one.
 */
package com.fenlatec.zh.view;

import android.Manifest;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.SpeedDatingAdapter;
import com.fenlatec.zh.chat.util.RxPermissionCallback;
import com.fenlatec.zh.chat.util.RxPermissionsUtils;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.Utils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.SpeedDatingBean;

import java.util.List;

public class SpeedDatingListPopView extends CenterPopupView {
    private List<SpeedDatingBean> speedDatingBeans;
    private RecyclerView recyclerView;
    private SpeedDatingAdapter mAdapter;
    /**
     * Latches on the first item tap so that later taps in the same popup start no further call;
     * nothing in this class resets it.
     */
    private boolean isItemClick = false;
    private Context mContext;

    public SpeedDatingListPopView(Context context, List<SpeedDatingBean> speedDatingBeans) {
        super(context);
        this.speedDatingBeans = speedDatingBeans;
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_speed_dating_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shows the list passed to the constructor; notifyDataSetChanged below
        // refreshes it after that list changes.
        mAdapter = new SpeedDatingAdapter(R.layout.adapter_speed_dating_item, speedDatingBeans);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isItemClick) {
                    isItemClick = true;
                    SpeedDatingBean speedDatingBean = mAdapter.getItem(position);
                    // The type "137" selects a voice call; every other value, including null,
                    // falls through to a video call.
                    if ("137".equals(speedDatingBean.getType())) {
                        //语音通话
                        onVoiceCall(speedDatingBean);
                    } else {
                        //视频通话
                        onVideoCall(speedDatingBean);
                    }

                }
                // Dismiss runs on every tap, including taps ignored by the latch above.
                dismiss();
            }
        });
    }

    /**
     * Can be called before onCreate; until the adapter exists it does nothing.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onVideoCall(SpeedDatingBean speedDatingBean) {
        // A true result means a reminder was shown instead, so the call is abandoned.
        if (DialogUtils.showCertificationReminder(mContext)) return;
        // The video path closes the popup before the permission prompt; the voice path relies on
        // the item listener's dismiss.
        dismiss();
        //视频通话
        RxPermissionsUtils.checkPermissionRequest((FragmentActivity) mContext, new RxPermissionCallback() {
            @Override
            public void onPermissionCallback(boolean hasPermission) {
                // Both microphone and camera must be granted; on denial nothing happens. The
                // avatar URL is built by prefixing the host to the entry's image path.
                if (hasPermission) {
                    //与谁进行视频聊天
                    IMHelper.toChatVideoCall(mContext, Utils.getNickName(speedDatingBean.getNickName()), speedDatingBean.getUserId(),
                            "http://app.example" + speedDatingBean.getHandImg(), 1, true);
                }
            }
        }, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA});
    }

    private void onVoiceCall(SpeedDatingBean speedDatingBean) {
        if (DialogUtils.showCertificationReminder(mContext)) return;
        // A voice call requests only the microphone permission.
        RxPermissionsUtils.checkPermissionRequest((FragmentActivity) mContext, new RxPermissionCallback() {
            @Override
            public void onPermissionCallback(boolean hasPermission) {
                if (hasPermission) {
                    //与谁进行语音聊天
                    IMHelper.toChatAudioCall(mContext, Utils.getNickName(speedDatingBean.getNickName()), speedDatingBean.getUserId(),
                            "http://app.example" + speedDatingBean.getHandImg(), 1, true);
                }
            }
        }, new String[]{Manifest.permission.RECORD_AUDIO});
    }
}
