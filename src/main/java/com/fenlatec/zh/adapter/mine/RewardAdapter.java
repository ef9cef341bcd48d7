/*
 * Binds reward-ranking rows in one of two modes chosen by tag. With tag 1 each row shows the
 * decoded nickname, reward in 元, avatar and rank: the first three positions get medal images and
 * later ones a number. Any other tag, the default 0 included, hides both rank views. Callers set
 * tag with setTag before the list binds.
 */
package com.fenlatec.zh.adapter.mine;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.mine.RewardRankResult;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 打赏排行适配器
 */
public class RewardAdapter extends BaseQuickAdapter<RewardRankResult.RewardRank, BaseViewHolder> {

    /**
     * Selects the row mode; only the value 1 turns on ranked display.
     */
    private int tag;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public RewardAdapter(int layoutResId, @Nullable List<RewardRankResult.RewardRank> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RewardRankResult.RewardRank rewardRank) {
        if (tag==1) {


            baseViewHolder.setText(R.id.tv_user_name, Utils.getDecodeData(rewardRank.getNickName()));
            baseViewHolder.setText(R.id.tv_reward, rewardRank.getReward() + "元");
            // The avatar path is always appended to a fixed host prefix in this adapter.
            Glide.with(getContext()).load(  "http://api.example" + rewardRank.getHandImg()).into((RoundedImageView) baseViewHolder.getView(R.id.iv_user_logo));


            // Positions 0, 1 and 2 show the top1, top2 and top3 images and hide the number. Every
            // branch sets both views, so recycled rows switch cleanly.
            if (baseViewHolder.getAdapterPosition()==0) {
                baseViewHolder.setGone(R.id.iv_rank,false);
                baseViewHolder.setGone(R.id.tv_rank,true);
                baseViewHolder.setImageResource(R.id.iv_rank,R.mipmap.pl_data_top1_icon);
            } else if (baseViewHolder.getAdapterPosition()==1) {
                baseViewHolder.setGone(R.id.iv_rank,false);
                baseViewHolder.setImageResource(R.id.iv_rank,R.mipmap.pl_data_top2_icon);
                baseViewHolder.setGone(R.id.tv_rank,true);
            } else if (baseViewHolder.getAdapterPosition()==2) {
                baseViewHolder.setGone(R.id.iv_rank,false);
                baseViewHolder.setImageResource(R.id.iv_rank,R.mipmap.pl_data_top3_icon);
                baseViewHolder.setGone(R.id.tv_rank,true);
            }else {
                baseViewHolder.setGone(R.id.iv_rank,true);
                baseViewHolder.setGone(R.id.tv_rank,false);
            }

            // The sum is computed before the string conversion, so position 3 shows "4".
            baseViewHolder.setText(R.id.tv_rank, baseViewHolder.getAdapterPosition()+1 + "");

        }else {


            // Compact mode hides both rank views and does not set the name view.
            baseViewHolder.setGone(R.id.iv_rank,true);
            baseViewHolder.setGone(R.id.tv_rank,true);
            Glide.with(getContext()).load(  "http://api.example" + rewardRank.getHandImg()).into((RoundedImageView) baseViewHolder.getView(R.id.iv_user_logo));
            baseViewHolder.setText(R.id.tv_reward, rewardRank.getReward() + "元");
        }
    }
}
