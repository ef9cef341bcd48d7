/*
 * Shows a user's profile: the monologue, a three-column grid of label and value facts, hobby tags
 * in a flow layout and received gifts in a four-column grid. Data arrives through resetData, which
 * may run before the view exists. It keeps the detail so onAttach and initView can apply it again
 * once the views are ready. Rendering rebuilds three displays: getInformation and resetGift clear
 * and refill the lists their adapters were built on, and resetHobby builds a new tag adapter. Gift
 * names come from a gift catalogue cached as JSON under "gift" in SharedPreferences.
 */
package com.fenlatec.zh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.UserInfoAdapter;
import com.fenlatec.zh.adapter.mine.GiftAdapter;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.bean.Information;
import com.fenlatec.zh.bean.home.Gift;
import com.fenlatec.zh.bean.home.GiftListResult;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.utils.MColorUtils;
import com.fenlatec.zh.utils.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 交友资料
 */
public class UserInfoFragment extends BaseFragment  {

    private RecyclerView rv_gift, recycler_info;

    private TextView tv_monolog;

    private TagFlowLayout hobbyFlowLayout;

    private LinearLayout layout_hobby;

    private GiftAdapter giftAdapter;

    /**
     * Backing list handed to giftAdapter; resetGift changes it in place, so reassigning the field
     * would detach it from the adapter.
     */
    List<UserDetail.Gift> gifts = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_user_info;
    }

    /**
     * Backing list handed to mAdapter and rebuilt in place by getInformation, for the same reason
     * as gifts.
     */
    private List<Information> informationList = new ArrayList<>();
    private UserInfoAdapter mAdapter;
    /**
     * Last detail passed to resetData; replayed by onAttach and initView.
     */
    private UserDetail mUserDetail;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recycler_info = view.findViewById(R.id.recycler_info);
        tv_monolog = view.findViewById(R.id.tv_monolog);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recycler_info.setLayoutManager(gridLayoutManager);
        mAdapter = new UserInfoAdapter(R.layout.adapter_userinfo, informationList);
        recycler_info.setAdapter(mAdapter);
        hobbyFlowLayout = view.findViewById(R.id.hobbyFlowLayout);
        layout_hobby = view.findViewById(R.id.layout_hobby);
        rv_gift = view.findViewById(R.id.rv_gift);
        giftAdapter = new GiftAdapter(R.layout.item_gift, gifts);
        rv_gift.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_gift.setAdapter(giftAdapter);
        // Applies a detail that was passed in before the view was built.
        if (mUserDetail != null) {
            resetData(mUserDetail);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On first attach giftAdapter is still null, so this call only stores the detail and the
        // views are filled later in initView.
        if (mUserDetail != null) {
            resetData(mUserDetail);
        }
    }

    public void resetData(UserDetail userDetail) {
        // Stored before the activity and view checks, so onAttach or initView can apply it later.
        mUserDetail = userDetail;
        // Rendering needs a live activity and the gift adapter, which is only set in initView, so
        // this check also stands for the views being ready.
        if (getActivity() != null && !requireActivity().isFinishing() && giftAdapter != null) {
            if (!StringUtils.isEmpty(userDetail.getMonolog()) && tv_monolog != null) {
                tv_monolog.setText(Utils.getDecodeData(userDetail.getMonolog()));
            } else {
                // An empty monologue shows a fixed placeholder text instead.
                tv_monolog.setText("暂无交友宣言");
            }
            getInformation(userDetail);
            resetHobby(userDetail);
            resetGift(userDetail);
        }
    }

    /**
     * Each branch adds exactly one row, so the grid always holds nine rows in fixed order: height
     * and weight, then eight text fields, with an empty field shown as the placeholder "保密".
     */
    private void getInformation(UserDetail userDetail) {
        informationList.clear();
        // When both are zero the row shows the placeholder; otherwise both are joined, so height
        // 170 and weight 0 give "170cm/0kg".
        if (userDetail.getHeight() == 0 && userDetail.getWeight() == 0) {
            if (userDetail.getHeight() != 0) {
                Information information = new Information("身高/体重", userDetail.getHeight() + "cm");
                informationList.add(information);
            } else {
                if (userDetail.getWeight() != 0) {
                    Information information = new Information("身高/体重", userDetail.getWeight() + "kg");
                    informationList.add(information);

                } else {
                    Information information = new Information("身高/体重", "保密");
                    informationList.add(information);
                }
            }

        } else {
            Information information = new Information("身高/体重", userDetail.getHeight() + "cm/" + userDetail.getWeight() + "kg");
            informationList.add(information);
        }
        if (!StringUtils.isEmpty(userDetail.getSensibility())) {
            Information information = new Information("情感状态", userDetail.getSensibility());
            informationList.add(information);
        } else {
            Information information = new Information("情感状态", "保密");
            informationList.add(information);
        }
        if (!StringUtils.isEmpty(userDetail.getVocation())) {
            Information information = new Information("职业", userDetail.getVocation());
            informationList.add(information);
        } else {
            Information information = new Information("职业", "保密");
            informationList.add(information);
        }
        if (!StringUtils.isEmpty(userDetail.getTryst())) {
            Information information = new Information("是否接受约会", userDetail.getTryst());
            informationList.add(information);
        } else {
            Information information = new Information("是否接受约会", "保密");
            informationList.add(information);
        }
        if (!StringUtils.isEmpty(userDetail.getCohabit())) {
            Information information = new Information("婚前同居", userDetail.getCohabit());
            informationList.add(information);
        } else {
            Information information = new Information("婚前同居", "保密");
            informationList.add(information);
        }
        if (!StringUtils.isEmpty(userDetail.getStyle())) {
            Information information = new Information("个人风格", userDetail.getStyle());
            informationList.add(information);
        } else {
            Information information = new Information("个人风格", "保密");
            informationList.add(information);
        }

        if (!StringUtils.isEmpty(userDetail.getResidence())) {
            Information information = new Information("居住状况", userDetail.getResidence());
            informationList.add(information);
        } else {
            Information information = new Information("居住状况", "保密");
            informationList.add(information);
        }
        if (!StringUtils.isEmpty(userDetail.getEnjoy())) {
            Information information = new Information("最欣赏异性的", userDetail.getEnjoy());
            informationList.add(information);
        } else {
            Information information = new Information("最欣赏异性的", "保密");
            informationList.add(information);
        }

        if (!StringUtils.isEmpty(userDetail.getCharmpart())) {
            Information information = new Information("最满意的部位", userDetail.getCharmpart());
            informationList.add(information);
        } else {
            Information information = new Information("最满意的部位", "保密");
            informationList.add(information);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * The hobby text is a JSON object whose "tags" string is itself a JSON object mapping keys to
     * JSON array strings of tag names; the arrays are flattened into one list in map value order.
     * For example tags {"a":"[\"x\"]","b":"[\"y\"]"} gives x then y. An empty hobby or any parse
     * error hides both hobby views.
     */
    private void resetHobby(UserDetail userDetail) {
        if (!StringUtils.isEmpty(userDetail.getHobby())) {
            try {
                JSONObject object = JSONObject.parseObject(userDetail.getHobby());
                String tags = object.getString("tags");

                Map<String, String> strHashMap = (Map) JSON.parse(tags);//字符串转为map
                List<String> arr = new ArrayList<>(strHashMap.values());
                List<String> list = new ArrayList<>();
                for (String string : arr) {
                    list.addAll(JSON.parseArray(string, String.class));
                }
                TagAdapter<String> adapter = new TagAdapter<String>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, String data) {
                        View itemView = getLayoutInflater().inflate(R.layout.item_tag2, null);
                        TextView topic_tv = itemView.findViewById(R.id.tv_tag_name);
                        // A number from 0 to 4 picks the background and text color with the same
                        // index, so the pair matches but changes each time a tag view is built.
                        int random = (int) (Math.random() * 5);
                        itemView.setBackgroundResource(MColorUtils.randomColor(random));
                        topic_tv.setTextColor(MColorUtils.randomTextColor(random));
                        topic_tv.setText(data);
                        return itemView;
                    }
                };
                hobbyFlowLayout.setAdapter(adapter);
                hobbyFlowLayout.setVisibility(View.VISIBLE);
                layout_hobby.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                hobbyFlowLayout.setVisibility(View.GONE);
                layout_hobby.setVisibility(View.GONE);
            }

        } else {
            hobbyFlowLayout.setVisibility(View.GONE);
            layout_hobby.setVisibility(View.GONE);
        }
    }

    /**
     * Each user gift is matched against the cached catalogue by gift id and given the catalogue's
     * name. Output follows catalogue order, and a user gift whose id is not in the catalogue is
     * left out. When the catalogue cannot be read the list stays cleared.
     */
    private void resetGift(UserDetail userDetail) {
        gifts.clear();
        if (userDetail.getGifts() != null && userDetail.getGifts().size() > 0) {
            String giftString = SPStaticUtils.getString("gift");
            GiftListResult listResult = JSON.parseObject(giftString, GiftListResult.class);
            if (listResult != null) {
                for (Gift gift : listResult.getRes().getGifts()) {
                    for (UserDetail.Gift gift1 : userDetail.getGifts()) {
                        if (gift1.getGiftId() == gift.getGiftId()) {
                            gift1.setGiftName(gift.getGiftName());
                            gifts.add(gift1);
                        }
                    }
                }
                giftAdapter.notifyDataSetChanged();
            }

        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
