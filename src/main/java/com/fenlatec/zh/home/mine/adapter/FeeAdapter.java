package com.fenlatec.zh.home.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.FeeBean;
import com.fenlatec.zh.bean.UserCoin;

/**
 * The fee tiers a user can charge: text per message, voice and video per minute. The chosen tier
 * is checked, tiers the charm value has not reached show a lock, and once the fee was changed
 * today (isUpdateFee 1) the other tiers are dimmed.
 */
public class FeeAdapter extends BaseQuickAdapter<FeeBean, BaseViewHolder> {
    /**
     * Null until setUserCoin runs. Until then no tier is dimmed for a change made today.
     */
    private UserCoin mUserCoin;

    public FeeAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setUserCoin(UserCoin userCoin) {
        mUserCoin = userCoin;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FeeBean item) {
        helper.setText(R.id.tv_text_fee, item.getTextFee() + "金币/条");
        helper.setText(R.id.tv_voice_fee, item.getVoiceFee() + "金币/分钟");
        helper.setText(R.id.tv_video_fee, item.getVideoFee() + "金币/分钟");
        helper.setImageResource(R.id.iv_check, item.isCheck() ? R.drawable.iv_check : R.drawable.iv_no_check);
        helper.setGone(R.id.iv_lock, !item.isLock());
        // Locked tiers are always dimmed. After a change today, only the checked tier stays at
        // full opacity.
        boolean changedToday = mUserCoin != null && mUserCoin.getIsUpdateFee() == 1;
        helper.itemView.setAlpha(item.isLock() || (changedToday && !item.isCheck()) ? 0.5f : 1f);
    }
}
