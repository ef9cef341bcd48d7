package com.fenlatec.zh.adapter.msg;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.msg.MessageBean;
import com.fenlatec.zh.utils.TimeUtil;

import java.util.List;

/**
 * One row of the message list. Three kinds share the layout: the "administrator" system row, the
 * "Footprint" row (its nickName holds the visitor count) and chats, so each bind sets every
 * shared view.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    public MessageAdapter(int layoutResId, List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        TextView time = helper.getView(R.id.conversation_time);
        if ("administrator".equals(item.t_id)) {
            helper.setGone(R.id.iv_sys_v, false);
            helper.setGone(R.id.admin_icon, false);
            helper.setGone(R.id.conversation_icon, true);
            helper.setGone(R.id.layout_foot, true);
            helper.setImageResource(R.id.admin_icon, R.mipmap.sys_icon);
            helper.setText(R.id.conversation_title, R.string.admin);
        } else if ("Footprint".equals(item.t_id)) {
            helper.setGone(R.id.iv_sys_v, true);
            helper.setGone(R.id.admin_icon, true);
            helper.setGone(R.id.conversation_icon, true);
            helper.setGone(R.id.layout_foot, false);
            helper.setText(R.id.conversation_title, "有" + item.nickName + "个人刚刚看过我");
            helper.setText(R.id.tv_count, visitorCount(item.nickName));
        } else {
            helper.setGone(R.id.iv_sys_v, true);
            helper.setGone(R.id.admin_icon, true);
            helper.setGone(R.id.conversation_icon, false);
            helper.setGone(R.id.layout_foot, true);
            helper.setText(R.id.conversation_title, item.nickName == null ? item.t_id : item.nickName);
            ImageView head = helper.getView(R.id.conversation_icon);
            if (TextUtils.isEmpty(item.headImg)) {
                head.setImageResource(R.mipmap.default_round_logo);
            } else {
                Glide.with(getContext()).load(item.headImg).placeholder(R.mipmap.default_round_logo).into(head);
            }
        }

        String timeText = "Footprint".equals(item.t_id) ? "" : TimeUtil.getTimeStr(item.t_create_time);
        if (TextUtils.isEmpty(timeText)) {
            time.setVisibility(View.INVISIBLE);
        } else {
            time.setText(timeText);
            time.setVisibility(View.VISIBLE);
        }

        TextView lastMsg = helper.getView(R.id.conversation_last_msg);
        lastMsg.setText(item.lastMessage == null ? "" : item.lastMessage);
        lastMsg.setTextColor(item.unReadCount > 0 ? Color.RED : Color.parseColor("#999999"));

        TextView unread = helper.getView(R.id.conversation_unread);
        if (item.unReadCount > 0) {
            unread.setVisibility(View.VISIBLE);
            unread.setText(item.unReadCount > 99 ? "99+" : String.valueOf(item.unReadCount));
        } else {
            unread.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The badge of the Footprint row, capped at "99+".
     */
    private static String visitorCount(String count) {
        try {
            return Integer.parseInt(count) > 99 ? "99+" : count;
        } catch (NumberFormatException e) {
            return count == null ? "" : count;
        }
    }
}
