package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Replacement for TUIKit's ConversationListLayout (small working replacement): a list of chats,
 * each row with the avatar, the title, the last message, its time and the unread count. Text sizes
 * are in sp; the avatar corner radius is kept but not drawn (the image loader draws images as they
 * are).
 */
public class ConversationListLayout extends RecyclerView {
    private final List<ConversationInfo> mData = new ArrayList<>();
    private int mTopTextSize = 16;
    private int mBottomTextSize = 13;
    private int mDateTextSize = 12;
    private int mAvatarRadius;
    private boolean mUnreadDotDisabled;
    private OnItemClickListener mOnItemClickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new RowAdapter());
    }

    public void setItemTopTextSize(int size) {
        mTopTextSize = size;
        getAdapter().notifyDataSetChanged();
    }

    public void setItemBottomTextSize(int size) {
        mBottomTextSize = size;
        getAdapter().notifyDataSetChanged();
    }

    public void setItemDateTextSize(int size) {
        mDateTextSize = size;
        getAdapter().notifyDataSetChanged();
    }

    public void setItemAvatarRadius(int radius) {
        mAvatarRadius = radius;
    }

    /** true hides the unread counts. */
    public void disableItemUnreadDot(boolean disable) {
        mUnreadDotDisabled = disable;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    void setData(List<ConversationInfo> data) {
        mData.clear();
        mData.addAll(data);
        getAdapter().notifyDataSetChanged();
    }

    /** Told when a row is tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    private class RowAdapter extends Adapter<RowHolder> {
        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            ConversationInfo info = mData.get(position);
            Object icon = info.getIconUrlList() == null || info.getIconUrlList().isEmpty() ? null : info.getIconUrlList().get(0);
            if (icon != null && !"".equals(icon)) {
                Glide.with(getContext()).load(icon).into(holder.avatar);
            } else {
                holder.avatar.setImageDrawable(null);
            }
            holder.title.setText(info.getTitle());
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTopTextSize);
            Object extra = info.getLastMessage() == null ? null : info.getLastMessage().getExtra();
            holder.message.setText(extra == null ? "" : extra.toString());
            holder.message.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBottomTextSize);
            holder.time.setText(info.getLastMessageTime() == 0 ? ""
                    : DateTimeUtil.getTimeFormatText(new Date(info.getLastMessageTime() * 1000)));
            holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDateTextSize);
            holder.unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
            holder.unread.setVisibility(!mUnreadDotDisabled && info.getUnRead() > 0 ? VISIBLE : GONE);
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition(), info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private static class RowHolder extends ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView message;
        final TextView time;
        final TextView unread;

        RowHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp(context, 12);
            row.setPadding(padding, padding, padding, padding);
            avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(avatar, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, padding, 0);
            title = new TextView(context);
            title.setTextColor(Color.BLACK);
            message = new TextView(context);
            message.setTextColor(Color.GRAY);
            message.setSingleLine(true);
            texts.addView(title);
            texts.addView(message);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            time = new TextView(context);
            time.setTextColor(Color.GRAY);
            unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            side.addView(time);
            side.addView(unread);
            row.addView(side);
        }

        private static int dp(Context context, int dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
