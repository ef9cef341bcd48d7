/*
 * Shows one post and its replies. The activity reads the post from the launching intent. A
 * pull-to-refresh then fetches the post details and the reply list from the backend, each as an
 * RSA-encrypted JSON body sent with OkHttpUtils.postString. The post is drawn into a header view
 * that is added to the reply RecyclerView's adapter, while replies fill the dynamicReplies list
 * that ReplyAdapter renders. Praise, greet, reply and delete each post a request and, when the
 * result code is "10000", update the header or start a fresh refresh; reporting only shows a
 * toast. The bean field is the shared state: initData sets it, requestDetail replaces it, and the
 * click handlers read it.
 */
package com.fenlatec.zh.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.dynamic.PhotoAdapter;
import com.fenlatec.zh.adapter.dynamic.ReplyAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.bean.dynamic.DynamicBean;
import com.fenlatec.zh.bean.dynamic.DynamicDetailResult;
import com.fenlatec.zh.bean.dynamic.DynamicReply;
import com.fenlatec.zh.bean.dynamic.DynamicReplyResult;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.ArtLoadFactory;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.MojitoView;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;
import net.mikaelzero.mojito.impl.SimpleMojitoViewCallback;
import net.mikaelzero.mojito.interfaces.ImageViewLoadFactory;
import net.mikaelzero.mojito.interfaces.IProgress;
import net.mikaelzero.mojito.interfaces.OnMojitoListener;
import net.mikaelzero.mojito.loader.InstanceLoader;
import net.mikaelzero.mojito.loader.MultiContentLoader;

import okhttp3.Call;

public class DynamicDetailActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.user_icon)
    RoundedImageView userIcon;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_real)
    ImageView ivReal;
    @BindView(R.id.tv_dashan)
    TextView tvDashan;
    @BindView(R.id.tv_more)
    ImageView tvMore;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvReply)
    RecyclerView rvReply;
    /**
     * ReplyAdapter holds this list as its data. requestData clears and refills it in place rather
     * than swapping in a new list, so notifyDataSetChanged shows the new rows.
     */
    List<DynamicReply> dynamicReplies = new ArrayList<>();
    ReplyAdapter replyAdapter;
    @BindView(R.id.mSVGAImageView)
    SVGAImageView giftView;

    TextView tvContent;
    TextView tvAudioLength;
    LinearLayout llAudio;
    RoundedImageView ivDynamic;
    RecyclerView rvPhoto;
    TextView tvCreateTime;
    TextView tvComment;
    TextView tvPraise;
    TextView tvCommentCount;
    ImageView ivPlayVideo;
    RelativeLayout rlImageContent;
    /**
     * The post on screen. It starts as the intent extra and is replaced by the server copy after
     * each requestDetail; the header and every action read it.
     */
    DynamicBean bean;


    @Override
    protected int onCreate() {
        return R.layout.activity_dynamic_detail;
    }

    /**
     * Reply chosen as the target of the next publish. While it is non-null, saveDynamicReply sends
     * to the at-reply endpoint with this reply's id. It is reset only after a successful save.
     */
    DynamicReply selectReply;

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        MobclickAgent.onEvent(this, "event_10026");
        // Inflated with no parent because the adapter attaches it later as a header view.
        View headerView = getLayoutInflater().inflate(R.layout.dynamic_header_view, null);
        // findAllViews must run before setOnclickListener, which registers click handling on
        // llAudio, ivDynamic and tvPraise and would otherwise receive null views.
        findAllViews(headerView);
        setOnclickListener();
        // A refresh reloads both the post and the reply list. Load-more calls only requestData,
        // which fetches the whole list again and replaces it, so there is no paging.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestDetail();
            requestData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> requestData());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvReply.setLayoutManager(linearLayoutManager);

        replyAdapter = new ReplyAdapter(R.layout.item_reply, dynamicReplies);
        replyAdapter.setOnItemClickListener((adapter, view, position) -> {
            DynamicReply dynamicReply = dynamicReplies.get(position);
            // Tapping someone else's reply makes it the target of the next publish and puts an
            // @nickname hint in the input. Tapping one's own reply offers to delete it instead.
            if (dynamicReply.getReplyUserId() != UserInfo.getUserInfo().getId()) {
                selectReply = dynamicReply;
                showAtInputView(dynamicReply);
            } else {
                showDelDialog(dynamicReply);
            }
        });
        replyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DynamicReply dynamicReply = dynamicReplies.get(position);
            // Only the @-name inside a reply opens a profile, namely that of the user who was
            // answered, not the reply's author.
            if (view.getId() == R.id.tv_reply_at) {
                UserInfoActivity.onLauncher(DynamicDetailActivity.this, dynamicReply.getAtReplyUserId());
            }
        });
        // Clearing the headers first keeps the post header from being added twice if initView runs
        // again.
        replyAdapter.removeAllHeaderView();
        replyAdapter.addHeaderView(headerView);
        rvReply.setAdapter(replyAdapter);
        // autoRefresh fires the refresh listener above, so this is the first load of both the post
        // and its replies. It relies on bean having been set by initData.
        refreshLayout.autoRefresh();
    }

    private void showAtInputView(DynamicReply dynamicReply) {
        // Nicknames arrive encoded and are passed through Utils.getDecodeData before display, as
        // in initHeadData.
        etContent.setHint("@" + Utils.getDecodeData(dynamicReply.getReplyUserNikeName()));
    }

    private void showDelDialog(DynamicReply dynamicReply) {
        MessageDialog messageDialog = MessageDialog.build(DynamicDetailActivity.this);
        messageDialog.setStyle(DialogSettings.STYLE.STYLE_MIUI);
        messageDialog
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    delReplyContent(dynamicReply);
                    return false;
                })
                .setTitle("提示")
                .setMessage("是否要删除此评论？")
                .show();
    }

    private void showMenuDialog() {
        // Any reason chosen leads to the same acknowledgement toast; no request is sent from here.
        BottomMenu.show(this, "请选择举报原因", new String[]{"色情", "广告", "辱骂", "诈骗", "违法行为（赌博，违禁品，发动等）"}, (text, which) -> {
            ToastUtils.showShort("已收到您的举报，我们会尽快处理，感谢您的关注！");
        });
    }

    /**
     * Sends the reply's id and the current user's id. On a "10000" result it triggers autoRefresh,
     * so the reply list and counts are reloaded without the deleted reply.
     */
    private void delReplyContent(DynamicReply dynamicReply) {
        JSONObject params = new JSONObject();
        params.put("lifeRecordReplyId", dynamicReply.getLifeRecordReplyId() + "");
        params.put("userId", UserInfo.getUserInfo().getId() + "");
        String encryptContent = RSAEncrypt.encryptByPublicKey(params.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString()
                .url("https://api.backend.example/fenlatec/lifeRecord/deleteLifeRecordReply")
                .content(encryptContent)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LBLog.d("e", e.getLocalizedMessage());
                        // A failed delete also ends any refresh or load-more in progress and marks
                        // load-more as finished with no more data.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.d("e", response);
                        CommonResult commonResult = GsonUtils.fromJson(response, CommonResult.class);
                        if ("10000".equals(commonResult.getCode())) {
                            refreshLayout.autoRefresh();
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the reply-list request in requestData carries tag "1". Detail, praise, reply and
        // delete requests are not cancelled here and can still call back after the activity stops.
        OkHttpUtils.getInstance().cancelTag("1");
    }

    /**
     * Sends the post id and the post author's id, not the current user's. The server copy replaces
     * bean, and initHeadData redraws the header from it.
     */
    private void requestDetail() {
        JSONObject params = new JSONObject();
        params.put("lifeRecordId", bean.getId() + "");
        params.put("userId", bean.getUserId() + "");
        String encryptContent = RSAEncrypt.encryptByPublicKey(params.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString()
                .url("https://api.backend.example/fenlatec/lifeRecord/getPersonalLifeRecord")
                .content(encryptContent)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LBLog.d("e", e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.d("e", response);
                        DynamicDetailResult dynamicDetailResult = JSON.parseObject(response, DynamicDetailResult.class);
                        bean = dynamicDetailResult.getRes().getLifeRecord();
                        initHeadData();
                    }
                });
    }

    /**
     * Fetches every reply for the post on behalf of the current user. The tag lets onStop cancel
     * this request.
     */
    private void requestData() {
        JSONObject params = new JSONObject();
        params.put("lifeRecordId", bean.getId() + "");
        params.put("userId", UserInfo.getUserInfo().getId() + "");
        String encryptContent = RSAEncrypt.encryptByPublicKey(params.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString()
                .tag("1")
                .url("https://api.backend.example/fenlatec/lifeRecord/getLifeRecordReply")
                .content(encryptContent)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LBLog.d("e", e.getLocalizedMessage());
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.d("e", response);
                        DynamicReplyResult dynamicReplyResult = GsonUtils.fromJson(response, DynamicReplyResult.class);
                        // The old footer is removed first so repeated loads show at most one
                        // empty-state footer.
                        replyAdapter.removeAllFooterView();
                        // With 3 replies the count label reads "评论(3)" and tvComment shows 3. With
                        // 0 replies the label is hidden and the no-data footer is added, while
                        // tvComment keeps whatever value it had.
                        if (dynamicReplyResult.getRes().size() == 0) {
                            tvCommentCount.setVisibility(View.GONE);
                            replyAdapter.addFooterView(getLayoutInflater().inflate(R.layout.no_data_view, null));
                        } else {
                            tvCommentCount.setVisibility(View.VISIBLE);
                            tvCommentCount.setText("评论(" + dynamicReplyResult.getRes().size() + ")");
                            // This overwrites the comment count that initHeadData set from
                            // bean.getCommentCount. Because both requests run in parallel on
                            // refresh, whichever response arrives last decides the shown number.
                            tvComment.setText(String.valueOf(dynamicReplyResult.getRes().size()));
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                        // The list is replaced in place after the counts are updated, then the
                        // adapter is told to redraw all rows.
                        dynamicReplies.clear();
                        dynamicReplies.addAll(dynamicReplyResult.getRes());
                        replyAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * All ids are resolved against the header view passed in. Calling this with the activity's
     * root view would leave these fields null.
     */
    private void findAllViews(View headerView) {
        tvContent = headerView.findViewById(R.id.tv_content);
        tvAudioLength = headerView.findViewById(R.id.tv_audio_length);
        llAudio = headerView.findViewById(R.id.ll_audio);

        rvPhoto = headerView.findViewById(R.id.rv_photo);
        ivDynamic = headerView.findViewById(R.id.iv_dynamic);
        tvCreateTime = headerView.findViewById(R.id.tv_createTime);
        tvPraise = headerView.findViewById(R.id.tv_praise);
        tvComment = headerView.findViewById(R.id.tv_comment);
        tvCommentCount = headerView.findViewById(R.id.tv_comment_count);

        ivPlayVideo = headerView.findViewById(R.id.iv_play_video);
        rlImageContent = headerView.findViewById(R.id.rl_image_content);
    }

    private void setOnclickListener() {
        // utilcode's single debouncing ignores rapid repeat clicks across these three views, so a
        // double tap on praise sends one request.
        ClickUtils.applySingleDebouncing(new View[]{llAudio, ivDynamic, tvPraise}, (v) -> {
            if (v.getId() == R.id.ll_audio) {
                // The voice URL is a server path, so the file host is prefixed before handing it
                // to the shared AudioPlayer.
                playAudio("http://files.backend.example" + bean.getVoiceUrl());
            } else if (v.getId() == R.id.iv_dynamic) {
                // A post with a video opens Mojito with the cover picture and the video URL. Each
                // index is loaded through ArtLoadFactory, and target loading is turned off.
                if (!StringUtils.isEmpty(bean.getVideoUrl())) {
                    Mojito.with(this)
                            .urls("http://files.backend.example" + bean.getVideoZipPicUrl(), "http://files.backend.example" + bean.getVideoUrl())
                            .views(v)
                            .setMultiContentLoader(new MultiContentLoader() {
                                @Override
                                public ImageViewLoadFactory providerLoader(int i) {
                                    return new ArtLoadFactory();
                                }

                                @Override
                                public boolean providerEnableTargetLoad(int i) {
                                    return false;
                                }
                            })
                            .setOnMojitoListener(new OnMojitoListener() {
                                @Override
                                public void onClick(View view, float v, float v1, int i) {
                                }

                                @Override
                                public void onLongClick(FragmentActivity fragmentActivity, View view, float v, float v1, int i) {

                                }

                                @Override
                                public void onDrag(MojitoView mojitoView, float v, float v1) {

                                }

                                @Override
                                public void onShowFinish(MojitoView mojitoView, boolean b) {

                                }

                                @Override
                                public void onMojitoViewFinish() {
                                    // Closing the viewer releases all GSY video players so
                                    // playback does not continue in the background.
                                    GSYVideoManager.releaseAllVideos();
                                }

                                @Override
                                public void onLongImageMove(float v) {

                                }
                            })
                            .start();
                } else {
                    // Reached when the video URL is empty. initHeadData shows ivDynamic for
                    // pictures only when picUrl splits into one path, so the whole string is used
                    // as that one URL. It is prefixed with the file host unless it already starts
                    // with "http".
                    Mojito.with(this)
                            .urls((bean.getPicUrl().startsWith("http") ? bean.getPicUrl() : "http://files.backend.example" + bean.getPicUrl()))
                            .views(v)
                            .start();
                }
            } else if (v.getId() == R.id.tv_praise) {
                // A praise tap always starts with the save endpoint; praiseAction switches to the
                // delete endpoint itself when the server reports a repeat.
                praiseAction("https://api.backend.example/fenlatec/lifeRecord/saveLifeRecordPraise");
            }
        });
    }

    @Override
    protected void initData() {
        // requestDetail, requestData and the click handlers all dereference bean, so this extra
        // must be present before the first refresh fires.
        bean = (DynamicBean) getIntent().getSerializableExtra("bean");
    }


    /**
     * Fills the header from bean. It runs after every requestDetail response, so each branch sets
     * visibility both ways instead of assuming the previous state.
     */
    private void initHeadData() {
        userIcon.setCornerRadius(20);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_round_logo);

        // An icon that already contains "http" is loaded as-is; otherwise it is treated as a
        // server path and the file host is prefixed.
        if (bean.getIcon().contains("http")) {
            Glide.with(this).applyDefaultRequestOptions(options).load(bean.getIcon()).into(userIcon);
        } else {
            Glide.with(this).applyDefaultRequestOptions(options).load("http://files.backend.example" + bean.getIcon()).into(userIcon);
        }
        tvUserNickname.setText(Utils.getDecodeData(bean.getNickName()));
        // Any sex value above 0 shows the male icon; 0 and negative values show the female icon.
        if (bean.getSex() > 0) {
            ivGender.setImageResource(R.mipmap.man_selected);
        } else {
            ivGender.setImageResource(R.mipmap.woman_selected);
        }
        // Age 25 with city "X" gives "25岁·X". Age 0 with a null city gives an empty string. Age 0
        // with city "X" gives "·X".
        String desc = bean.getAge() > 0 ? bean.getAge() + "岁" : "";
        if (bean.getCity() != null) {
            desc += "·" + bean.getCity();
        }
        tvDesc.setText(desc);
        if (bean.getIdentification() == 1) {
            ivReal.setVisibility(View.VISIBLE);
        } else {
            ivReal.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(bean.getVoiceUrl())) {
            llAudio.setVisibility(View.GONE);
        } else {
            llAudio.setVisibility(View.VISIBLE);
        }
        // All media views are hidden first; the branches below switch on only what the post needs.
        rlImageContent.setVisibility(View.GONE);
        ivPlayVideo.setVisibility(View.GONE);
        rvPhoto.setVisibility(View.GONE);
        // There are three cases. With no picture and no video, nothing is shown. With a video
        // only, the cover picture goes into ivDynamic with the play icon. With pictures, either a
        // single image or a grid is shown.
        if (StringUtils.isEmpty(bean.getPicUrl())) {
            rlImageContent.setVisibility(View.GONE);
            if (StringUtils.isEmpty(bean.getVideoUrl())) {
                ivPlayVideo.setVisibility(View.GONE);
                ivDynamic.setVisibility(View.GONE);
            } else {
                rlImageContent.setVisibility(View.VISIBLE);
                ivPlayVideo.setVisibility(View.VISIBLE);
                ivDynamic.setVisibility(View.VISIBLE);
                Glide.with(this).applyDefaultRequestOptions(options).load("http://files.backend.example" + bean.getVideoZipPicUrl()).into(ivDynamic);
            }
        } else {
            rlImageContent.setVisibility(View.VISIBLE);
            rvPhoto.setVisibility(View.VISIBLE);
            List<String> paths;
            // Paths are comma-separated or pipe-separated. "a|b|c" becomes "a,b,c" and then three
            // paths, while "a" gives one path.
            if (bean.getPicUrl().contains(",")) {
                paths = Arrays.asList(bean.getPicUrl().split(","));
            } else {
                paths = Arrays.asList(bean.getPicUrl().replaceAll("\\|", ",").split(","));
            }
            // One path shows a single rounded image. Two or more show a 3-column grid built fresh
            // on each header refresh.
            if (paths.size() == 1) {
                ivDynamic.setVisibility(View.VISIBLE);
                rvPhoto.setVisibility(View.GONE);
                ivDynamic.setCornerRadius(20);
                if (paths.get(0).contains("http")) {
                    Glide.with(this).applyDefaultRequestOptions(options).load(paths.get(0)).into(ivDynamic);
                } else {
                    Glide.with(this).applyDefaultRequestOptions(options).load("http://files.backend.example" + paths.get(0)).into(ivDynamic);
                }
            } else {
                ivDynamic.setVisibility(View.GONE);
                rvPhoto.setVisibility(View.VISIBLE);
                rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
                PhotoAdapter photoAdapter = new PhotoAdapter(R.layout.photo_item, paths);
                rvPhoto.setAdapter(photoAdapter);
                photoAdapter.notifyDataSetChanged();
                photoAdapter.setOnItemClickListener((adapter1, view, position) -> {
                    // Absolute URLs are rebuilt on every tap. position opens the viewer at the
                    // tapped picture, and the R.id.imageView inside each grid cell serves as its
                    // source view.
                    List<String> list = new ArrayList<>();
                    for (String s : paths) {
                        String url = s;
                        if (!url.startsWith("http")) {
                            url = "http://files.backend.example" + url;
                        }
                        list.add(url);
                    }
                    Mojito.with(rvPhoto.getContext())
                            .urls(list)
                            .position(position, 0, 0)
                            .views(rvPhoto, R.id.imageView)
                            .autoLoadTarget(false)
                            .setProgressLoader(new InstanceLoader<IProgress>() {

                                @Override
                                public IProgress providerInstance() {
                                    return new DefaultPercentProgress();
                                }
                            })
                            .setOnMojitoListener(new SimpleMojitoViewCallback() {
                                @Override
                                public void onClick(View view, float v, float v1, int i) {
                                    super.onClick(view, v, v1, i);
                                }
                            })
                            .start();
                });
            }
        }

        // When isHint is 1, the greet button shows the already-greeted label in purple; any other
        // value shows the plain label in grey.
        if (bean.getIsHint() == 1) {
            tvDashan.setText("已搭讪");
            tvDashan.setTextColor(Color.parseColor("#794DF4"));
        } else {
            tvDashan.setTextColor(Color.parseColor("#808080"));
            tvDashan.setText("搭讪");
        }
        // createTime is passed to Date as epoch milliseconds and formatted as relative time text
        // by the chat UI kit's DateTimeUtil.
        String time = DateTimeUtil.getTimeFormatText(new Date(bean.getCreateTime()));
        tvCreateTime.setText(time);
        tvPraise.setText("" + bean.getPraiseCount());
        tvUserNickname.setText(Utils.getDecodeData(bean.getNickName()));
        tvComment.setText("" + bean.getCommentCount());
        // Post content is stored as Base64, matching the encoding saveDynamicReply applies to
        // replies. It is decoded to text, and an empty result hides the view.
        String content = com.huawei.hms.framework.common.StringUtils.byte2Str(Base64Utils.decode(bean.getContent()));
        if (StringUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        // A missing voice length falls back to the label "3s".
        if (bean.getVoiceLength() != null) {
            tvAudioLength.setText(bean.getVoiceLength() + "s");
        } else {
            tvAudioLength.setText("3s");
        }
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        // Finishing goes through ActivityUtil rather than finish(), presumably so the app's own
        // activity stack stays in step.
        ActivityUtil.getInstance().finishActivity(this);
    }

    @OnClick({R.id.tv_dashan, R.id.tv_publish, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dashan:
                hitAction();
                break;
            case R.id.tv_more:
                showMenuDialog();
                break;
            case R.id.tv_publish:
                // Input is trimmed, so whitespace-only text is rejected with a toast and no
                // request is made.
                String content = etContent.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showShort("内容不能为空");
                    return;
                }
                saveDynamicReply(content);
                break;
        }
    }

    /**
     * Sends the post id as its raw value plus the current user's id, shows a progress dialog, and
     * always dismisses the dialog on either callback.
     */
    private void praiseAction(String apiUrl) {
        MobclickAgent.onEvent(DynamicDetailActivity.this, "event_10031");
        showDialog();
        JSONObject object = new JSONObject();
        object.put("lifeRecordId", bean.getId());
        object.put("userId", UserInfo.getUserInfo().getId() + "");
        String encryptContent = RSAEncrypt.encryptByPublicKey(object.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils
                .postString()
                .url(apiUrl)
                .content(encryptContent)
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
                        CommonResult base = GsonUtils.fromJson(response, CommonResult.class);
                        if ("10000".equals(base.getCode())) {
                            // The direction comes from which endpoint was called. For example, a
                            // count of 5 becomes 4 after a successful delete and 6 after a
                            // successful save, and only the label is updated with no refetch.
                            if ("https://api.backend.example/fenlatec/lifeRecord/deleteLifeRecordPraise".equals(apiUrl)) {
                                bean.setPraiseCount(bean.getPraiseCount() - 1);
                            } else {
                                bean.setPraiseCount(bean.getPraiseCount() + 1);
                            }
                            tvPraise.setText(String.valueOf(bean.getPraiseCount()));
                        } else {
                            // already praised: withdraw the praise instead
                            if ("不能重复点赞".equals(base.getMessage())) {
                                // This calls praiseAction again with the delete endpoint only when
                                // the message matches exactly. Any other failure message is
                                // ignored without a toast.
                                praiseAction("https://api.backend.example/fenlatec/lifeRecord/deleteLifeRecordPraise");
                            }
                        }
                    }
                });
    }

    /**
     * Posts a new reply: a top-level reply sends lifeRecordId, while a reply to another reply
     * sends that reply's id instead, and the endpoint is chosen the same way.
     */
    private void saveDynamicReply(String content) {
        MobclickAgent.onEvent(DynamicDetailActivity.this, "event_10030");
        showDialog();
        JSONObject params = new JSONObject();
        params.put("userId", UserInfo.getUserInfo().getId() + "");
        if (selectReply != null) {
            params.put("atReplayRecordId", selectReply.getLifeRecordReplyId() + "");
        } else {
            params.put("lifeRecordId", bean.getId() + "");
        }
        // getBytes uses the platform default charset, which on Android is UTF-8. The text is
        // Base64-encoded so it matches how initHeadData decodes content.
        byte[] bytes = content.getBytes();
        params.put("content", Base64Utils.encode(bytes));
        String encryptContent = RSAEncrypt.encryptByPublicKey(params.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        String url = selectReply == null ? "https://api.backend.example/fenlatec/lifeRecord/saveLifeRecordReply" : "https://api.backend.example/fenlatec/lifeRecord/saveAtLifeRecordReply";
        OkHttpUtils
                .postString()
                .url(url)
                .content(encryptContent)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        CommonResult base = GsonUtils.fromJson(response, CommonResult.class);
                        if ("10000".equals(base.getCode())) {
                            // On success the input is cleared, the reply target is reset so the
                            // next publish is top-level, the keyboard is hidden, and a refresh
                            // reloads the list.
                            etContent.setText("");
                            selectReply = null;
                            KeyboardUtils.hideSoftInput(DynamicDetailActivity.this);
                            refreshLayout.autoRefresh();
                        } else {
                            // Failures other than network errors show the server's message;
                            // network errors only close the progress dialog.
                            ToastUtils.showShort(base.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends a greeting to the post author through IMHelper with the fixed argument "1", guarded by
     * a progress dialog that both callbacks dismiss.
     */
    private void hitAction() {
        MobclickAgent.onEvent(DynamicDetailActivity.this, "event_10027");
        showDialog();
        IMHelper.hitAction(this, String.valueOf(bean.getUserId()), "1", new TIMValueCallBack<CommonResult>() {
            @Override
            public void onError(int i, String s) {
                dismissDialog();
                // Error code 1 opens the recharge dialog; any other code shows the error text as a
                // toast.
                if (i == 1) {
                    DialogUtils.showRechargeDialog(DynamicDetailActivity.this, 1);
                } else {
                    ToastUtils.showShort(s);
                }
            }

            @Override
            public void onSuccess(CommonResult commonResult) {
                dismissDialog();
                // On a "10000" result only the button text changes to the greeted label, and then
                // requestUserData is called.
                if ("10000".equals(commonResult.getCode())) {
                    tvDashan.setText("已搭讪");
                    requestUserData();
                }
            }
        });
    }

    /**
     * Plays from the given URL through the shared AudioPlayer instance. Both callbacks are empty,
     * so no progress or completion state is shown.
     */
    private void playAudio(String url) {
        AudioPlayer.getInstance().startPlay(url, new AudioPlayer.Callback() {
            @Override
            public void onCompletion(Boolean success) {
            }

            @Override
            public void onUpdate(double v, long l) {
            }

        });
    }

}
