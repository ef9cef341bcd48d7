/*
 * Binds a recommended-user card. It shows the avatar, a fallback display name and a summary line
 * whose parts depend on the logged-in user's sex. It also shows the online marks, the inner
 * monologue with a fixed fallback, and the sweetness value rounded to one decimal.
 */
package com.fenlatec.zh.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;

public class HighQualityAdapter extends BaseQuickAdapter<UserInfoBean,BaseViewHolder> {
    public HighQualityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserInfoBean item) {

        RoundedImageView roundedImageView = holder.getView(R.id.iv_avater);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        // http avatars load unchanged; everything else, null included, gets the image host
        // prefixed.
        if(item.getHandImg()!=null&&item.getHandImg().startsWith("http")) {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load(item.getHandImg()).into(roundedImageView);
        }else {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load("http://img.example"+item.getHandImg()).into(roundedImageView);
        }
        // An empty nickname shows a fixed label plus the id, a nickname that decodes to empty
        // shows raw, and otherwise the decoded, trimmed name is shown.
        if (StringUtils.isEmpty(item.getNickName())){

            holder.setText(R.id.tv_name,"聊友："+item.getId());

        }else  if(StringUtils.isEmpty(Utils.getDecodeData(item.getNickName()))){

            holder.setText(R.id.tv_name,item.getNickName());
        }else {

            holder.setText(R.id.tv_name, Utils.getDecodeData(item.getNickName()).trim());

        }

        String cityAge = "";
        // With sex 1 the city is left out. Parts join with " | " and only a positive age or height
        // is added, so vocation "Teacher", age 25 and height 0 give "Teacher | 25岁"; a null
        // vocation leaves the text starting with " | ".
        if (UserManager.get().getSex() == 1) {

            if (item.getVocation() != null) {
                cityAge = "" + item.getVocation();
            }

            if (item.getAge()>0) {
                cityAge += " | " + item.getAge() + "岁";
            }

            if (item.getHeight()>0) {
                cityAge += " | " + item.getHeight() + "cm";
            }

        } else {
            // Otherwise the city leads, so city "Hefei", a null vocation and age 30 give "Hefei |
            // 30岁".
            if (item.getCity() != null){
                cityAge = "" + item.getCity();
            }
            if (item.getVocation() != null){
                cityAge += " | " + item.getVocation();
            }

            if (item.getAge()>0) {
                cityAge += " | " + item.getAge() + "岁";
            }

            if (item.getHeight()>0) {
                cityAge += " | " + item.getHeight() + "cm";
            }
        }

        // Both online views are GONE when isOnline is 0 and shown for any other value.
        holder.setGone(R.id.tv_online,item.getIsOnline()==0);
        holder.setGone(R.id.iv_online,item.getIsOnline()==0);

        holder.setText(R.id.tv_desc,cityAge);

        if(!StringUtils.isEmpty(item.getMonolog())) {
            holder.setText(R.id.tv_monolog,Utils.getDecodeData(item.getMonolog()));
        }else {
            holder.setText(R.id.tv_monolog,"暂无内心独白");
        }

        // A zero or negative value makes layout_sweep INVISIBLE but keeps its space. Otherwise
        // BigDecimal rounds half-up to one decimal, so 37 shows as "亲密度：37.0℃".
        if (item.getSeetValue()<=0)  {
            holder.setVisible(R.id.layout_sweep,false);
        }else {
            holder.setVisible(R.id.layout_sweep,true);
            Double sweeT = new BigDecimal(item.getSeetValue()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            holder.setText(R.id.tv_sweep,"亲密度："+sweeT+"℃");

        }
    }
}
