/*
 * Loads one user's posts in a single request and plays at most one video at a time. mPlayPosition
 * holds the adapter position of the video this fragment started, or -1. The tap handler, onPlayer,
 * deletion and onPause all keep it in step with what is playing. onPlayer picks the video from
 * where the rows sit on screen, so the list must be laid out; it runs on scroll-idle or when the
 * host calls it.
 */
package com.fenlatec.zh.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.dynamic.DynamicsAdapter;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.dynamic.DynamicBean;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.MojitoUtils;
import com.fenlatec.zh.view.EmptyControlVideo;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Collections;
import java.util.List;

/**
 * The posts of one user (argument "userId"), newest first as the server sends them, from
 * lifeRecord/getPersonalLifeRecord. The user's own posts can be deleted. A host whose scroll view
 * moves the list calls onPlayer when scrolling stops; when the list scrolls by itself it does the
 * same on its own.
 */
public class DynamicFragment extends BaseFragment {

    RecyclerView mContentRv;
    TextView mEmptyTv;
    private DynamicsAdapter mAdapter;
    /**
     * The user whose posts are listed. It is sent only in the list request; deletion always uses
     * the signed-in user's id.
     */
    private int mUserId;
    /**
     * onPlayer leaves a video alone when its position already matches this value.
     */
    private int mPlayPosition = -1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Without arguments, or without a userId in them, the signed-in user's own posts are
        // shown.
        mUserId = getArguments() == null ? UserManager.get().getId() : getArguments().getInt("userId", UserManager.get().getId());
        mContentRv = view.findViewById(R.id.content_rv);
        mEmptyTv = view.findViewById(R.id.tv_empty);
        mContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DynamicsAdapter(R.layout.item_user_dynamic);
        mContentRv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            if (v.getId() == R.id.tv_del) {
                DynamicBean bean = mAdapter.getItem(position);
                // The post is captured at tap time, so the confirmed removal acts on that object
                // rather than on a position.
                new XPopup.Builder(mContext)
                        .asConfirm("提示", "确定删除这条动态吗？", () -> delDynamic(bean))
                        .show();
            }
        });
        mAdapter.setOnItemClickListener(new DynamicsAdapter.OnItemChildsClickListener() {
            @Override
            public void onFullPlayer(EmptyControlVideo video, int playPosition, DynamicBean item) {
                // A tap on the video pauses it, or starts it when it is not playing.
                if (video.isInPlayingState()) {
                    video.onVideoPause();
                } else {
                    // The position is stored before starting, so a later onPlayer on the same row
                    // does not start it again.
                    mPlayPosition = playPosition;
                    video.startPlayLogic();
                }
            }

            @Override
            public void onSingerImage(View v, String url) {
                MojitoUtils.onLaunchPhotoList(mContext, Collections.singletonList(url), v, 0);
            }

            @Override
            public void onListImage(RecyclerView v, int sharedElement, List<String> list, int index) {
                MojitoUtils.onLaunchPhotoList(mContext, list, v, index);
            }
        });
        mContentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int[] location = new int[2];
                    // Take a list at y 200 with height 1500 on a 2000 pixel screen. This gives
                    // onPlayer(200, 300), so videos count as visible between 200 and 1700.
                    recyclerView.getLocationOnScreen(location);
                    int screenH = getResources().getDisplayMetrics().heightPixels;
                    onPlayer(location[1], screenH - location[1] - recyclerView.getHeight());
                }
            }
        });
        requestData();
    }

    private void requestData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", mUserId);
        RetrofitHelper.getApiService().getDynamicList(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<DynamicBean>>() {
                    @Override
                    public void onSuccess(String message, List<DynamicBean> data) {
                        mAdapter.setList(data);
                        mEmptyTv.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(String message) {
                        // A failed load leaves the list and the empty text as they were.
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    private void delDynamic(DynamicBean bean) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("lifeRecordId", bean.getId());
        RetrofitHelper.getApiService().delDynamic(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        // Players are released and the position reset before the row is removed.
                        // Removing it shifts the rows below, so a stored position would then name
                        // another post.
                        GSYVideoManager.releaseAllVideos();
                        mPlayPosition = -1;
                        mAdapter.remove(bean);
                        mEmptyTv.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        ToastUtil.toastShortMessage("删除成功");
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * Plays the video of the first post whose video lies wholly in the part of the screen not
     * covered by the top bar (topH) and the bottom bar (bottomH); stops playing when none does.
     */
    public void onPlayer(int topH, int bottomH) {
        // If a host calls this before initView has run, it does nothing.
        if (mContentRv == null || mAdapter == null) {
            return;
        }
        int bottom = getResources().getDisplayMetrics().heightPixels - bottomH;
        int[] location = new int[2];
        // Children are checked in list order, so the first fully visible video wins.
        for (int i = 0; i < mContentRv.getChildCount(); i++) {
            View child = mContentRv.getChildAt(i);
            View video = child.findViewById(R.id.view_video);
            if (video == null || video.getVisibility() != View.VISIBLE) {
                continue;
            }
            video.getLocationOnScreen(location);
            // The whole video must fit. With topH 200 and a limit of 1700, a video at 1500 with
            // height 300 reaches 1800 and is passed over.
            if (location[1] >= topH && location[1] + video.getHeight() <= bottom) {
                int position = mContentRv.getChildAdapterPosition(child);
                // The video already playing is not restarted. A row with no adapter position is
                // not played, yet the search still stops at it.
                if (position != RecyclerView.NO_POSITION && position != mPlayPosition) {
                    mPlayPosition = position;
                    mAdapter.player(position);
                }
                return;
            }
        }
        // When no video fits, playback stops, but only if this fragment had started one.
        if (mPlayPosition != -1) {
            mPlayPosition = -1;
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops when the fragment is paused, and the reset lets the next onPlayer start
        // the visible video again.
        GSYVideoManager.releaseAllVideos();
        mPlayPosition = -1;
    }
}
