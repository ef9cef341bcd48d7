/*
 * Drives a one-to-one chat screen: it binds a ChatView to the peer passed in the "chatInfo"
 * argument and answers the view's callbacks for text, gifts, photos, videos and calls. Before a
 * send or a call it checks the user's sex value, certification, cached gold and the intimacy value
 * mSweetData. After a send it reports the message to the server through doPay, whose reply updates
 * the cached gold, mSweetData and the intimacy display. mSweetData, the three fees and the gold
 * held in UserManager are shared state: the checks read them and the network callbacks rewrite
 * them. The message list loads once, from the first intimacy response, and the unread count of
 * other conversations drives a next-chat shortcut.
 */
package com.fenlatec.zh.chat.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MyCoinActivity;
import com.fenlatec.zh.activity.MyUserDetailActivity;
import com.fenlatec.zh.activity.NoTitleWebActivity;
import com.fenlatec.zh.activity.RealAuthActivity;
import com.fenlatec.zh.activity.TaskActivity;
import com.fenlatec.zh.activity.UserDynamicActivity;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.CallEvent;
import com.fenlatec.zh.bean.dynamic.DynamicBean;
import com.fenlatec.zh.bean.home.Gift;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.bean.mine.UserValueResult;
import com.fenlatec.zh.chat.util.RxPermissionCallback;
import com.fenlatec.zh.chat.util.RxPermissionsUtils;
import com.fenlatec.zh.chat.util.SoftHideKeyBoardUtil;
import com.fenlatec.zh.chat.view.ChatView;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.chat.view.OnMessageActionListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.fenlatec.zh.helper.GlideEngine;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.helper.ImNotifyManager;
import com.fenlatec.zh.home.ui.UserDetailsActivity;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ArtLoadFactory;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.GifSizeFilter;
import com.fenlatec.zh.utils.SvgaUtils;
import com.fenlatec.zh.view.ChatGiftPopView;
import com.fenlatec.zh.view.ChatVoicePop;
import com.fenlatec.zh.view.GiftHitView;
import com.fenlatec.zh.view.SweetDialogPopup;
import com.opensource.svgaplayer.SVGAImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.liteav.AVCallManager;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.math.BigDecimal;
import java.util.List;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.MojitoView;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;
import net.mikaelzero.mojito.interfaces.IProgress;
import net.mikaelzero.mojito.interfaces.ImageViewLoadFactory;
import net.mikaelzero.mojito.interfaces.OnMojitoListener;
import net.mikaelzero.mojito.loader.InstanceLoader;
import net.mikaelzero.mojito.loader.MultiContentLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with EventBus in initData and unregistered in onDestroy. It also becomes a
 * ConversationManager unread watcher once markC2CMessageAsRead reports the user's own read;
 * onDestroy removes it.
 */
public class ChatFragment extends BaseFragment implements OnChatViewClickListener, OnMessageActionListener,
        GiftHitView.OnGiftHitClick, ConversationManager.MessageUnreadWatcher {
    private ChatView mChatView;
    private ChatInfo mChatInfo;
    /**
     * Matched in onActivityResult to recognise the Matisse picker result started by takePhoto.
     */
    private static final int REQUEST_CODE_PHOTO = 10001;
    /**
     * These defaults apply until getChatUserInfo replaces them on each onResume. onPreSendMessage
     * compares textFee with gold, onStartSend deducts it locally, and the call methods compare
     * voiceFee and videoFee with gold.
     */
    private int textFee = 2;//文本消息价格
    private int voiceFee = 30;//语音通话价格
    private int videoFee = 50;//视频通话价格
    /**
     * Stays -1 until the first getSweetData or doPay response. Until then every threshold check
     * (0.2 for photos and calls, 200 for text fees) treats it as below. setSweetData rounds it to
     * one decimal.
     */
    private double mSweetData = -1;
    /**
     * Obtained from the ChatView in initView; onNotifachanger pushes gift payment states into it.
     */
    private GiftHitView mGiftView;
    /**
     * Target view for the SVGA gift animations played by showGiftSVAG.
     */
    private SVGAImageView mSVGAImageView;

    /**
     * Must run before anything reads mChatInfo, so initView calls it first. Resetting isFirst
     * makes the next getSweetData response load the message list. The arguments bundle must be
     * present or the cast line throws. The EventBus registration is paired with the unregister in
     * onDestroy.
     */
    private void initData() {
        isFirst = true;
        Bundle args = getArguments();
        mChatInfo = (ChatInfo) args.getSerializable("chatInfo");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so fee changes and online status from the server
        // reach the call dialogs and gates.
        getChatUserInfo();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Order matters. initData must supply mChatInfo before initChatInfo, and getSweetData runs
        // only after the view is bound because its first response calls loadChatMessages on it.
        super.initView(view, savedInstanceState);
        initData();
        mChatView = view.findViewById(R.id.layout_chat);
        mSVGAImageView=view.findViewById(R.id.mSVGAImageView);
        mChatView.initChatInfo(mChatInfo, this);
        mChatView.setMessageActionListener(this);

        mGiftView = mChatView.getGiftView();
        mGiftView.setGiftHitClick(this);

        getSweetData();

        // Attaches the keyboard helper to the chat view so the layout reacts when the soft
        // keyboard shows or hides.
        SoftHideKeyBoardUtil softHideKeyBoardUtil = new SoftHideKeyBoardUtil();
        softHideKeyBoardUtil.assistActivity(mChatView);
    }

    /**
     * Adds up the unread counts of every conversation except "administrator" and the current peer,
     * then hands the total to the view. The next-chat button shows only when the total is above
     * zero and the sex value is not 1. Example: two other chats with 3 and 2 unread, plus the
     * current peer with 4, give 5.
     */
    private void setNextChat() {
        int unreadCount = 0;
        List<ConversationInfo> conversationInfos = ConversationManager.getInstance().getAllConversationInfo();
        for (ConversationInfo conversationInfo : conversationInfos) {
            if (conversationInfo.getUnRead() > 0
                    && !"administrator".equals(conversationInfo.getId())
                    && !mChatInfo.getId().equals(conversationInfo.getId())) {
                unreadCount += conversationInfo.getUnRead();
            }
        }
        mChatView.updateUnreadNumber(unreadCount);
        if (UserManager.get().getSex() == 1) {
            mChatView.getNextChat().setVisibility(View.GONE);
        } else {
            if (unreadCount > 0) {
                mChatView.getNextChat().setVisibility(View.VISIBLE);
            } else {
                mChatView.getNextChat().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onImageMsgClick(View view, int position, MessageInfo messageInfo) {
        String datapath = "";
        if (!StringUtils.isEmpty(messageInfo.getDataPath())) {
            datapath = messageInfo.getDataPath();
        } else {
            List<V2TIMImageElem.V2TIMImage> v2TIMImages = messageInfo.getTimMessage().getImageElem().getImageList();
            for (V2TIMImageElem.V2TIMImage v2TIMImage : v2TIMImages) {
                datapath = v2TIMImage.getUrl();
                // Relative server paths get the chat host prepended: "/img/a.jpg" becomes host
                // plus "/img/a.jpg". Any value starting with "http" is kept as it is.
                if (!datapath.startsWith("http")) {
                    datapath = "http://chat-server.example" + datapath;
                }
                break;
            }
        }


        // Opens a single-URL Mojito preview that animates from the tapped view. Automatic target
        // loading is off, and a percent progress indicator shows while the image loads.
        Mojito.with(getActivity())
                //一个控件的图片集合(配合views()一起使用)
                .urls(datapath)
                .position(position, 0, 0)
                //设置图片控件
                .views(view)
                //禁止自动加载
                .autoLoadTarget(false)
                //自定义加载框
                .setProgressLoader(new InstanceLoader<IProgress>() {
                    @Override
                    public IProgress providerInstance() {
                        return new DefaultPercentProgress();
                    }
                })
                .start();


    }

    //显示亲密度
    @Override
    public void onShowIntimacy() {
        // Passes the current rounded intimacy and the peer's logo to the dialog.
        DialogUtils.showIntimacyDialog(getActivity(), mSweetData, mChatInfo.getLogo());
    }


    @Override
    public void onLongClick(int position, MessageInfo messageInfo, View view) {
        mChatView.showItemPopMenu(position, messageInfo, view);
    }

    // 返回键
    @Override
    public void onBackPressed() {
        // Finishes the whole host activity rather than only removing the fragment.
        getActivity().finish();
    }

    // 点击聊天页头像
    @Override
    public void onUserInfoClick(String fromId) {
        Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
        // The id is parsed as an int, so a non-numeric fromId throws NumberFormatException here.
        intent.putExtra("userId", Integer.parseInt(fromId));
        startActivity(intent);
    }

    @Override
    public void onMyInfoClick() {
        Intent intent = new Intent(getActivity(), MyUserDetailActivity.class);
        startActivity(intent);
    }

    // 点击举报按钮
    @Override
    public void onTitleRightClick() {
        DialogUtils.showReportDialg(getActivity());
    }

    // 点击礼物
    @Override
    public void onGiftClick() {
        // Gift sends go through requestUserData, so the balance is re-synced from the server
        // before the cost check. Recharge opens the coin page.
        DialogUtils.showChatGiftDialog(getActivity(), new ChatGiftPopView.OnSendGiftListener() {
            @Override
            public void onSendGift(Gift gift, int num) {
                requestUserData(gift, num);
            }

            @Override
            public void onRecharge() {
                Intent intent = new Intent(mContext, MyCoinActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Called only from getUserInfo. It attaches the peer's dynamic list to the UserDetail and
     * stores that as the extra of adapter row 0. This happens only when row 0 has message type
     * 1280; otherwise the response is dropped, and errors are ignored.
     */
    private void requestDynamicData(UserDetail userDetail) {
        JSONObject data = new JSONObject();
        data.put("userId", mChatInfo.getId());
        RetrofitHelper.getApiService()
                .getDynamicList(IdeaApi.getRequestBody(data.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(ChatFragment.this, false, ""))
                .subscribe(new ResponseObserver<List<DynamicBean>>() {
                    @Override
                    public void onSuccess(String msg, List<DynamicBean> data) {
                        // Row 0 must exist when the response arrives, or getItem fails.
                        MessageInfo messageInfo = mChatView.getAdapter().getItem(0);
                        if (messageInfo.getMsgType() == 1280) {
                            userDetail.setDynamicBeanList(data);
                            mChatView.getAdapter().getItem(0).setExtra(userDetail);
                            mChatView.getAdapter().notifyItemChanged(0);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }


    /**
     * Re-syncs cowry and gold from the server first, so the cost check uses a fresh balance.
     * Example: giftValue 10 with num 3 costs 30; with gold 25 the type-2 recharge dialog shows and
     * nothing is sent. Otherwise it builds a gift message, sends it and plays the animation
     * locally.
     */
    public void requestUserData(Gift gift, int num) {
        JSONObject data = new JSONObject();
        data.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .onSynData(IdeaApi.getRequestBody(data.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(ChatFragment.this, false, ""))
                .subscribe(new ResponseObserver<UserValueResult.UserValue>() {
                    @Override
                    public void onSuccess(String msg, UserValueResult.UserValue data) {
                        UserManager.get().setCowry(data.getCowry());
                        UserManager.get().setGold(data.getCoin());

                        if (gift.getGiftValue() * num > UserManager.get().getGold()) {
                            DialogUtils.showRechargeDialog(mContext, 2);
                        } else {
                            MessageInfo info = MessageInfoUtil.buildGiftMessage(mChatInfo.getId(), gift.getGiftId(),
                                    gift.getGiftName(),
                                    gift.getGiftValue(), num);
                            mChatView.sendMessage(info, false);
                            showGiftSVAG(info);
                            //礼物需要支付和发送礼物回调里面处理
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    @Override
    public void onVideoCallClick() {
        // Shows both call fees. Each choice then runs the same checks as the direct call buttons.
        DialogUtils.showChatAudioDialog(getActivity(), voiceFee, videoFee, new ChatVoicePop.OnVoiceOrVideoClickListener() {
            @Override
            public void onVoiceClick() {
                onVoiceCall();
            }


            @Override
            public void onVideoClick() {
                onVideoCall();
            }
        });
    }

    // 点击相册
    @Override
    public void onPhotoClick() {
        //检查是否认证
        if (DialogUtils.showCertificationReminder(getActivity())) {
            return;
        }
        // A sex-1 user whose intimacy is below 0.2, including the initial -1, gets the intimacy
        // dialog instead of the picker.
        if (UserManager.get().getSex() == 1
                && mSweetData < 0.2) {
            showSweetDialog(0);
            return;
        }
        // The picker opens only after storage and camera permissions are granted; a denial does
        // nothing.
        RxPermissionsUtils.checkPermissionRequest(getActivity(), new RxPermissionCallback() {
            @Override
            public void onPermissionCallback(boolean isRequestPermissionSuccess) {
                if (isRequestPermissionSuccess) {
                    takePhoto();
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * Every caller in this file passes sendType 0. In the gift branch, cost is compared with the
     * cached gold without a server sync, unlike requestUserData. An affordable gift is then sent
     * and animated the same way. The text-chat branch does nothing.
     */
    private void showSweetDialog(int sendType) {
        DialogUtils.showSweetDialog(getActivity(), sendType, new SweetDialogPopup.OnSweetDialogListener() {
            @Override
            public void onSendGift() {
                DialogUtils.showChatGiftDialog(getActivity(), new ChatGiftPopView.OnSendGiftListener() {
                    @Override
                    public void onSendGift(Gift gift, int num) {
                        if (gift.getGiftValue() * num > UserManager.get().getGold()) {
                            DialogUtils.showRechargeDialog(mContext, 2);
                        } else {
                            MessageInfo info = MessageInfoUtil.buildGiftMessage(mChatInfo.getId(), gift.getGiftId(),
                                    gift.getGiftName(),
                                    gift.getGiftValue(), num);
                            mChatView.sendMessage(info, false);
                            showGiftSVAG(info);
                        }
                    }

                    @Override
                    public void onRecharge() {
                        Intent intent = new Intent(mContext, MyCoinActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }

            @Override
            public void onTextChat() {

            }
        });
    }

    // 点击动态
    @Override
    public void onDynamicClick(String fromId) {
        Intent intent = new Intent(getActivity(), UserDynamicActivity.class);
        // Same int parse as in onUserInfoClick: a non-numeric id throws.
        intent.putExtra("userId", Integer.parseInt(fromId));
        startActivity(intent);
    }

    // 立即认证
    @Override
    public void onImmediatelyCertification(String fromId, String messageType, String messageData) {
        // Posts an invitation through the doMessage endpoint that doPay also uses, but without a
        // flag field, with a blocking loading indicator. The response body is ignored; only a
        // toast reports the result.
        JSONObject jsonData = new JSONObject();
        jsonData.put("oppositeId", fromId);
        jsonData.put("userId", UserManager.get().getId());
        jsonData.put("messageType", messageType);
        jsonData.put("messageData", messageData);
        RetrofitHelper.getApiService()
                .doMessage(IdeaApi.getRequestBody(jsonData.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(ChatFragment.this, true, "邀请中..."))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        ToastUtil.toastShortMessage("成功发起邀请真人认证");
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    // 点击立刻认证
    @Override
    public void onCertification() {
        Intent intent = new Intent(getActivity(), RealAuthActivity.class);
        startActivity(intent);
    }

    @Override
    public void onVideoCall() {
        // Certification comes first. For a sex-1 user, gold is checked before intimacy. Example:
        // videoFee 50 with gold 40 shows the type-3 recharge dialog even when intimacy is high
        // enough. After that, audio and camera permissions gate the call.
        if (DialogUtils.showCertificationReminder(getActivity())){
            return;
        }
        if (UserManager.get().getSex() == 1) {
            if (UserManager.get().getGold() < videoFee) {
                DialogUtils.showRechargeDialog(getActivity(), 3);
                return;
            } else if (mSweetData < 0.2) {
                showSweetDialog(0);
                return;

            }
        }
        RxPermissionsUtils.checkPermissionRequest(getActivity(), new RxPermissionCallback() {
                    @Override
                    public void onPermissionCallback(boolean isRequestPermissionSuccess) {
                        if (isRequestPermissionSuccess) {

                            IMHelper.toChatVideoCall(getActivity(), mChatInfo.getChatName(),
                                    mChatInfo.getId(),
                                    mChatInfo.getLogo(),
                                    1);
                        }
                    }
                },
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
    }

    @Override
    public void onVoiceCall() {
        // Same order of checks as onVideoCall, but against voiceFee, and it asks only for the
        // audio permission.
        if (DialogUtils.showCertificationReminder(getActivity())){
            return;
        }
        if (UserManager.get().getSex() == 1) {
            if (UserManager.get().getGold() < voiceFee) {
                DialogUtils.showRechargeDialog(getActivity(), 3);
                return;
            } else if (mSweetData < 0.2) {
                showSweetDialog(0);
                return;

            }
        }
        RxPermissionsUtils.checkPermissionRequest(getActivity(), new RxPermissionCallback() {
                    @Override
                    public void onPermissionCallback(boolean isRequestPermissionSuccess) {
                        if (isRequestPermissionSuccess) {
                            IMHelper.toChatAudioCall(getActivity(), mChatInfo.getChatName(),
                                    mChatInfo.getId(),
                                    mChatInfo.getLogo(),
                                    1);
                        }
                    }
                },
                Manifest.permission.RECORD_AUDIO);
    }

    // 点击文本聊天
    @Override
    public void onTextChat() {
        mChatView.getInputLayout().showSoftInput();
    }

    // 任务
    @Override
    public void onTaskClick() {
        Intent intent = new Intent(getActivity(), TaskActivity.class);
        startActivity(intent);
    }

    // 充值
    @Override
    public void onRecharge() {
        // Users flagged as first-pay get the type-4 recharge dialog instead of the coin page.
        if (UserManager.get().isFirstPay()) {
            DialogUtils.showRechargeDialog(getActivity(), 4);
        } else {
            Intent intent = new Intent(getActivity(), MyCoinActivity.class);
            startActivity(intent);
        }
    }

    // 下一个聊天
    @Override
    public void showNextChat() {
        // Opens the first conversation, in ConversationManager order, that passes the same filter
        // as setNextChat, then stops; if none passes, nothing happens. The avatar is the first
        // icon URL of a non-group conversation, with relative paths prefixed by the chat host.
        List<ConversationInfo> conversationInfos = ConversationManager.getInstance().getAllConversationInfo();
        for (ConversationInfo conversationInfo : conversationInfos) {
            if (conversationInfo.getUnRead() > 0
                    && !"administrator".equals(conversationInfo.getId())
                    && !mChatInfo.getId().equals(conversationInfo.getId())) {
                String avter = "";
                if (conversationInfo.getIconUrlList() != null && !conversationInfo.getIconUrlList().isEmpty()
                        && !conversationInfo.isGroup()) {
                    String url = (String) conversationInfo.getIconUrlList().get(0);
                    if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                        avter = "http://chat-server.example" + url;
                    } else {
                        avter = (String) conversationInfo.getIconUrlList().get(0);
                    }
                }
                IMHelper.toChat(mContext, conversationInfo.getTitle(), conversationInfo.getId(), avter);
                break;
            }
        }
    }


    /**
     * 打开视频
     */
    @Override
    public void openVideo(View view, MessageInfo messageInfo) {
        // Falls back to the raw URI path when FileUtil cannot resolve a file path from the URI.
        String datapath = FileUtil.getPathFromUri(messageInfo.getDataUri());
        if (StringUtils.isEmpty(datapath)) {
            datapath = messageInfo.getDataUri().getPath();
        }
        // Gives Mojito two entries, the message's data path and the resolved video path. Both use
        // ArtLoadFactory, and target loading is disabled for each index.
        Mojito.with(getActivity())
                //一个控件的图片集合(配合views()一起使用)
                .urls(messageInfo.getDataPath(), datapath)
                //设置图片控件
                .views(view)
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
                //关闭预览时释放视频
                .setOnMojitoListener(new OnMojitoListener() {

                    @Override
                    public void onViewPageSelected(int i) {

                    }

                    @Override
                    public void onMojitoViewFinish(int i) {
                        // Releases all GSY video players when the preview closes, so playback does
                        // not continue after it is gone.
                        GSYVideoManager.releaseAllVideos();
                    }

                    @Override
                    public void onShowFinish(MojitoView mojitoView, boolean b) {

                    }

                    @Override
                    public void onStartAnim(int i) {

                    }

                    @Override
                    public void onDrag(MojitoView mojitoView, float v, float v1) {

                    }

                    @Override
                    public void onLongImageMove(float v) {

                    }

                    @Override
                    public void onClick(View view, float v, float v1, int i) {
                    }

                    @Override
                    public void onLongClick(FragmentActivity fragmentActivity, View view, float v, float v1, int i) {
                    }
                })

                .start();
    }


    @Override
    public void openActiviy() {
        // The pass token and user id are appended as query parameters to the activity page URL.
        NoTitleWebActivity.onLauncher(getActivity(),
                "https://activity-pages.example/activity/pages/videoKeepLooking.html?passToken="
                        + UserManager.get().getPassToken()
                        + "&userId=" + UserManager.get().getId());
    }

    @Override
    public int onPreSendMessage(MessageInfo messageInfo) {
        if (UserManager.get().getSex() == 1) {
            //男士账号逻辑
            if (mSweetData < 200) {
                if (UserManager.get().getGold() < textFee) {
                    DialogUtils.showRechargeDialog(getActivity(), 4);
                    return 13;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        } else if (UserManager.get().getSex() == 0) {
            //女士账号逻辑
            if (DialogUtils.showCertificationReminder(getActivity())) {
                return -2;
            } else {
                return 0;
            }
        } else {
            //未知性别不允许发消息
            return -1;
        }
    }

    @Override
    public void sendMessageSuccess(MessageInfo messageInfo) {
        // Custom gift messages of type "9" are charged as type "5" and return early, so no text
        // charge follows. Every other message is reported as type "2" with Base64 content.
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
            V2TIMCustomElem v2TIMCustomElem = messageInfo
                    .getTimMessage().getCustomElem();
            CustomMessage myCinMessage = new Gson()
                    .fromJson(new String(v2TIMCustomElem.getData()), CustomMessage.class);
            String messageType = myCinMessage.getType();
            //礼物支付
            if ("9".equals(messageType)) {
                JSONObject jsonObject = JSONObject.parseObject(myCinMessage.getContent());
                JSONObject content = new JSONObject();
                content.put("giftId", jsonObject.getString("giftCode"));
                content.put("num", jsonObject.getString("giftValue"));
                content.put("giftprice", jsonObject.getInteger("giftprice"));
                String conText = content.toJSONString();
                doPay(mChatInfo.getId(), "5", conText, 0);
                return;
            }
        }

        int firstMsgType = 0;
        // A text message whose cloud custom data equals "FirstMessage" sends flag 1. Text messages
        // reaching this line must carry non-null cloud custom data, because equals is called on
        // it.
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT
                && messageInfo.getTimMessage().getCloudCustomData().equals("FirstMessage")) {
            //首条消息标记
            firstMsgType = 1;
        }

        String content = ImNotifyManager.getMessageContent(messageInfo.getTimMessage());
        // The content string is turned into bytes with the platform default charset before Base64
        // encoding.
        doPay(mChatInfo.getId(), "2", Base64Utils.encode(content.getBytes()), firstMsgType);
    }

    @Override
    public void sendMessageError(int errorCode, String errorMessage) {

    }

    @Override
    public void sendToLocalStorage(MessageInfo messageInfo, int status) {
        // Status -2 is skipped. Any other status becomes the messageType string, and the content
        // is sent raw, not Base64 as with type "2".
        if (status != -2) {
            String messageData = ImNotifyManager.getMessageContent(messageInfo.getTimMessage());
            doPay(mChatInfo.getId(), status + "", messageData, 0);
        }
    }

    @Override
    public void onReceiveMessage(MessageInfo messageInfo) {
        // Plays the animation for incoming gifts and re-fetches fees when an incoming custom
        // message has type "2". It re-reads intimacy after 1000 ms through the view's handler;
        // since isFirst is already false by then, this only updates the value.
        showGiftSVAG(messageInfo);
        getTextFeel(messageInfo);
        mChatView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSweetData();
            }
        }, 1000);

    }

    //改变消息发送状态
    @Override
    public void onNotifachanger(MessageInfo messageInfo, int states) {
        // Parses the custom element without checking the message type, so only custom messages
        // should arrive here. For gifts it stores the state as text in the cloud custom data,
        // redraws that row and passes the state to the gift hit view.
        V2TIMCustomElem v2TIMCustomElem = messageInfo
                .getTimMessage().getCustomElem();
        CustomMessage myCinMessage = new Gson()
                .fromJson(new String(v2TIMCustomElem.getData()), CustomMessage.class);
        String messageType = myCinMessage.getType();
        //礼物支付
        if ("9".equals(messageType)) {
            messageInfo.getTimMessage().setCloudCustomData(states + "");
            mChatView.getAdapter()
                    .notifyItemChanged(mChatView.getAdapter().getItemPosition(messageInfo));

            mGiftView.upDateGift(states);
        }
    }

    @Override
    public void onSendGiftEnd(MessageInfo messageInfo, int giftNum) {
        V2TIMCustomElem v2TIMCustomElem = messageInfo
                .getTimMessage().getCustomElem();
        CustomMessage myCinMessage = new Gson()
                .fromJson(new String(v2TIMCustomElem.getData()), CustomMessage.class);
        String messageType = myCinMessage.getType();
        //礼物支付
        if ("9".equals(messageType)) {
            JSONObject jsonObject = JSONObject.parseObject(myCinMessage.getContent());
            JSONObject content = new JSONObject();
            content.put("giftId", jsonObject.getString("giftCode"));
            content.put("num", giftNum);
            content.put("giftprice", jsonObject.getInteger("giftprice"));
            String jsonString = content.toJSONString();
            doPay(mChatInfo.getId(), "5", jsonString, 0);
        }
    }

    /**
     * Only custom messages of type "2" trigger a fee and online-status refresh; everything else is
     * ignored.
     */
    private void getTextFeel(MessageInfo messageInfo) {
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
            V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
            CustomMessage customMessage = new Gson().fromJson(new String(v2TIMCustomElem.getData()),
                    CustomMessage.class);
            if ("2".equals(customMessage.getType())) {
                getChatUserInfo();
            }
        }
    }

    @Override
    public void onLoadMessageEnd(boolean isMeet, boolean isChating) {
        // isMeet reports a type "1" event with empty content. isChating starts the getUserInfo
        // then requestDynamicData chain that fills the type-1280 header row.
        if (isMeet) {
            doPay(mChatInfo.getId(), "1", "", 0);
        }
        if (isChating) {
            getUserInfo();
        }
    }

    @Override
    public void markC2CMessageAsRead(boolean isSelf) {
        // Registration happens only for the user's own read event, and each such event also
        // recomputes the unread total right away.
        if (isSelf) {
            setNextChat();
            ConversationManager.getInstance().addUnreadWatcher(this);
        }
    }

    @Override
    public void onStartSend() {
        if (UserManager.get().getSex() == 1
                && mSweetData < 200) {
            int gold = UserManager.get().getGold();
            UserManager.get().setGold(gold - textFee);
        }
    }

    /**
     * Only custom type "9" gifts whose code parses above 201 animate. Code "205" loads
     * ".../gift/205.svga", while "150" plays nothing.
     */
    private void showGiftSVAG(MessageInfo timMessage) {
        if (timMessage.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
            V2TIMCustomElem v2TIMCustomElem = timMessage.getTimMessage().getCustomElem();
            CustomMessage customMessage = new Gson().fromJson(new String(v2TIMCustomElem.getData()),
                    CustomMessage.class);
            if ("9".equals(customMessage.getType())) {
                String content = customMessage.getContent();
                JSONObject jsonData = JSONObject.parseObject(content);
                String giftCode = jsonData.getString("giftCode");
                int gId = Integer.parseInt(giftCode);
                if (gId > 201) {
                    //礼物动图
                    String url = "https://gift-images.example/gift/" + gId + ".svga";
                    SvgaUtils.showGiftAnimation(mSVGAImageView, url);
                }
            }
        }
    }

    public void takePhoto() {
        // Single-image Matisse picker with in-picker capture through the FileProvider authority
        // (package name plus ".fileprovider") and the "my_images" directory. The result comes back
        // in onActivityResult under REQUEST_CODE_PHOTO.
        Matisse.from(getActivity())
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .originalEnable(true)
                .showSingleMediaType(true)
                .captureStrategy(new CaptureStrategy(true, LBApplication.instance().getPackageName() + ".fileprovider", "my_images"))
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size_photo))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses only the first returned URI. The MIME type from the ContentResolver decides between
        // the photo and video paths; an empty path or any other type shows the unsupported-format
        // toast.
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK) { // 相册图片选择返回
            List<Uri> photoList = Matisse.obtainResult(data);
            if (photoList == null || photoList.isEmpty()) {
                return;
            }
            Uri uri = photoList.get(0);
            if (TextUtils.isEmpty(uri.getPath())) {
                ToastUtil.toastShortMessage("格式不支持！");
                return;
            }

            ContentResolver cr = getActivity().getContentResolver();
            String type = cr.getType(uri);
            if (MimeType.isImage(type)) {
                doSendPhoto(uri);
            } else if (MimeType.isVideo(type)) {
                doSendVidoe(uri);
            } else {
                ToastUtil.toastShortMessage("格式不支持！");
            }

        }
    }

    // 发送图片
    private void doSendPhoto(Uri data) {
        // Builds an image message from the URI and sends it through the chat view.
        MessageInfo info = MessageInfoUtil.buildImageMessage(data, true);
        mChatView.sendMessage(info, false);
    }

    /**
     * Takes a thumbnail about one third into the clip. Example: duration 9000 ms gives s = 3001,
     * and s*1000 = 3,001,000 µs, which is about 3.0 s. The thumbnail is saved under "JCamera" and
     * sent with its width, height and the duration in milliseconds.
     */
    private void doSendVidoe(Uri data) {
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(getActivity(), data);
            String duration = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration makes parseLong throw NumberFormatException, a subclass of
            // IllegalArgumentException, so the catch below ends the method and nothing is sent.
            long time = Long.parseLong(duration);
            int duration2 = (int) time;
            int s = (duration2 / 3) + 1;
            Bitmap bitmap = mmr.getFrameAtTime(s * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap == null) {
                // Falls back to the frame near the start when no sync frame exists at that
                // position. If no frame can be extracted, the video is not sent.
                bitmap = mmr.getFrameAtTime(1L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
            if (bitmap == null) {
                ToastUtil.toastShortMessage("格式不支持！");
                return;
            }
            String imgUri = FileUtil.saveBitmap("JCamera", bitmap);
            MessageInfo msg = MessageInfoUtil.buildVideoMessage(imgUri, data, bitmap.getWidth(), bitmap.getHeight(), time);
            mChatView.sendMessage(msg, false);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 获取对方的通话价格和在线状态
     */
    private void getChatUserInfo() {
        // Replaces all three fees and updates the online indicator; failures only show a toast,
        // and the previous fees stay.
        JSONObject data = new JSONObject();
        data.put("userId", mChatInfo.getId());
        RetrofitHelper.getApiService()
                .getOtherUserInfo(IdeaApi.getRequestBody(data.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(ChatFragment.this, false, ""))
                .subscribe(new ResponseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(String msg, UserInfo data) {
                        textFee = data.getTextFee();
                        voiceFee = data.getVoiceFee();
                        videoFee = data.getVideoFee();
                        mChatView.setOnlineStatus(data.getIsLatelyOnline(), data.getIsOnline());
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });

    }

    /**
     * 用户支付
     */
    private void doPay(String fromId, String messageType, String content, int type) {
        // messageType "1" marks a meet event, "2" a normal message (the only type that carries
        // flag), "5" a gift payment, and other values are send statuses. A null reply body changes
        // nothing; otherwise the reply updates gold, intimacy and the red-envelope dialog.
        JSONObject jsonData = new JSONObject();
        jsonData.put("oppositeId", fromId);
        jsonData.put("userId", UserManager.get().getId());
        jsonData.put("messageType", messageType);
        jsonData.put("messageData", content);

        if ("2".equals(messageType)) {
            jsonData.put("flag", type);
        }

        RetrofitHelper.getApiService()
                .doMessage(IdeaApi.getRequestBody(jsonData.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        //亲密度
                        if (data == null) {
                            return;
                        }

                        // Gold only moves down from server replies, which keeps the local
                        // deduction from onStartSend unless the server reports less.
                        if (data.getCoin() <= UserManager.get().getGold()) {
                            UserManager.get().setCowry(data.getCowry());
                            UserManager.get().setGold(data.getCoin());
                        }

                        // Stores the raw value; setSweetData then rounds it and refreshes the
                        // view.
                        mSweetData = data.getSweetValue();
                        setSweetData();

                        showRedEnvelopeDialog(data);

                        //极速视频中，聊天过程中金币是否够实时更新，不够的话结束通话
                        if (UserManager.get().getSex() == 1
                                && AVCallManager.getInstance().isSpeedMatch()) {
                            //更新极速视频调节是否还可以继续视频
                            int type = AVCallManager.getInstance().getCurType();
                            // The need is 50 when the current call type is 2 and 30 for any other
                            // type.
                            int needGold = type == 2 ? 50 : 30;
                            int userGlod = UserManager.get().getGold();
                            if (userGlod < needGold) {
                                AVCallManager.getInstance().onStopCall();
                                return;
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });


    }

    //弹窗弹出
    private void showRedEnvelopeDialog(CommonResult.SweetData commonResult) {
        // Skips the dialog once the activity is gone or finishing, and shows it only when the
        // reply carries a task id above zero.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (mChatView == null) {
            return;
        }

        if (commonResult.getTaskId() > 0) {
            DialogUtils.showRedEnvelopeDialog(getActivity(), commonResult, 0, null);
        }
    }

    /**
     * Guards the one-time message load in getSweetData; initData resets it to true.
     */
    private boolean isFirst = true;

    /**
     * The first response, success or error, loads the message history exactly once. Later
     * responses only update intimacy.
     */
    private void getSweetData() {
        JSONObject jsonData = new JSONObject();
        jsonData.put("oppositeId", mChatInfo.getId());
        jsonData.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .getSweetData(IdeaApi.getRequestBody(jsonData.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(ChatFragment.this, false, ""))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        if (isFirst) {
                            isFirst = false;
                            // The message list receives the intimacy value known when it first
                            // loads.
                            mChatView.loadChatMessages(null, data.getSweetValue());
                        }

                        //亲密度
                        mSweetData = data.getSweetValue();
                        setSweetData();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                        if (isFirst) {
                            isFirst = false;
                            // On a failed first request the list still loads, using 1 as the
                            // intimacy value.
                            mChatView.loadChatMessages(null, 1);
                        }
                    }
                });
    }

    /**
     * Rounds half-up to one decimal: 3.14159 becomes 3.1, and 0.25 becomes 0.3 because BigDecimal
     * holds 0.25 exactly. The rounding happens even when the view update below is skipped.
     */
    private void setSweetData() {
        BigDecimal round_down = new BigDecimal(mSweetData);
        mSweetData = round_down.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mChatView.updateSweet(mSweetData);
    }

    @Override
    public void onDestroy() {
        // Undoes initData's EventBus registration and markC2CMessageAsRead's watcher, and lets the
        // chat view leave the chat.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mChatView != null) {
            mChatView.exitChat();
        }
        ConversationManager.getInstance().removeUnreadWatcher(this);
    }

    @Override
    public void onPause() {
        // Stops any voice message still playing when the screen loses focus.
        super.onPause();
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
    }


    /**
     * 对方通话后，刷新自己的聊天页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(CallEvent callEvent) {
        // Delivered on the main thread. Events without a message are ignored, and only events
        // addressed to this peer append their message to the list.
        if (callEvent.getMsgInfo() == null) {
            return;
        }

        if (callEvent.getToId().equals(mChatInfo.getId())) {
            mChatView.getAdapter().addData(callEvent.getMsgInfo());
        }
    }

    // 未读数量
    @Override
    public void updateUnread(int count) {
        // Ignores the count passed in and recomputes the total from all conversations.
        setNextChat();
    }

    /**
     * 获取用户的信息
     */
    private void getUserInfo() {
        // Fetches the peer's details as seen by this user and passes them to requestDynamicData;
        // errors only show a toast.
        JSONObject data = new JSONObject();
        data.put("userId", UserManager.get().getId());
        data.put("oppositeId", mChatInfo.getId());
        RetrofitHelper.getApiService()
                .getUserDetail(IdeaApi.getRequestBody(data.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail data) {
                        requestDynamicData(data);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }


    //是否发送红包
    @Override
    public boolean isFirstMsg(MessageInfo messageInfo) {
        //女士不需要发红包
        if (UserManager.get().getSex() == 0) {
            // Users with sex value 0 never trigger the red-envelope path.
            return false;
        }
        List<MessageInfo> messageInfos = mChatView.getAdapter().getData();
        if (messageInfos == null || messageInfos.isEmpty()) {
            // An empty list means no earlier message exists, so this counts as a first message.
            return true;
        } else {
            //从最后一条往前找，找出最后一条男士消息，和现在对比是否在预设的时间内
            int i = messageInfos.size() - 1;
            // Walks backwards through the list. A type-1280 row reached first returns true.
            // Otherwise the newest own non-custom message decides by its age, and true is returned
            // when no such message exists.
            for (; i >= 0; i--) {
                MessageInfo info = messageInfos.get(i);
                if (info.getMsgType() == 1280) {
                    return true;
                }

                if (info.isSelf()
                        && info.getMsgType() != MessageInfo.MSG_TYPE_CUSTOM) {
                    long time = info.getTimMessage().getTimestamp();
                    long now = System.currentTimeMillis() / 1000;
                    // Timestamps are in seconds. Example: with an interval of 60, a last own text
                    // at now minus 90 returns true, and one at now minus 30 returns false.
                    return now - time > UserManager.get().getRedBagMessIntervalTime();
                }
            }
            return true;
        }
    }
}
