/*
 * Shows a bottom sheet with two ways to create a post: the picture option opens
 * ReleaseDynamicActivity and the video option opens CreateVideoDynamicActivity, each for a result,
 * while the cancel option only closes the sheet.
 */
package com.fenlatec.zh.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.CreateVideoDynamicActivity;
import com.fenlatec.zh.activity.ReleaseDynamicActivity;
import com.lxj.xpopup.core.BottomPopupView;

public class DynamicReleasePop extends BottomPopupView {

    private Activity mContext;

    public DynamicReleasePop(Context context) {
        super(context);
        // The context must be an Activity, since the launches for a result need one; any other
        // context fails this cast when the sheet is constructed.
        mContext = (Activity) context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_dunamic;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_pic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both options use request code 1000, so the host Activity cannot tell picture
                // from video by the code alone; the sheet closes right after the launch.
                mContext.startActivityForResult(new Intent(mContext, ReleaseDynamicActivity.class),1000);
                dismiss();
            }
        });
        findViewById(R.id.tv_video).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivityForResult(new Intent(mContext, CreateVideoDynamicActivity.class),1000);
                dismiss();
            }
        });
        findViewById(R.id.tv_cencle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
