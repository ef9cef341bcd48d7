/*
 * Renders each visit record with the visitor's avatar, a display name, how long ago the last visit
 * was, and the visit count, all taken from Footprint.Foot.
 */
package com.fenlatec.zh.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.home.Footprint;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.List;

public class FootprintAdapter extends BaseQuickAdapter<Footprint.Foot,BaseViewHolder> {
    public FootprintAdapter(int layoutResId, @Nullable List<Footprint.Foot> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Footprint.Foot item) {
        RoundedImageView roundedImageView = holder.getView(R.id.iv_avater);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        // http addresses load as given; any other value, null too, gets the image host prefixed.
        if(item.getHandImg()!=null&&item.getHandImg().startsWith("http")) {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load(item.getHandImg()).into(roundedImageView);
        }else {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load("http://img.example"+item.getHandImg()).into(roundedImageView);
        }
        // The name falls back in three steps. An empty nickname shows the fixed label plus the id,
        // so id 42 gives "聊友：42". A nickname that decodes to empty shows the raw nickname.
        // Otherwise the decoded, trimmed name is shown.
        if (StringUtils.isEmpty(item.getNickName())){
            holder.setText(R.id.tv_name,"聊友："+item.getId());
        }else  if(StringUtils.isEmpty(Utils.getDecodeData(item.getNickName()))){
            holder.setText(R.id.tv_name,item.getNickName());
        }else {
            holder.setText(R.id.tv_name, Utils.getDecodeData(item.getNickName()).trim());
        }
        // seeTime goes through DateTimeUtil.dateDiff and is placed after a fixed label.
        holder.setText(R.id.tv_content,"最近访问："+DateTimeUtil.dateDiff(item.getSeeTime()));
        // The count gets a suffix, so 3 shows as "3次".
        holder.setText(R.id.tv_count,item.getNum()+"次");
    }
}
