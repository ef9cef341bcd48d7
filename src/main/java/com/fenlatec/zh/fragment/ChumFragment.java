/*
 * Shows the signed-in user's lover list from one server request, with no paging; pull to refresh
 * repeats the request and replaces the whole list. ChumAdapter draws the rows, and an empty-state
 * text appears when nothing has loaded. Tapping a row opens the chat with that friend. Avatar
 * paths go through iconUrl, both for the row image and for the chat.
 */
package com.fenlatec.zh.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.ChumBean;
import com.fenlatec.zh.bean.msg.ChumResult;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 恋人: the friends the server counts as the user's lovers (message/getFriends), with their online
 * state and intimacy; tapping one opens the chat with them.
 */
public class ChumFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView tv_empty;
    private ChumAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_chum;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycler);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无恋人");
        // The empty text stays hidden until a response arrives, so it does not flash during the
        // first request.
        tv_empty.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ChumAdapter(R.layout.item_chum_layout);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            ChumBean bean = mAdapter.getItem(position);
            // The chat is opened by the friend's t_id, with the avatar path turned into a full URL
            // first.
            IMHelper.toChat(mContext, Utils.getNickName(bean.getNickName()), bean.getT_id(), iconUrl(bean.getHeadImg()));
        });
        // Load more is off because one request returns the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> requestData());
        requestData();
    }

    private void requestData() {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getChumFriends(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<ChumResult.Res>() {
                    @Override
                    public void onSuccess(String msg, ChumResult.Res data) {
                        // Both outcomes end the refresh, so the pull-to-refresh indicator never
                        // stays spinning.
                        refreshLayout.finishRefresh();
                        // A missing body or list counts as no lovers: the adapter is emptied and
                        // the empty text shown.
                        List<ChumBean> list = data == null || data.getList() == null
                                ? new ArrayList<>() : data.getList();
                        mAdapter.setList(list);
                        tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(String msg) {
                        refreshLayout.finishRefresh();
                        // A failed refresh keeps the rows already shown. The empty text appears
                        // only if none were loaded before.
                        tv_empty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    /**
     * Relative avatar paths are on the image host.
     */
    private static String iconUrl(String headImg) {
        // Null or empty paths are returned unchanged, and so are full URLs. The prefix check
        // matches both http and https.
        if (TextUtils.isEmpty(headImg) || headImg.startsWith("http")) {
            return headImg;
        }
        // A relative path is prefixed as is: "/head/1.png" becomes the host followed by
        // "/head/1.png", so the path must carry its own leading slash.
        return "http://img.example" + headImg;
    }

    /**
     * One lover: avatar, name, the real-person mark (identification 1 or 2), online state and
     * intimacy.
     */
    static class ChumAdapter extends BaseQuickAdapter<ChumBean, BaseViewHolder> {

        ChumAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ChumBean item) {
            ImageView avatar = holder.getView(R.id.iv_avater);
            String url = iconUrl(item.getHeadImg());
            // A row with no avatar skips Glide and shows the default image. Otherwise that same
            // image is the placeholder while loading.
            if (TextUtils.isEmpty(url)) {
                avatar.setImageResource(R.mipmap.default_round_logo);
            } else {
                Glide.with(getContext()).load(url).placeholder(R.mipmap.default_round_logo).into(avatar);
            }
            String name = Utils.getNickName(item.getNickName());
            // A row with no usable name shows 聊友： followed by the t_id.
            holder.setText(R.id.tv_name, TextUtils.isEmpty(name) ? "聊友：" + item.getT_id() : name);
            // Any identification value other than 1 or 2, 0 included, hides the real-person mark.
            holder.setGone(R.id.iv_real, item.getIdentification() != 1 && item.getIdentification() != 2);
            // Only isOnline 1 counts as online; any other value shows offline.
            holder.setText(R.id.tv_online, item.getIsOnline() == 1 ? "在线" : "离线");
            // The intimacy value is shown as it comes, e.g. 12.5 gives 亲密度 12.5℃.
            holder.setText(R.id.tv_sweet, "亲密度 " + item.getSweetValue() + "℃");
        }
    }
}
