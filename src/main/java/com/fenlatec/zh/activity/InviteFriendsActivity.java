/*
 * Shows the user's invitation code, reward total, invitee count and place on the ranking, with a
 * share button and two tabs: the reward ranking and the user's invitees. initData starts the two
 * requests independently, and each fills only its own views, so either can fail without affecting
 * the other. A failed reward request shows a toast, while a failed ranking request is silent.
 */
package com.fenlatec.zh.activity;

import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.mine.MyRewardResult;
import com.fenlatec.zh.bean.mine.RewardRankResult;
import com.fenlatec.zh.fragment.MyInviteFragment;
import com.fenlatec.zh.fragment.RewardRankFragment;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ShareUtil;
import com.fenlatec.zh.view.tab.FragmentParam;
import com.fenlatec.zh.view.tab.FragmentParamBuilder;
import com.fenlatec.zh.view.tab.LabelViewHolder;
import com.fenlatec.zh.view.tab.TabFragmentAdapter;
import com.fenlatec.zh.view.tab.TabPagerLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * 邀请好友: my invitation code, what my invitations earned (invite/getInvitedPersons) and my place
 * on the reward ranking (invite/getRewardRank), over two tabs, the ranking and my invitees.
 */
public class InviteFriendsActivity extends BaseActivity {

    TextView mInviteCodeTv;
    TextView mRewardTotalTv;
    TextView mInviteNumTv;
    TextView mMyRankTv;
    TabPagerLayout mTabPagerLayout;
    ViewPager mContentVp;

    @Override
    protected int onCreate() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, 0);
        mInviteCodeTv = findViewById(R.id.tv_invite_code);
        mRewardTotalTv = findViewById(R.id.tv_reward_total);
        mInviteNumTv = findViewById(R.id.tv_invite_num);
        mMyRankTv = findViewById(R.id.tv_my_rank);
        mTabPagerLayout = findViewById(R.id.category_rg);
        mContentVp = findViewById(R.id.content_vp);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        // The share action gets this activity as its context.
        findViewById(R.id.tv_invite_action).setOnClickListener(v -> ShareUtil.shareAction(this));

        mTabPagerLayout.setGravity(Gravity.CENTER);
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), mContentVp);
        // The order of this array is the page order: index 0 is the ranking and index 1 is my
        // invites. Each tab gets its own LabelViewHolder on the same tab layout.
        fragmentAdapter.init(new FragmentParam[]{
                FragmentParamBuilder.create().withName("奖励排行").withClazz(RewardRankFragment.class)
                        .withViewHolder(new LabelViewHolder(mTabPagerLayout)).build(),
                FragmentParamBuilder.create().withName("我的邀请").withClazz(MyInviteFragment.class)
                        .withViewHolder(new LabelViewHolder(mTabPagerLayout)).build()
        });
        // Called after the adapter is initialised, binding the tab layout to the filled pager.
        mTabPagerLayout.init(mContentVp);
    }

    @Override
    protected void initData() {
        // The code comes from the locally held user, not from a request.
        mInviteCodeTv.setText(UserManager.get().getInvitationCode());
        requestMyReward();
        requestRank();
    }

    private void requestMyReward() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyReward(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<MyRewardResult.MyReward>() {
                    @Override
                    public void onSuccess(String message, MyRewardResult.MyReward data) {
                        // Both values are shown as plain numbers through String.valueOf.
                        mRewardTotalTv.setText(String.valueOf(data.getRewardTotal()));
                        mInviteNumTv.setText(String.valueOf(data.getPersonNum()));
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * Shows "第n名" when I am on the ranking, counted from 1, and "未上榜" otherwise.
     */
    private void requestRank() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getRankList(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<RewardRankResult.RewardRank>>() {
                    @Override
                    public void onSuccess(String message, List<RewardRankResult.RewardRank> data) {
                        // This default stays when data is null or the user is not in it.
                        String rank = "未上榜";
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                // Scans in the server's order, and the first match's index plus
                                // one is the place: index 0 gives "第1名", index 4 gives "第5名".
                                if (data.get(i).getUserId() == UserManager.get().getId()) {
                                    rank = "第" + (i + 1) + "名";
                                    break;
                                }
                            }
                        }
                        mMyRankTv.setText(rank);
                    }

                    // On failure the view keeps whatever text it already had.
                    @Override
                    public void onError(String message) {
                    }
                });
    }
}
