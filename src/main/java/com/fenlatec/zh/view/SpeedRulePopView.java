/*
 * Shows a centred rules dialog for voice or video speed matching. Its wording depends on the type
 * passed in and on the current user's sex read from UserManager. onCreate sets the title, builds a
 * multi-coloured message from separately spanned pieces, and wires the OK button to dismiss the
 * dialog. A type of 1 means voice; any other value is treated as video.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.lxj.xpopup.core.CenterPopupView;

public class SpeedRulePopView extends CenterPopupView {
    /**
     * 1 selects the voice title and the 30-coin price; any other value selects the video texts and
     * the 50-coin price.
     */
    private int type;
    private TextView tv_title;
    private TextView tv_content;

    public SpeedRulePopView(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_speed_dating_rule1;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);

        tv_title.setText(type == 1 ? "语音速配规则" : "视频速配规则");
        SpannableStringBuilder messageContent = new SpannableStringBuilder();
        // Sex 1 gets a single per-minute price and two rules. Every other value gets a price split
        // between female and male guests, plus an extra rule on match length.
        int sex = UserManager.get().getSex();
        if (sex == 1) {
            SpannableString spannableString1 = new SpannableString(type == 1 ? "1. 语音速配" : "1. 视频速配");
            int defaultStartPosition1 = 0;
            // The span covers the whole piece; for "1. 语音速配" that is 7 characters, so it runs from
            // 0 to 7.
            int defaultEndPosition1 = spannableString1.length();

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended next to this piece from taking on its
            // grey colour.
            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), defaultStartPosition1, defaultEndPosition1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            // The price is coloured with the accent #E292F4 so that it stands out from the grey
            // label beside it.
            SpannableString spannableString2 = new SpannableString(type == 1 ? "【每分钟收费30金币】" : "【每分钟收费50金币】");
            int defaultStartPosition2 = 0;
            int defaultEndPosition2 = spannableString2.length();

            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#E292F4")), defaultStartPosition2, defaultEndPosition2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString spannableString3 = new SpannableString("2. 聊天过程中禁止涉黄涉政、欺诈、骚扰、等违法违规行为，请注意自我隐私保护");
            int defaultStartPosition3 = 0;
            int defaultEndPosition3 = spannableString3.length();

            spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), defaultStartPosition3, defaultEndPosition3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The label and price share the first line. The plain "\n" carries no span, and the
            // grey rules follow below it.
            messageContent.append(spannableString1);
            messageContent.append(spannableString2);
            messageContent.append("\n");

            messageContent.append(spannableString3);

            tv_content.setText(messageContent);
        } else {

            SpannableString spannableString1 = new SpannableString(type == 1 ? "1. 语音速配" : "1. 视频速配");
            int defaultStartPosition1 = 0;
            int defaultEndPosition1 = spannableString1.length();

            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), defaultStartPosition1, defaultEndPosition1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            // The price text states that female guests are free and male guests pay per minute at
            // the same type-dependent rate.
            SpannableString spannableString2 = new SpannableString(type == 1 ? "【女嘉宾免费，男嘉宾30金币/分钟】" : "【女嘉宾免费，男嘉宾50金币/分钟】");
            int defaultStartPosition2 = 0;
            int defaultEndPosition2 = spannableString2.length();

            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#E292F4")), defaultStartPosition2, defaultEndPosition2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The embedded newline puts rules 2 and 3 on separate lines, and one grey span colours
            // both of them.
            SpannableString spannableString3 = new SpannableString("2. 每次速配时长为1分钟，匹配不成功需要再次进入重新匹配\n" +
                    "3.聊天过程中禁止涉黄涉政、欺诈、黑屏等违法违规行为，请注意自我隐私保护");
            int defaultStartPosition3 = 0;
            int defaultEndPosition3 = spannableString3.length();

            spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), defaultStartPosition3, defaultEndPosition3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            messageContent.append(spannableString1);
            messageContent.append(spannableString2);
            messageContent.append("\n");

            messageContent.append(spannableString3);

            tv_content.setText(messageContent);
        }
        // OK only closes the dialog and reports no result to the caller.
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

}
