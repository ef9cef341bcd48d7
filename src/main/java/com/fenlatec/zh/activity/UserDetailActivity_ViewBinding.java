/*
 * Connects a UserDetailActivity to the views of its layout. The constructor looks up each view by
 * resource id under a root view, casts it to the expected widget type and stores it in a field of
 * the activity. Twelve of those views also get a debouncing click listener that forwards to
 * target.onViewClicked. The binding keeps its own references to the target and to each clickable
 * view so that unbind can later clear every activity field, detach the listeners and drop those
 * references. unbind must come after construction and works only once; a second call throws
 * IllegalStateException.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlatec.zh.R;
import com.fenlatec.zh.banner.MZBannerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implementing Unbinder lets whoever holds this object release every binding through unbind()
 * without knowing about the individual fields.
 */
public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null and uses that null as the sign
   * that the bindings are already cleared.
   */
  private UserDetailActivity target;

  /**
   * The clickable views are kept here as well as in the activity because unbind nulls the
   * activity's fields before it removes the listeners. Without these copies it would have no way
   * to reach the views to detach them.
   */
  private View tvMedalMoreView;

  private View tvGiftMoreView;

  private View actorGreetView;

  private View chatImView;

  private View tvFocusView;

  private View backIvView;

  private View dianBlackIvView;

  private View rlBgView;

  private View tvStampView;

  private View tvShowGiftView;

  private View ivPlayVideoView;

  private View llAudioView;

  /**
   * Uses the window's decor view as the search root, so every lookup scans the whole window
   * hierarchy. The layout must already be attached to the window, or the required lookups below
   * fail.
   */
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any view whose subtree contains all the ids used below. Every lookup is
   * "required", so one missing id or one wrong widget type stops construction with an exception.
   * That exception names the field through the description string passed with each call.
   */
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    // Reused as a scratch variable for each view that needs both a field and a click listener.
    View view;
    // Finds and casts in one call. It fails if R.id.iv_qbt is absent under source or is not an
    // ImageView.
    target.ivQbt = Utils.findRequiredViewAsType(source, R.id.iv_qbt, "field 'ivQbt'", ImageView.class);
    target.tvThLevel = Utils.findRequiredViewAsType(source, R.id.tv_th_level, "field 'tvThLevel'", TextView.class);
    target.tvMlLevel = Utils.findRequiredViewAsType(source, R.id.tv_ml_level, "field 'tvMlLevel'", TextView.class);
    target.tvPraiseLevel = Utils.findRequiredViewAsType(source, R.id.tv_praise_level, "field 'tvPraiseLevel'", TextView.class);
    target.tvDynamicNum = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'", TextView.class);
    target.tvPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tvPhotoNum'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.tvChatId = Utils.findRequiredViewAsType(source, R.id.tv_chat_id, "field 'tvChatId'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.ivNameVerify = Utils.findRequiredViewAsType(source, R.id.iv_name_verify, "field 'ivNameVerify'", ImageView.class);
    target.tvNameVerify = Utils.findRequiredViewAsType(source, R.id.tv_name_verify, "field 'tvNameVerify'", TextView.class);
    target.ivRealVerify = Utils.findRequiredViewAsType(source, R.id.iv_real_verify, "field 'ivRealVerify'", ImageView.class);
    target.tvRealVerify = Utils.findRequiredViewAsType(source, R.id.tv_real_verify, "field 'tvRealVerify'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvTall = Utils.findRequiredViewAsType(source, R.id.tv_tall, "field 'tvTall'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvEdu = Utils.findRequiredViewAsType(source, R.id.tv_edu, "field 'tvEdu'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvMarriage = Utils.findRequiredViewAsType(source, R.id.tv_marriage, "field 'tvMarriage'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    // Clickable views are bound in two steps, a plain lookup followed by castView. This keeps the
    // untyped View at hand so it can also get the listener and be stored in tvMedalMoreView.
    view = Utils.findRequiredView(source, R.id.tv_medal_more, "field 'tvMedalMore' and method 'onViewClicked'");
    target.tvMedalMore = Utils.castView(view, R.id.tv_medal_more, "field 'tvMedalMore'", TextView.class);
    tvMedalMoreView = view;
    // DebouncingOnClickListener suppresses clicks that follow one another in quick succession,
    // then calls doClick. Each of the twelve listeners forwards to the same target.onViewClicked.
    // The clicked view v is the only thing that tells them apart, so a new clickable id must also
    // be handled there. The anonymous class captures target, so the view keeps the activity
    // reachable until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMedal = Utils.findRequiredViewAsType(source, R.id.rv_medal, "field 'rvMedal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_gift_more, "field 'tvGiftMore' and method 'onViewClicked'");
    target.tvGiftMore = Utils.castView(view, R.id.tv_gift_more, "field 'tvGiftMore'", TextView.class);
    tvGiftMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for display only: no listener is attached, unlike tvGiftMore just above.
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.actor_greet, "field 'actorGreet' and method 'onViewClicked'");
    target.actorGreet = Utils.castView(view, R.id.actor_greet, "field 'actorGreet'", ImageView.class);
    actorGreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_im, "field 'chatIm' and method 'onViewClicked'");
    target.chatIm = Utils.castView(view, R.id.chat_im, "field 'chatIm'", ImageView.class);
    chatImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onViewClicked'");
    target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    tvFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Title-bar views, bound as plain fields with no click handling.
    target.titleNickTv = Utils.findRequiredViewAsType(source, R.id.title_nick_tv, "field 'titleNickTv'", TextView.class);
    target.ivDistance = Utils.findRequiredViewAsType(source, R.id.iv_distance, "field 'ivDistance'", ImageView.class);
    target.titleDistanceTv = Utils.findRequiredViewAsType(source, R.id.title_distance_tv, "field 'titleDistanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dian_black_iv, "field 'dianBlackIv' and method 'onViewClicked'");
    target.dianBlackIv = Utils.castView(view, R.id.dian_black_iv, "field 'dianBlackIv'", ImageView.class);
    dianBlackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A RelativeLayout container is made clickable here, so taps anywhere inside it reach
    // onViewClicked with rlBg as v. This holds unless a child consumes the tap itself.
    view = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg' and method 'onViewClicked'");
    target.rlBg = Utils.castView(view, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    rlBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The SVGAImageView comes from the svgaplayer library. The cast here only checks the widget's
    // type; how it is driven is left to the activity.
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svgaImageView, "field 'svgaImageView'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_stamp, "field 'tvStamp' and method 'onViewClicked'");
    target.tvStamp = Utils.castView(view, R.id.tv_stamp, "field 'tvStamp'", TextView.class);
    tvStampView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both tag layouts come from the flowlayout library. They are only bound here, and their
    // contents are filled by the activity.
    target.personalityFlowLayout = Utils.findRequiredViewAsType(source, R.id.personalityFlowLayout, "field 'personalityFlowLayout'", TagFlowLayout.class);
    target.hobbyFlowLayout = Utils.findRequiredViewAsType(source, R.id.hobbyFlowLayout, "field 'hobbyFlowLayout'", TagFlowLayout.class);
    target.llPersonTag = Utils.findRequiredViewAsType(source, R.id.ll_person_tag, "field 'llPersonTag'", LinearLayout.class);
    target.llHobby = Utils.findRequiredViewAsType(source, R.id.ll_hobby, "field 'llHobby'", LinearLayout.class);
    target.llMedal = Utils.findRequiredViewAsType(source, R.id.ll_medal, "field 'llMedal'", LinearLayout.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
    target.llSignature = Utils.findRequiredViewAsType(source, R.id.ll_signature, "field 'llSignature'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_gift, "field 'tvShowGift' and method 'onViewClicked'");
    target.tvShowGift = Utils.castView(view, R.id.tv_show_gift, "field 'tvShowGift'", TextView.class);
    tvShowGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivIsSelfLogo = Utils.findRequiredViewAsType(source, R.id.iv_is_self_logo, "field 'ivIsSelfLogo'", ImageView.class);
    target.llLeft1 = Utils.findRequiredViewAsType(source, R.id.ll_left1, "field 'llLeft1'", LinearLayout.class);
    target.nsView = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'nsView'", NestedScrollView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    // A video-play control wired to the shared click handler, like the other clickable views.
    view = Utils.findRequiredView(source, R.id.iv_play_video, "field 'ivPlayVideo' and method 'onViewClicked'");
    target.ivPlayVideo = Utils.castView(view, R.id.iv_play_video, "field 'ivPlayVideo'", ImageView.class);
    ivPlayVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAudioLength = Utils.findRequiredViewAsType(source, R.id.tv_audio_length, "field 'tvAudioLength'", TextView.class);
    // A whole LinearLayout row is the click target for audio, so taps on its children such as
    // tvAudioLength also reach onViewClicked as llAudio. This holds unless a child is clickable
    // itself.
    view = Utils.findRequiredView(source, R.id.ll_audio, "field 'llAudio' and method 'onViewClicked'");
    target.llAudio = Utils.castView(view, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
    llAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ablMine = Utils.findRequiredViewAsType(source, R.id.abl_mine, "field 'ablMine'", AppBarLayout.class);
    target.llDynamic = Utils.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    // The field name and the resource id differ here (mzBannerView vs my_banner). The mapping
    // exists only in this line, so renaming either side means changing this binding.
    target.mzBannerView = Utils.findRequiredViewAsType(source, R.id.my_banner, "field 'mzBannerView'", MZBannerView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    target.rvGift1 = Utils.findRequiredViewAsType(source, R.id.rv_gift1, "field 'rvGift1'", RecyclerView.class);
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    target.tvGive = Utils.findRequiredViewAsType(source, R.id.tv_give, "field 'tvGive'", TextView.class);
    // rlGiftView is the last field bound. Fields filled after an exception earlier in this
    // constructor stay null on the activity.
    target.rlGiftView = Utils.findRequiredViewAsType(source, R.id.rl_gift_view, "field 'rlGiftView'", RelativeLayout.class);
  }

  /**
   * Releases everything the constructor set up. Afterwards the activity's bound fields are null,
   * so any later access to them throws NullPointerException.
   */
  @Override
  public void unbind() {
    // Copied to a local so the activity can still be reached after this.target is cleared on the
    // next lines.
    UserDetailActivity target = this.target;
    // Guards against double unbinding: the first call leaves target null, so for example a call
    // from a second lifecycle callback fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the guard above trips even if a later step throws partway
    // through.
    this.target = null;

    // Nulling the fields lets the activity stop holding views, and every field assigned in the
    // constructor is cleared in the same order. A field added to the constructor needs a matching
    // line here, or the activity keeps a reference to that view.
    target.ivQbt = null;
    target.tvThLevel = null;
    target.tvMlLevel = null;
    target.tvPraiseLevel = null;
    target.tvDynamicNum = null;
    target.tvPhotoNum = null;
    target.llLeft = null;
    target.rvDynamic = null;
    target.rvPhoto = null;
    target.tvChatId = null;
    target.tvSex = null;
    target.ivNameVerify = null;
    target.tvNameVerify = null;
    target.ivRealVerify = null;
    target.tvRealVerify = null;
    target.tvAge = null;
    target.tvCity = null;
    target.tvTall = null;
    target.tvWeight = null;
    target.tvEdu = null;
    target.tvJob = null;
    target.tvMarriage = null;
    target.tvIncome = null;
    target.tvSignature = null;
    target.tvMedalMore = null;
    target.rvMedal = null;
    target.tvGiftMore = null;
    target.rvGift = null;
    target.actorGreet = null;
    target.chatIm = null;
    target.tvFocus = null;
    target.backIv = null;
    target.titleNickTv = null;
    target.ivDistance = null;
    target.titleDistanceTv = null;
    target.dianBlackIv = null;
    target.rlBg = null;
    target.svgaImageView = null;
    target.tvStamp = null;
    target.personalityFlowLayout = null;
    target.hobbyFlowLayout = null;
    target.llPersonTag = null;
    target.llHobby = null;
    target.llMedal = null;
    target.llGift = null;
    target.llSignature = null;
    target.tvUserName = null;
    target.tvShowGift = null;
    target.ivGender = null;
    target.tvDesc = null;
    target.ivIsSelfLogo = null;
    target.llLeft1 = null;
    target.nsView = null;
    target.bottomLl = null;
    target.ivPlayVideo = null;
    target.tvAudioLength = null;
    target.llAudio = null;
    target.ablMine = null;
    target.llDynamic = null;
    target.llPhoto = null;
    target.mzBannerView = null;
    target.tvCoin = null;
    target.tvCharge = null;
    target.rvGift1 = null;
    target.tvGiftNum = null;
    target.tvGive = null;
    target.rlGiftView = null;

    // Removing each listener breaks the view-to-activity link created by the captured target. The
    // stored view is then dropped. Each of these twelve fields is non-null here because the
    // constructor assigns all of them before it can return.
    tvMedalMoreView.setOnClickListener(null);
    tvMedalMoreView = null;
    tvGiftMoreView.setOnClickListener(null);
    tvGiftMoreView = null;
    actorGreetView.setOnClickListener(null);
    actorGreetView = null;
    chatImView.setOnClickListener(null);
    chatImView = null;
    tvFocusView.setOnClickListener(null);
    tvFocusView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    dianBlackIvView.setOnClickListener(null);
    dianBlackIvView = null;
    rlBgView.setOnClickListener(null);
    rlBgView = null;
    tvStampView.setOnClickListener(null);
    tvStampView = null;
    tvShowGiftView.setOnClickListener(null);
    tvShowGiftView = null;
    ivPlayVideoView.setOnClickListener(null);
    ivPlayVideoView = null;
    llAudioView.setOnClickListener(null);
    // llAudioView is the last of the twelve; after this line the binding holds no view or activity
    // references.
    llAudioView = null;
  }
}
