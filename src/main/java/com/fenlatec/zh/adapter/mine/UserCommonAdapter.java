package com.fenlatec.zh.adapter.mine;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UserCommonAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {

    public UserCommonAdapter(int layoutResId, List<UserInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserInfoBean userInfoBean) {
        RoundedImageView imageView = baseViewHolder.getView(R.id.user_icon);
        imageView.setCornerRadius(20);
        ImageView iv_gender = baseViewHolder.getView(R.id.iv_gender);
        if (StringUtils.isEmpty(userInfoBean.getNickName())){
            baseViewHolder.setText(R.id.tv_user_nickname,"聊友："+userInfoBean.getId());
        }else {

            // Names come Base64-encoded; one that is not shows as it came.
            String nickname = Utils.getDecodeData(userInfoBean.getNickName());
            baseViewHolder.setText(R.id.tv_user_nickname, StringUtils.isEmpty(nickname) ? userInfoBean.getNickName() : nickname);
        }
        // The age view is cleared when age is 0 or below, so a recycled row does not keep the
        // previous user's age.
        if (userInfoBean.getAge()>0){
            baseViewHolder.setText(R.id.tv_user_age,userInfoBean.getAge()+"岁");
        }else {
            baseViewHolder.setText(R.id.tv_user_age,"");
        }

    }
}
