/*
 * Shows the user's invitation code and a list that switches between a reward ranking and the
 * user's invited people. initView prepares the RecyclerView, highlights the ranking tab and
 * inflates a detached summary header, and initData loads the ranking and fills in the code. Each
 * tab click calls setState to restyle the tabs and requestData to fetch, which RSA-encrypts the
 * user id and posts it to one of two endpoints. The response callback refills the one shared row
 * list, attaching the header only in invited-people mode and removing it in ranking mode.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.mine.RewardAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.bean.mine.MyRewardResult;
import com.fenlatec.zh.bean.mine.RewardRankResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.fenlatec.zh.utils.ShareUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InviteActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_tui_wx)
    TextView tvTuiWx;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rlHead)
    RelativeLayout rlHead;
    @BindView(R.id.tv_invite_action)
    TextView tvInviteAction;
    @BindView(R.id.tv_reward_rank)
    TextView tvRewardRank;
    @BindView(R.id.iv_reward_rank)
    ImageView ivRewardRank;
    @BindView(R.id.ll_reward_rank)
    LinearLayout llRewardRank;
    @BindView(R.id.tv_my_invite)
    TextView tvMyInvite;
    @BindView(R.id.iv_my_invite)
    ImageView ivMyInvite;
    @BindView(R.id.ll_my_invite)
    LinearLayout llMyInvite;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Adapter built over rewardRankList with the single item_reward layout, so ranking rows and
     * invited-people rows use the same item view.
     */
    private RewardAdapter rewardAdapter;
    /**
     * Row list given to the adapter in initView; requestData clears and refills it and never
     * reassigns the field.
     */
    private List<RewardRankResult.RewardRank> rewardRankList = new ArrayList<>();

    @Override
    protected int onCreate() {
        // Layout resource id for this screen, returned to BaseActivity instead of being set here.
        return R.layout.activity_invite;
    }

    @Override
    protected void initView() {
        // Color 0 is fully transparent ARGB, so the layout behind the status bar shows through.
        BarUtils.setStatusBarColor(this, 0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        rewardAdapter = new RewardAdapter(R.layout.item_reward, rewardRankList);
        recyclerView.setAdapter(rewardAdapter);
        rewardAdapter.setTag(1);
        // Starts with the ranking tab highlighted, matching the requestData(1) call that initData
        // makes.
        setState(1);
        // The header is only inflated here, not attached; the invited-people response adds it to
        // the adapter when that mode loads.
        headView();
    }

    /**
     * Summary header for invited-people mode; it stays detached while the ranking is shown.
     */
    private View headView;
    TextView tvRewardAmount;
    TextView tvInviteAmount;

    private void headView() {
        // Inflated with no parent so it can be added to and removed from the adapter later;
        // getParent() stays null until it is attached.
        headView = getLayoutInflater().inflate(R.layout.my_inivite_head, null);
        tvRewardAmount = headView.findViewById(R.id.tv_reward_amount);
        tvInviteAmount = headView.findViewById(R.id.tv_invite_amount);
    }

    @Override
    protected void initData() {
        requestData(1);
        // The code comes from the stored user profile and is set once; switching tabs does not
        // change it.
        tvInviteCode.setText(UserInfo.getUserInfo().getInvitationCode());
    }


    @OnClick({R.id.tv_income, R.id.tv_tui_wx, R.id.back_iv, R.id.tv_invite_action, R.id.ll_reward_rank, R.id.ll_my_invite})
    public void onViewClicked(View view) {
        // Each tab click restyles the tabs before reloading, so the highlight changes before the
        // data arrives.
        switch (view.getId()) {
            case R.id.back_iv:
                ActivityUtil.getInstance().finishActivity(this);
                break;
            case R.id.ll_reward_rank:
                setState(1);
                requestData(1);
                break;
            case R.id.ll_my_invite:
                setState(2);
                requestData(2);
                break;
            case R.id.tv_invite_action:
                ShareUtil.shareAction(this);
                break;
            default:
                break;
        }
    }

    /**
     * Tag 1 highlights the ranking tab by showing its indicator and sizing its title 18sp against
     * 16sp; any other tag highlights the invited-people tab the same way.
     */
    private void setState(int tag) {
        if (tag == 1) {
            ivRewardRank.setVisibility(View.VISIBLE);
            ivMyInvite.setVisibility(View.GONE);
            tvRewardRank.setTextSize(18);
            tvMyInvite.setTextSize(16);
        } else {
            ivMyInvite.setVisibility(View.VISIBLE);
            ivRewardRank.setVisibility(View.GONE);
            tvRewardRank.setTextSize(16);
            tvMyInvite.setTextSize(18);
        }
    }

    /**
     * Posts the encrypted user id to the ranking endpoint for tag 1 or to the invited-people
     * endpoint for any other tag, then rebuilds the list from the reply.
     */
    private void requestData(int tag) {
        JSONObject jsonObject = new JSONObject();
        // The id is concatenated with an empty string, so the JSON value is a string; id 42 gives
        // {"userId":"42"}.
        jsonObject.put("userId", UserInfo.getUserInfo().getId() + "");
        String body = jsonObject.toJSONString();
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB";
        // The whole JSON body is encrypted with the embedded public key, and the encrypted text is
        // sent as the raw request content.
        String s = RSAEncrypt.encryptByPublicKey(body, publicKey);
        String url = "";
        if (tag == 1) {//排行榜
            url = "https://api.example/fenlatec/invite/getRewardRank";
        } else {
            url = "https://api.example/fenlatec/invite/getInvitedPersons";
        }

        OkHttpUtils.postString().url(url).content(s).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged; the list and header keep whatever the previous
                // response put there.
                LBLog.d("e", e.getLocalizedMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LBLog.d("e", response);
                // Cleared before either branch so rows from the other mode never mix with the new
                // ones.
                rewardRankList.clear();
                if (tag == 1) {
                    // Ranking mode shows no summary header, so any header added in invited-people
                    // mode is dropped.
                    rewardAdapter.removeAllHeaderView();
                    RewardRankResult result = GsonUtils.fromJson(response, RewardRankResult.class);
                    rewardRankList.addAll(result.getRes());
                } else {
                    // Stops the same header being added twice when the invited-people tab is
                    // reloaded; once attached it has a parent.
                    if (headView.getParent() == null) {
                        rewardAdapter.addHeaderView(headView);
                    }
                    MyRewardResult result = GsonUtils.fromJson(response, MyRewardResult.class);
                    rewardRankList.addAll(result.getRes().getPersonList());
                    // Totals get unit suffixes: personNum 3 and rewardTotal 12 show as 3人 and 12元.
                    tvInviteAmount.setText(result.getRes().getPersonNum() + "人");
                    tvRewardAmount.setText(result.getRes().getRewardTotal() + "元");
                }
                // A single full refresh after both the list and the header have changed, so they
                // appear together.
                rewardAdapter.notifyDataSetChanged();
            }
        });
    }

}
