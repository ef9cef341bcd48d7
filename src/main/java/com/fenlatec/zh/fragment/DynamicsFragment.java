/*
 * Shows a pull-to-refresh list of dynamic posts fetched from an endpoint passed in the fragment
 * arguments, and handles taps on each row. initView reads the endpoint and wires the refresh and
 * load-more listeners, which set the time window and page before calling requestData. It then
 * binds the adapter to the shared list and starts the first refresh. requestData, praiseAction and
 * focusAction each POST an RSA-encrypted JSON body and update the shared list and adapter from
 * their callbacks; hitAction goes through IMHelper instead.
 */
package com.fenlatec.zh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v3.BottomMenu;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.DynamicDetailActivity;
import com.fenlatec.zh.activity.PhotoViewActivity;
import com.fenlatec.zh.activity.video.FullScreenActivity;
import com.fenlatec.zh.adapter.dynamic.DynamicAdapter;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.bean.dynamic.DynamicBean;
import com.fenlatec.zh.bean.dynamic.DynamicResult;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.fenlatec.zh.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class DynamicsFragment extends BaseFragment {

    /**
     * Feed endpoint read from the "url" argument; it stays null when the fragment has no
     * arguments.
     */
    private String url;

    RecyclerView contentRv;

    SmartRefreshLayout refreshLayout;

    DynamicAdapter dynamicAdapter;

    /**
     * Lower bound of the requested time window; both listeners reset it to 0 before each request.
     */
    private long beginTime;

    /**
     * Upper bound of the window: the current time on refresh, or the createTime of the last loaded
     * item on load-more, so each further request reaches back past what is already shown.
     */
    private long endTime;

    /**
     * Only used to tell a refresh (1) from a load-more (above 1) when the response arrives; it is
     * never sent to the server.
     */
    private int page = 1;

    SVGAImageView giftView;

    /**
     * Data handed to the adapter and shared by every handler; click positions index into it, so
     * each change is followed by notifyDataSetChanged.
     */
    private List<DynamicBean> list = new ArrayList<>();

    @Override
    protected void initView(View mShowView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        contentRv = mShowView.findViewById(R.id.content_rv);
        refreshLayout = mShowView.findViewById(R.id.refreshLayout);
        giftView = mShowView.findViewById(R.id.mSVGAImageView);
        refreshLayout.autoLoadMore();
        //下拉刷新
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            beginTime = 0;
            endTime = System.currentTimeMillis();
            page = 1;
            requestData();
        });


        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Example: if the last item has createTime 1700, the next request sends beginTime 0
            // and endTime 1700; an empty list falls back to now, the same as a refresh.
            if (list.size() > 0) {
                endTime = list.get(list.size() - 1).getCreateTime();
            } else {
                endTime = System.currentTimeMillis();
            }
            page++;
            beginTime = 0;
            requestData();
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.line));
        contentRv.addItemDecoration(itemDecoration);
        contentRv.setLayoutManager(layoutManager);
        dynamicAdapter = new DynamicAdapter(R.layout.item_dynamic_recommend_layout, list);
        contentRv.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, DynamicDetailActivity.class);
            // The bean travels as an extra, so DynamicBean has to be Serializable or Parcelable
            // for this putExtra call to compile.
            intent.putExtra("bean", list.get(position));
            startActivity(intent);
        });
        dynamicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DynamicBean dynamicBean = list.get(position);
            if (view.getId() == R.id.tv_praise) {
                praiseAction(position, "https://service.example/fenlatec/lifeRecord/saveLifeRecordPraise");
            } else if (view.getId() == R.id.tv_focus) {
                focusAction(position);
            } else if (view.getId() == R.id.ll_hit) {
                hitAction(position);
            } else if (view.getId() == R.id.ll_audio) {
                // Voice and video paths in the bean are relative and get the media host prepended
                // here.
                playAudio("http://media.example" + dynamicBean.getVoiceUrl());
            } else if (view.getId() == R.id.iv_dynamic) {
                if (!StringUtils.isEmpty(dynamicBean.getVideoUrl())) {
                    Intent intent = new Intent(mContext, FullScreenActivity.class);
                    intent.putExtra("url", "http://media.example" + dynamicBean.getVideoUrl());
                    intent.putExtra("bean", dynamicBean);
                    mContext.startActivity(intent);
                } else {
                    List<String> aa;
                    // A comma list is split as is; otherwise pipes become commas first. Example:
                    // "a.jpg|b.jpg" gives [a.jpg, b.jpg], "a.jpg" gives [a.jpg], but "a,b|c"
                    // contains a comma and gives [a, b|c].
                    if (dynamicBean.getPicUrl().contains(",")) {
                        aa = Arrays.asList(dynamicBean.getPicUrl().split(","));
                    } else {
                        aa = Arrays.asList(dynamicBean.getPicUrl().replaceAll("\\|", ",").split(","));
                    }
                    // Copied into an ArrayList because putStringArrayListExtra needs one and
                    // Arrays.asList returns a fixed-size list.
                    ArrayList photoList = new ArrayList(aa);
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putStringArrayListExtra("photoList", photoList);
                    intent.putExtra("position", position);
                    intent.putExtra("bean", dynamicBean);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.quick_scale, 0);
                }
            } else if (view.getId() == R.id.tv_more) {
                showMenuDialog(dynamicBean);
            }
        });
        // Called last, so the refresh listener and the adapter are already set up when this first
        // refresh fires and fills the list.
        refreshLayout.autoRefresh();
    }

    /**
     * The chosen reason is not sent anywhere; any pick only shows a confirmation toast.
     */
    private void showMenuDialog(DynamicBean dynamicBean) {
        BottomMenu.show(mContext, "请选择举报原因", new String[]{"色情", "广告", "辱骂", "诈骗", "违法行为（赌博，违禁品，发动等）"}, (text, index) -> ToastUtils.showShort("已收到您的举报，我们会尽快处理，感谢您的关注！"));
    }

    private void playAudio(String url) {
        // The completion callback is empty, so nothing in the row reflects playback state.
        AudioPlayer.getInstance().startPlay(url, integer -> {
        });
    }

    /**
     * Follows the row's author by sending oppositeId, type 1 and the current user id to
     * saveFocusInfo. Only a "10000" code marks the bean as followed and redraws the list. It then
     * opens the red-envelope dialog with the response's res, whose callback opens a second
     * red-envelope dialog; any other code toasts the server message.
     */
    private void focusAction(int position) {
        MobclickAgent.onEvent(mContext, "event_10028");
        DynamicBean dynamicBean = list.get(position);
        JSONObject object = new JSONObject();
        object.put("oppositeId", dynamicBean.getUserId());
        object.put("type", 1);
        object.put("userId", UserInfo.getUserInfo().getId());
        String content = RSAEncrypt.encryptByPublicKey(object.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils
                .postString()
                .url("https://service.example/fenlatec/user/saveFocusInfo")
                .content(content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LBLog.d("e", e.getLocalizedMessage());
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.d("e", response);
                        dismissDialog();
                        CommonResult commonResult = GsonUtils.fromJson(response, CommonResult.class);
                        if ("10000".equals(commonResult.getCode())) {
                            ToastUtils.showShort("关注成功");
                            dynamicBean.setIsFollow(1);
                            list.set(position, dynamicBean);
                            dynamicAdapter.notifyDataSetChanged();
                            DialogUtils.showRedEnvelopeDialog1(mContext, commonResult.getRes(), () -> DialogUtils.showRedEnvelopeDialog(mContext, commonResult.getRes()));
                        } else {
                            ToastUtils.showShort(commonResult.getMessage());
                        }
                    }
                });
    }


    /**
     * The url decides the direction: the save URL adds a praise and the delete URL removes one.
     * Both send the post id and the current user id as a string.
     */
    private void praiseAction(int position, String url) {
        MobclickAgent.onEvent(mContext, "event_10029");
        showDialog();
        DynamicBean dynamicBean = list.get(position);
        JSONObject object = new JSONObject();
        object.put("lifeRecordId", dynamicBean.getId());
        object.put("userId", "" + UserInfo.getUserInfo().getId());
        String content = RSAEncrypt.encryptByPublicKey(object.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils
                .postString()
                .url(url)
                .content(content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LBLog.d("e", e.getLocalizedMessage());
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.d("e", response);
                        dismissDialog();
                        CommonResult commonResult = GsonUtils.fromJson(response, CommonResult.class);
                        if ("10000".equals(commonResult.getCode())) {
                            // Example: a bean with praiseCount 5 shows 6 after a save and 4 after
                            // a delete.
                            if ("https://service.example/fenlatec/lifeRecord/deleteLifeRecordPraise".equals(url)) {
                                dynamicBean.setPraiseCount(dynamicBean.getPraiseCount() - 1);
                                ToastUtils.showShort("取消成功");
                            } else {
                                dynamicBean.setPraiseCount(dynamicBean.getPraiseCount() + 1);
                                ToastUtils.showShort("点赞成功");
                            }
                            // The bean was taken from the list before the request, so the update
                            // uses the same position; it stays correct only if the list is not
                            // reloaded or reordered while the request is pending.
                            list.set(position, dynamicBean);
                            dynamicAdapter.notifyDataSetChanged();
                        } else {
                            // already praised: retry as an un-praise
                            if ("不能重复点赞".equals(commonResult.getMessage())) {
                                // Any other failure, including one from the delete request itself,
                                // is silent; only this exact message starts another call.
                                praiseAction(position, "https://service.example/fenlatec/lifeRecord/deleteLifeRecordPraise");
                            }
                        }
                    }
                });

    }


    /**
     * Sends a hit to the row's author through IMHelper with type "1". On a "10000" code it sets
     * isHint to 1, redraws the list and plays the gift animation. IM errors toast the description.
     */
    private void hitAction(int position) {
        showDialog();
        DynamicBean dynamicBean = list.get(position);
        IMHelper.hitAction(String.valueOf(dynamicBean.getUserId()), "1", new TIMValueCallBack<CommonResult>() {
            @Override
            public void onError(int code, String desc) {
                dismissDialog();
                ToastUtils.showShort(desc);
            }

            @Override
            public void onSuccess(CommonResult commonResult) {
                dismissDialog();
                if ("10000".equals(commonResult.getCode())) {
                    dynamicBean.setIsHint(1);
                    list.set(position, dynamicBean);
                    dynamicAdapter.notifyDataSetChanged();
                    // A null callback is passed, so nothing runs when the animation ends.
                    SvgaUtils.showGiftAnimation(giftView, null);
                }

            }
        });
    }


    /**
     * Loads one window of posts between beginTime and endTime for the current user. The listeners
     * must set those fields and page before calling this.
     */
    private void requestData() {
        JSONObject object = new JSONObject();
        object.put("beginTime", beginTime);
        object.put("endTime", endTime);
        object.put("userId", "" + UserInfo.getUserInfo().getId());
        // Logs the plain JSON before encryption, so the window values can be checked in the log.
        LBLog.e("request", object.toJSONString());
        String content = RSAEncrypt.encryptByPublicKey(object.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        //发送网络请求
        OkHttpUtils
                .postString()
                .url(url)
                .content(content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LBLog.d("e", e.getLocalizedMessage());
                        // On failure both indicators stop and load-more is marked exhausted. Only
                        // a later first-page response calls resetNoMoreData, so a pull to refresh
                        // is needed to load more again.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.d("e", response);
                        DynamicResult dynamicResult = GsonUtils.fromJson(response,
                                DynamicResult.class);
                        // A first-page response clears the list before adding and reopens
                        // load-more; later pages append to what is already there.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            list.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        List<DynamicBean> temp = dynamicResult.getRes();
                        // A null res adds nothing, so after a refresh the list stays empty and
                        // load-more stays open.
                        if (temp != null) {
                            // Fewer than 50 items counts as the last batch: 50 keeps load-more
                            // open, 49 closes it.
                            if (temp.size() < 50) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            list.addAll(temp);
                        }
                        dynamicAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int initLayout() {
        // Layout inflated by BaseFragment; it must contain content_rv, refreshLayout and
        // mSVGAImageView for initView's lookups.
        return R.layout.fragment_recommend_layout;
    }
}
