/*
 * Binds one guardian row. A medal is shown only for list positions 0 to 2, and the name goes
 * through Utils.getNickName. The sweetness is printed with "℃" after it. The avatar is loaded by
 * Glide, with the image host put in front of any path that does not start with "http".
 */
package com.fenlatec.zh.home.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.GuardianList;
import com.fenlatec.zh.utils.Utils;

/**
 * The top guardians on a profile: a medal for the first three places, the guardian's head, name
 * and sweetness.
 */
public class GuardAdapter extends BaseQuickAdapter<GuardianList.GuardianListBean, BaseViewHolder> {
    private static final String IMG_URL = "http://img.example";
    /**
     * Indexed by list position, so the order of the array gives the first, second and third
     * medals.
     */
    private static final int[] MEDALS = {R.drawable.crown_icon, R.drawable.asia_icon, R.drawable.third_place};

    public GuardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardianList.GuardianListBean item) {
        // The position is looked up from the item in the adapter's data. A result of -1, or
        // anything past index 2, takes the else branch and hides the medal.
        int position = getItemPosition(item);
        if (position >= 0 && position < MEDALS.length) {
            helper.setImageResource(R.id.iv_tag, MEDALS[position]);
            // Visibility is set in both branches because rows are recycled, and a reused row must
            // not keep an earlier medal.
            helper.setVisible(R.id.iv_tag, true);
        } else {
            helper.setVisible(R.id.iv_tag, false);
        }
        helper.setText(R.id.tv_name, Utils.getNickName(item.getNickName()));
        Double sweet = item.getSweetValue();
        // A null value prints as 0.0. A value of 12.5 prints as "12.5℃", since the Double is
        // joined to the string directly.
        helper.setText(R.id.tv_sweet, (sweet == null ? 0d : sweet) + "℃");
        ImageView head = helper.getView(R.id.riv_head);
        String img = item.getHeadImg();
        // A relative path such as "/a.jpg" becomes IMG_URL + "/a.jpg". A null path is handed to
        // Glide unchanged, and the placeholder is set for that load.
        String url = img == null || img.startsWith("http") ? img : IMG_URL + img;
        Glide.with(getContext()).load(url).placeholder(R.mipmap.default_round_logo).into(head);
    }
}
