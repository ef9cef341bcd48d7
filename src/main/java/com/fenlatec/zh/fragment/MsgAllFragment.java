/*
 * Hosts the messages tab: a ViewPager with two child pages, the MessageFragment list and
 * ChumFragment, switched by a TabPagerLayout, with two banners above them. The notification banner
 * shows whenever notifications are off; this is checked on resume and when the tab becomes
 * visible. The banner can be closed or used to open settings through NotificationUtils. On
 * becoming visible, the tab also updates the reply banner and asks the current MessageFragment, if
 * it is one, to refresh its footprint count.
 */
package com.fenlatec.zh.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.NotificationUtils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.view.tab.FragmentParam;
import com.fenlatec.zh.view.tab.FragmentParamBuilder;
import com.fenlatec.zh.view.tab.LabelViewHolder;
import com.fenlatec.zh.view.tab.TabFragmentAdapter;
import com.fenlatec.zh.view.tab.TabPagerLayout;

public class MsgAllFragment extends BaseFragment {

    private TabFragmentAdapter adapter;

    ImageView createIv;
    RelativeLayout rlCreateBtnView;
    private LinearLayout layout_notify;
    private LinearLayout layout_reply;

    @Override
    protected int initLayout() {
        return R.layout.fragment_all_msg_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        View view = rootView.findViewById(R.id.view_statusbar);
        // Sizes the spacer view to the status bar height so the content below starts under it.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getActivity())));
        ViewPager contentVp = rootView.findViewById(R.id.content_vp);

        TabPagerLayout viewPagerTab = rootView.findViewById(R.id.category_rg);
        createIv = rootView.findViewById(R.id.iv_create_dynamic);
        rlCreateBtnView = rootView.findViewById(R.id.rl_create_btn_view);
        layout_reply = rootView.findViewById(R.id.layout_reply);
        layout_notify = rootView.findViewById(R.id.layout_notify);
        rootView.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationUtils.gotoSet();
            }
        });
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_notify.setVisibility(View.GONE);
                NotificationUtils.closeNotification();

            }
        });
        rootView.findViewById(R.id.iv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_reply.setVisibility(View.GONE);
                NotificationUtils.closeReply();
            }
        });

        adapter = new TabFragmentAdapter(getChildFragmentManager(), contentVp);
        // A limit of 2 covers both pages, so neither child page is torn down when switching
        // between them.
        contentVp.setOffscreenPageLimit(2);
        adapter.init(new FragmentParam[]{FragmentParamBuilder.create().withName(getString(R.string.msg)).withClazz(MessageFragment.class).withViewHolder(new LabelViewHolder(viewPagerTab)).build(), FragmentParamBuilder.create().withName(getString(R.string.chum)).withClazz(ChumFragment.class).withViewHolder(new LabelViewHolder(viewPagerTab)).build()});

        viewPagerTab.init(contentVp);

    }

    @Override
    public void onResume() {
        super.onResume();
        if(NotificationUtils.isNotificationEnabled()){
            layout_notify.setVisibility(View.GONE);
        }else{
            layout_notify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(NotificationUtils.isNotificationEnabled()){
                layout_notify.setVisibility(View.GONE);
            }else{
                layout_notify.setVisibility(View.VISIBLE);
            }
            if(NotificationUtils.isGoneReply){
                layout_reply.setVisibility(View.GONE);
            }else if(UserInfo.getUserInfo().getSex()!=1){
                layout_reply.setVisibility(View.VISIBLE);
            }
            // Passing false means the message list is redrawn only if the footprint count changed.
            if(adapter.getCurrentFragment() instanceof MessageFragment){
                ((MessageFragment) adapter.getCurrentFragment()).getFootprint(false);
            }
        }
    }
}
