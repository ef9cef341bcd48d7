/*
 * Loads the reward ranking for the logged-in user once, when the view is created, and shows it in
 * a RecyclerView. The request is a JSON object holding only the user id, RSA-encrypted and posted
 * as the string body. The response replaces the adapter's backing list in place, and then the
 * adapter is notified. There is no paging or refresh gesture.
 */
package com.fenlatec.zh.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.mine.RewardAdapter;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.bean.mine.RewardRankResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RewardRankFragment extends BaseFragment {


    RecyclerView contentRv;
    /**
     * Shared by reference with rewardAdapter, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<RewardRankResult.RewardRank> rewardRankList = new ArrayList<>();
    private RewardAdapter rewardAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_invite;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        contentRv = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        contentRv.setLayoutManager(manager);
        rewardAdapter = new RewardAdapter(R.layout.item_reward, rewardRankList);
        contentRv.setAdapter(rewardAdapter);
        // The only call site, so the ranking is fetched once each time the view is created.
        requestData();
    }

    private void requestData() {
        JSONObject systemMessage = new JSONObject();
        // The user id is sent as a string.
        systemMessage.put("userId", UserInfo.getUserInfo().getId() + "");
        String systemParams = RSAEncrypt.encryptByPublicKey(systemMessage.toJSONString(),
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString()
                .url("https://api.chatserver.example/fenlatec/invite/getRewardRank")
                .content(systemParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged; the list and the adapter are left as they
                        // were.
                        LBLog.d("e", e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.d("e", response);
                        RewardRankResult rewardRankResult = GsonUtils.fromJson(response, RewardRankResult.class);
                        // Clearing first makes each response replace the previous contents instead
                        // of adding to them.
                        rewardRankList.clear();
                        // getRes() returning null would throw here, as nothing checks it.
                        rewardRankList.addAll(rewardRankResult.getRes());
                        rewardAdapter.notifyDataSetChanged();
                    }
                });
    }
}
