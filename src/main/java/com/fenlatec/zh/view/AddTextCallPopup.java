/*
 * Centered popup for entering or editing a text call of at most 40 characters. With a bean it
 * prefills the editor from that bean and shows the delete action. With a null bean it works in add
 * mode and hides delete. Submit sends the text, as type 2, to the listener's onSaveCall, and
 * delete sends the bean to onDelCall. Neither handler dismisses the popup; each passes the popup
 * itself to the listener.
 */
package com.fenlatec.zh.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.CallBean;
import com.fenlatec.zh.listener.OnAddCallListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class AddTextCallPopup extends CenterPopupView  {
    private Activity activity;
    private GradientColorTextView tv_voice_call;
    private EditText edit_content;
    private TextView tv_count;
    private OnAddCallListener onAddCallListener;
    private TextView tv_del;
    private CallBean.ResBean bean;
    public AddTextCallPopup(Context context,OnAddCallListener onAddCallListener,CallBean.ResBean bean) {
        super(context);
        // The cast requires an Activity; any other Context throws ClassCastException here.
        activity=(Activity)context;
        this.onAddCallListener=onAddCallListener;
        this.bean=bean;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_add_textcall;
    }
    protected void onCreate() {
        super.onCreate();
        edit_content=findViewById(R.id.edit_content);
        tv_count=findViewById(R.id.tv_count);
        tv_del=findViewById(R.id.tv_del);
        if(bean==null){
            tv_del.setVisibility(View.GONE);
        }else{
            tv_del.setVisibility(View.VISIBLE);
            edit_content.setText(bean.getContent());
            // Places the cursor after the last prefilled character so typing continues at the end.
            edit_content.setSelection(bean.getContent().length());
        }
        findViewById(R.id.iv_close).setOnClickListener(v->dismiss());
        findViewById(R.id.tv_del).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onAddCallListener!=null){
                    onAddCallListener.onDelCall(AddTextCallPopup.this,bean);
                }
            }
        });
        // Empty input is stopped with a toast. The null and empty arguments fill the slots that
        // the voice popup uses for its file URL and length.
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content=edit_content.getText().toString();
                if(StringUtils.isEmpty(content)){
                    ToastUtil.toastShortMessage("请输入内容！");
                    return;
                }
                if(onAddCallListener!=null){
                    onAddCallListener.onSaveCall(AddTextCallPopup.this,2, content,null,"",bean);
                }

            }
        });
        edit_content.setFilters(new InputFilter[]{ // 限制输入字数
                new InputFilter.LengthFilter(40){
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // The counter is set before LengthFilter trims anything, from the
                        // insertion offset plus the inserted length, capped at 40. Typing one
                        // character at offset 12 shows 13/40, and pasting 10 characters at offset
                        // 35 shows 40/40.
                        tv_count.setText((dstart+source.toString().length()<=40?dstart+source.toString().length():40)+"/"+"40");
                        // LengthFilter drops whatever would push the text past 40 characters.
                        return super.filter(source, start, end, dest, dstart, dend);
                    }
                }
        });
    }
}
