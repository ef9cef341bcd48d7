/*
 * Binds the task list: title, description, a reward or completion label, an icon chosen by task
 * name, and a divider hidden on the last row. The task status decides whether the row offers a
 * reward or reads as done.
 */
package com.fenlatec.zh.adapter.mine;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.mine.TaskResult;

import java.util.List;

public class InviteItemAdapter extends BaseQuickAdapter<TaskResult.Task, BaseViewHolder> {

    public InviteItemAdapter(int layoutResId, @Nullable List<TaskResult.Task> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TaskResult.Task task) {
        baseViewHolder.setText(R.id.tv_title, task.getTaskName());
        baseViewHolder.setText(R.id.tv_desc, task.getDes());
        // A status below 1 means the task is not done. The red "+N金币" label then shows only when
        // the reward is above 0, e.g. reward 20 shows "+20金币" and reward 0 hides the label. Status
        // 1 or more always shows the grey completed text.
        if (task.getStatus() < 1) {

            baseViewHolder.setGone(R.id.tv_coin_add, task.getTaskReward() > 0 ? false : true);
            baseViewHolder.setText(R.id.tv_coin_add, "+" + task.getTaskReward() + "金币");
            // The color is set in both branches, so a recycled row switches cleanly between red
            // and grey.
            baseViewHolder.setTextColor(R.id.tv_coin_add, Color.parseColor("#F0453C"));
        } else {
            baseViewHolder.setGone(R.id.tv_coin_add, false);
            baseViewHolder.setText(R.id.tv_coin_add, "已完成");
            baseViewHolder.setTextColor(R.id.tv_coin_add, Color.parseColor("#CCCCCC"));
        }

        // A row is last when its position equals getItemCount() - 1; that row hides its divider,
        // so the list ends without a trailing line.
        if (getItemPosition(task) == getItemCount() - 1) {

            baseViewHolder.setGone(R.id.view_line, true);
        } else {
            baseViewHolder.setGone(R.id.view_line, false);
        }

        // Icons are matched on the exact task-name text; a name equal to none of these leaves
        // iv_icon as it was.
        if ("新人注册".equals(task.getTaskName())) {
            baseViewHolder.setImageResource(R.id.iv_icon, R.drawable.new_user_regiset);

        } else if ("录语音签名".equals(task.getTaskName())) {
            baseViewHolder.setImageResource(R.id.iv_icon, R.drawable.vioce_icon);
        } else if ("真人认证".equals(task.getTaskName())) {
            baseViewHolder.setImageResource(R.id.iv_icon, R.drawable.icon_face_ver);
        } else if ("完善资料".equals(task.getTaskName())) {
            baseViewHolder.setImageResource(R.id.iv_icon, R.drawable.edit_user_info);
        } else if ("完善相册".equals(task.getTaskName())) {
            baseViewHolder.setImageResource(R.id.iv_icon, R.drawable.edit_user_photo);

        } else if ("关注".equals(task.getTaskName())) {
            baseViewHolder.setImageResource(R.id.iv_icon, R.drawable.flow_icon);

        } else if ("邀请好友".equals(task.getTaskName())) {
            baseViewHolder.setImageResource(R.id.iv_icon, R.drawable.yaoqing_icon);

        } else if ("每日签到".equals(task.getTaskName())) {
            baseViewHolder.setImageResource(R.id.iv_icon, R.drawable.qiandao_icon);

        } else if ("搭讪".equals(task.getTaskName())) {
            baseViewHolder.setImageResource(R.id.iv_icon, R.drawable.task_dashan_icon);

        } else if ("私信聊天".equals(task.getTaskName())) {
            baseViewHolder.setImageResource(R.id.iv_icon, R.drawable.task_chat_icon);

        } else if ("语音通话".equals(task.getTaskName())) {
            baseViewHolder.setImageResource(R.id.iv_icon, R.drawable.task_call_icon);

        } else if ("发布动态".equals(task.getTaskName())) {
            baseViewHolder.setImageResource(R.id.iv_icon, R.drawable.pull_icon);

        }

    }
}
