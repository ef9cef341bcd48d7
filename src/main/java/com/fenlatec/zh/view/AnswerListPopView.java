/*
 * Centered popup built on XPopup's CenterPopupView that inflates the answer-list layout and closes
 * when its close icon is tapped; the context and an OnAnswerListListener are kept in fields set by
 * the constructor.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class AnswerListPopView extends CenterPopupView {
    private Context mContext;
    private OnAnswerListListener listener;


    public AnswerListPopView(@NonNull Context context,OnAnswerListListener listener){
        super(context);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The close icon only exists once super.onCreate has inflated the layout from
        // getImplLayoutId, so the lookup has to follow that call.
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_answer_list_view;
    }

    public interface OnAnswerListListener{
        void  onAnswerListClick();
    }
}
