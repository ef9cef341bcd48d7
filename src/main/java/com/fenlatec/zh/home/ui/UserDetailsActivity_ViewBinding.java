/*
 * Fills the activity's view fields from their ids and hooks three of them to the activity's
 * onViewClick. unbind undoes this in reverse: it drops the target, nulls every field, then removes
 * the three listeners. The constructor must run after the activity has set its content view, since
 * every lookup is required and needs the views present. unbind may be called only once.
 */
package com.fenlatec.zh.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.banner.MZBannerView;
import com.fenlatec.zh.view.BannerControlVideo;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import me.xfans.lib.voicewaveview.VoiceWaveView;

/**
 * Binds UserDetailsActivity's views and clicks, in the form of ButterKnife's generated bindings.
 */
public class UserDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private UserDetailsActivity target;

  /**
   * The clickable views are kept here as well as in the activity, so unbind can still remove their
   * listeners after the activity's fields are nulled.
   */
  private View viewBackIv;

  private View viewLayoutAudio;

  private View viewTvExpandGift;

  /**
   * Searches from the window's decor view, so any view in the activity's content can be found.
   */
  public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description strings are what a failed lookup reports, naming the field and the method that
   * needed the view.
   */
  public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched untyped first, because the same view is stored, cast for the
    // field and given a listener. Plain fields use findRequiredViewAsType in a single step.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onViewClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    viewBackIv = view;
    // Each listener passes the clicked view on unchanged, so the activity tells the three buttons
    // apart by the view it receives. The debouncing base class drops a click that follows another
    // too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio, "field 'layout_audio' and method 'onViewClick'");
    target.layout_audio = Utils.castView(view, R.id.layout_audio, "field 'layout_audio'", LinearLayout.class);
    viewLayoutAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here to the next clickable view, each field is only looked up and cast, with no
    // listener. A missing id or a wrong view type fails at once, during construction.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    target.tv_audio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tv_audio'", TextView.class);
    target.mzBannerView = Utils.findRequiredViewAsType(source, R.id.my_banner, "field 'mzBannerView'", MZBannerView.class);
    target.recycler_photo = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recycler_photo'", RecyclerView.class);
    target.recycler_info = Utils.findRequiredViewAsType(source, R.id.recycler_info, "field 'recycler_info'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.iv_verification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'iv_verification'", ImageView.class);
    target.iv_self_logo = Utils.findRequiredViewAsType(source, R.id.iv_self_logo, "field 'iv_self_logo'", ImageView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.layout_video = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layout_video'", LinearLayout.class);
    target.iv_strike = Utils.findRequiredViewAsType(source, R.id.iv_strike, "field 'iv_strike'", ImageView.class);
    target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_monolog = Utils.findRequiredViewAsType(source, R.id.tv_monolog, "field 'tv_monolog'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_Online = Utils.findRequiredViewAsType(source, R.id.tv_Online, "field 'tv_Online'", TextView.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", RoundTextView.class);
    target.iv_Online = Utils.findRequiredViewAsType(source, R.id.iv_Online, "field 'iv_Online'", RoundTextView.class);
    target.view_statusbar = Utils.findRequiredViewAsType(source, R.id.view_statusbar, "field 'view_statusbar'", View.class);
    target.hobbyFlowLayout = Utils.findRequiredViewAsType(source, R.id.hobbyFlowLayout, "field 'hobbyFlowLayout'", TagFlowLayout.class);
    target.layout_dynamic = Utils.findRequiredViewAsType(source, R.id.layout_dynamic, "field 'layout_dynamic'", LinearLayout.class);
    target.layout_guard = Utils.findRequiredViewAsType(source, R.id.layout_guard, "field 'layout_guard'", LinearLayout.class);
    target.layoutGift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field 'layoutGift'", LinearLayout.class);
    target.layout_hobby = Utils.findRequiredViewAsType(source, R.id.layout_hobby, "field 'layout_hobby'", LinearLayout.class);
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    target.rv_dynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_dynamic'", RecyclerView.class);
    target.rv_guard = Utils.findRequiredViewAsType(source, R.id.rv_guard, "field 'rv_guard'", RecyclerView.class);
    target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", BannerControlVideo.class);
    target.mVoiceWaveView = Utils.findRequiredViewAsType(source, R.id.voiceWaveView, "field 'mVoiceWaveView'", VoiceWaveView.class);
    target.card_video = Utils.findRequiredViewAsType(source, R.id.card_video, "field 'card_video'", CardView.class);
    target.iv_report = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'iv_report'", ImageView.class);
    target.tv_to_confession = Utils.findRequiredViewAsType(source, R.id.tv_to_confession, "field 'tv_to_confession'", TextView.class);
    target.llConfession = Utils.findRequiredViewAsType(source, R.id.llConfession, "field 'llConfession'", LinearLayout.class);
    target.iv_confession = Utils.findRequiredViewAsType(source, R.id.iv_confession, "field 'iv_confession'", ImageView.class);
    target.iv_confession_img = Utils.findRequiredViewAsType(source, R.id.iv_confession_img, "field 'iv_confession_img'", ImageView.class);
    target.iv_confession_img_bg = Utils.findRequiredViewAsType(source, R.id.iv_confession_img_bg, "field 'iv_confession_img_bg'", ImageView.class);
    target.tv_dynamic_more = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_more, "field 'tv_dynamic_more'", TextView.class);
    target.tv_guard_more = Utils.findRequiredViewAsType(source, R.id.tv_guard_more, "field 'tv_guard_more'", TextView.class);
    target.txtConfession = Utils.findRequiredViewAsType(source, R.id.txtConfession, "field 'txtConfession'", TextView.class);
    // The gift expand button follows the same pattern as the first two: it is stored, cast, kept
    // for unbind and sent to onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_expand_gift, "field 'tvGiftExpand' and method 'onViewClick'");
    target.tvGiftExpand = Utils.castView(view, R.id.tv_expand_gift, "field 'tvGiftExpand'", TextView.class);
    viewTvExpandGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * The target is read and cleared before anything else, so a second call finds null and throws
   * instead of running twice.
   */
  @Override
  public void unbind() {
    UserDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity stop holding its views after unbind. The list must
    // match the fields assigned in the constructor.
    target.back_iv = null;
    target.layout_audio = null;
    target.mAppBarLayout = null;
    target.tv_chat = null;
    target.tv_audio = null;
    target.mzBannerView = null;
    target.recycler_photo = null;
    target.recycler_info = null;
    target.mToolbar = null;
    target.iv_verification = null;
    target.iv_self_logo = null;
    target.tv_city = null;
    target.iv_play = null;
    target.layout_video = null;
    target.iv_strike = null;
    target.tv_focus = null;
    target.tv_duration = null;
    target.tv_sex = null;
    target.tv_user_name = null;
    target.tv_monolog = null;
    target.tv_code = null;
    target.tv_Online = null;
    target.tv_index = null;
    target.iv_Online = null;
    target.view_statusbar = null;
    target.hobbyFlowLayout = null;
    target.layout_dynamic = null;
    target.layout_guard = null;
    target.layoutGift = null;
    target.layout_hobby = null;
    target.rvGift = null;
    target.rv_dynamic = null;
    target.rv_guard = null;
    target.video_play = null;
    target.mVoiceWaveView = null;
    target.card_video = null;
    target.iv_report = null;
    target.tv_to_confession = null;
    target.llConfession = null;
    target.iv_confession = null;
    target.iv_confession_img = null;
    target.iv_confession_img_bg = null;
    target.tv_dynamic_more = null;
    target.tv_guard_more = null;
    target.txtConfession = null;
    target.tvGiftExpand = null;

    // The listeners capture the target. They are removed through the views kept in this class,
    // because the activity's own fields are already null by this point.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewLayoutAudio.setOnClickListener(null);
    viewLayoutAudio = null;
    viewTvExpandGift.setOnClickListener(null);
    viewTvExpandGift = null;
  }
}
