/*
 * Renders title and content pairs for a user profile. The phone view shows only on the contact
 * row, and only when that row's content is not the hidden value "保密".
 */
package com.fenlatec.zh.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.Information;

import java.util.List;

/**
 * function: 用户信息adapter
 **/
public class UserInfoAdapter extends BaseQuickAdapter<Information, BaseViewHolder> {

    public UserInfoAdapter(int layoutResId, @Nullable List<Information> data) {
        super(layoutResId, data);
    }
    public UserInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Information item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getContent());
        // The title must match exactly, including the full-width colon. Every other row hides
        // tv_tel, so a recycled view never keeps it visible.
        if(item.getTitle().equals("联系方式：")){
            if(item.getContent().equals("保密")){
                helper.setGone(R.id.tv_tel,true);
            }else {
                helper.setGone(R.id.tv_tel,false);
            }
        }else {
            helper.setGone(R.id.tv_tel,true);
        }
    }
}
