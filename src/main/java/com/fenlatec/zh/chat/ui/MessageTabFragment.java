/*
 * Hosts the message tab. A two-page pager holds the conversation list and the lover list, with a
 * banner, an optional event icon, and two dismissible prompts: one to turn on notifications and
 * one for reply reminders. The banner image, the event icon and the banner's target page depend on
 * the user's sex. The notification prompt is re-checked on resume and whenever the tab becomes
 * visible, so it hides once notifications are switched on in settings. The first tab's label
 * holder is kept so the host can push an unread badge count through setRedCount.
 */
package com.fenlatec.zh.chat.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.NoTitleWebActivity;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.fragment.ChumFragment;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.NotificationUtils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.view.tab.FragmentParam;
import com.fenlatec.zh.view.tab.FragmentParamBuilder;
import com.fenlatec.zh.view.tab.MsgLabelViewHolder;
import com.fenlatec.zh.view.tab.TabFragmentAdapter;
import com.fenlatec.zh.view.tab.TabPagerLayout;

public class MessageTabFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager mContentVp;
    private TabFragmentAdapter mAdapter;
    private TabPagerLayout tabPagerLayout;
    private LinearLayout layout_reply;
    private LinearLayout layout_notify;
    private ImageView iv_banner, iv_activity;

    @Override
    protected int initLayout() {
        return R.layout.fragment_all_msg_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Sizes the spacer view to the status bar height, so the content starts below the status
        // bar.
        rootView.findViewById(R.id.view_statusbar).setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getActivity())));
        mContentVp = rootView.findViewById(R.id.content_vp);
        tabPagerLayout = rootView.findViewById(R.id.category_rg);
        layout_reply = rootView.findViewById(R.id.layout_reply);
        layout_notify = rootView.findViewById(R.id.layout_notify);
        iv_banner = rootView.findViewById(R.id.iv_banner);
        rootView.findViewById(R.id.layout_banner).setOnClickListener(this);
        iv_activity = rootView.findViewById(R.id.iv_activity);
        iv_activity.setOnClickListener(this);
        rootView.findViewById(R.id.btn_open).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        rootView.findViewById(R.id.iv_reply).setOnClickListener(this);
        // Sex 0 shows the event icon and one banner image. Any other value hides the icon and uses
        // the other banner.
        if (UserManager.get().getSex() == 0) {
            iv_activity.setVisibility(View.VISIBLE);
            iv_banner.setImageResource(R.drawable.banner_bilk_gril);
        } else {
            iv_activity.setVisibility(View.GONE);
            iv_banner.setImageResource(R.drawable.banner_bilk_boy);
        }
        mAdapter = new TabFragmentAdapter(getChildFragmentManager(), mContentVp);
        // A limit of 2 keeps both pages in memory while the user switches between them.
        mContentVp.setOffscreenPageLimit(2);
        mAdapter.init(new FragmentParam[]{
                FragmentParamBuilder.create().withName("消息").withClazz(ConversationFragment.class)
                        .withViewHolder(msgLabelViewHolder = new MsgLabelViewHolder(tabPagerLayout)).build(),
                FragmentParamBuilder.create().withName("恋人").withClazz(ChumFragment.class)
                        .withViewHolder(new MsgLabelViewHolder(tabPagerLayout)).build(),
        });
        tabPagerLayout.init(mContentVp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The prompt is shown only while notifications are disabled.
        if (NotificationUtils.isNotificationEnabled()) {
            layout_notify.setVisibility(View.GONE);
        } else {
            layout_notify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (NotificationUtils.isNotificationEnabled()) {
                layout_notify.setVisibility(View.GONE);
            } else {
                layout_notify.setVisibility(View.VISIBLE);
            }
            // The reply prompt is shown only when it was not dismissed and the user's sex is not
            // 1. When it was not dismissed and sex is 1, its visibility is left unchanged. Sex
            // here is read from UserInfo, not UserManager.
            if (!NotificationUtils.isGoneReply) {
                if (UserInfo.getUserInfo().getSex() != 1) {
                    layout_reply.setVisibility(View.VISIBLE);
                }
            } else {
                layout_reply.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open:
                NotificationUtils.gotoSet();
                break;
            case R.id.iv_activity:
                // Opens the event page, passing the current pass token and user id as query
                // parameters.
                NoTitleWebActivity.onLauncher(getActivity(), "https://events.example/activity/pages/videoKeepLooking.html?passToken=" + UserManager.get().getPassToken() + "&userId=" + UserManager.get().getId());
                break;
            case R.id.iv_close:
                layout_notify.setVisibility(View.GONE);
                // Hides the prompt now and records the dismissal through NotificationUtils.
                NotificationUtils.closeNotification();
                break;
            case R.id.iv_reply:
                layout_reply.setVisibility(View.GONE);
                // Hides the reply prompt now and records the dismissal, which later sets
                // isGoneReply.
                NotificationUtils.closeReply();
                break;
            case R.id.layout_banner:
                // Sex 1 opens the men's statement page. Every other value opens the women's page.
                if (UserManager.get().getSex() == 1)
                    NoTitleWebActivity.onLauncher(getContext(), "https://docs.example/statement/man.html");
                else
                    NoTitleWebActivity.onLauncher(getContext(), "https://docs.example/statement/girl.html");
                break;
        }
    }

    public void setRedCount(int count) {
        // Works only after initView has set msgLabelViewHolder. Before that the field is null.
        msgLabelViewHolder.setRedCount(count);
    }

    private MsgLabelViewHolder msgLabelViewHolder;
}
