/*
 * Sets up a vertical RecyclerView and, when the view is created, posts the user id as
 * RSA-encrypted JSON to the invite reward-rank endpoint. The response body and any error message
 * are only written to the log, and nothing is bound to the list.
 */
package com.fenlatec.zh.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.mine.UserCommonAdapter;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyInviteFragment extends BaseFragment {

    RecyclerView contentRv;

    UserCommonAdapter userCommonAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_invite;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        contentRv = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        contentRv.setLayoutManager(linearLayoutManager);

        requestData();

    }

    private void requestData() {
        JSONObject object = new JSONObject();
        // The +"" makes the id a string in the JSON, so 42 is sent as "42", unlike getFootprint,
        // which puts the id in unchanged.
        object.put("userId", UserInfo.getUserInfo().getId()+"");
        String content = RSAEncrypt.encryptByPublicKey(object.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString().url("https://api.example/app/invite/getRewardRank").content(content).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LBLog.d("e",e.getLocalizedMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LBLog.d("e",response);
            }
        });
    }
}
