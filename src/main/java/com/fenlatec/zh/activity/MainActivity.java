/*
 * Hosts the three main tabs in a pager and starts app-wide background work when its data loads.
 * initData starts the tick, calls HeadLinesManager.get(), requests the user data and the gift
 * list, and registers for unread counts. If the launch intent carries an offline push message,
 * initData also redirects to it. onDestroy stops the tick, releases the headline manager and
 * unregisters the unread watcher, so each start has its matching stop. Other screens can read or
 * change the current tab through getCurrentPage and setCurrentItem.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.app.TickManager;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.chat.ui.MessageTabFragment;
import com.fenlatec.zh.fragment.DynamicAllFragment;
import com.fenlatec.zh.helper.HeadLinesManager;
import com.fenlatec.zh.home.ui.WhiteListHomeFragment;
import com.fenlatec.zh.net.BaseResponse;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.thirdpush.OfflineMessageDispatcher;
import com.fenlatec.zh.view.tab.FragmentParam;
import com.fenlatec.zh.view.tab.FragmentParamBuilder;
import com.fenlatec.zh.view.tab.LabelViewHolder;
import com.fenlatec.zh.view.tab.TabFragmentAdapter;
import com.fenlatec.zh.view.tab.TabPagerLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The main screen: home, moments and messages tabs, with the speed-dating button between them.
 * It starts the alive tick and the headline polling, loads the balances, and keeps the gift
 * catalogue in SP "gift". The IM unread total shows on the messages tab's label.
 */
public class MainActivity extends BaseActivity implements ConversationManager.MessageUnreadWatcher {

    @BindView(R.id.content_vp)
    ViewPager mContentVp;
    @BindView(R.id.tabpager)
    TabPagerLayout tabPagerLayout;
    @BindView(R.id.btn_speed_dating)
    RadioButton btn_speed_dating;

    @Override
    protected int onCreate() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), mContentVp);
        // The order of this array fixes the page indices: 0 is home, 1 is moments and 2 is
        // messages.
        fragmentAdapter.init(new FragmentParam[]{
                FragmentParamBuilder.create().withName(getString(R.string.tab_home)).withClazz(WhiteListHomeFragment.class)
                        .withViewHolder(new LabelViewHolder(tabPagerLayout)).build(),
                FragmentParamBuilder.create().withName(getString(R.string.tab_dynamic)).withClazz(DynamicAllFragment.class)
                        .withViewHolder(new LabelViewHolder(tabPagerLayout)).build(),
                FragmentParamBuilder.create().withName(getString(R.string.tab_message)).withClazz(MessageTabFragment.class)
                        .withViewHolder(new LabelViewHolder(tabPagerLayout)).build()
        });
        tabPagerLayout.init(mContentVp);
    }

    @Override
    protected void initData() {
        TickManager.get().startTick();
        // The returned instance is not kept here; onDestroy reaches it again through get() to
        // release it.
        HeadLinesManager.get();
        requestUserData();
        getGiftList();
        ConversationManager.getInstance().addUnreadWatcher(this);
        // A launch without the "OfflineMessage" extra gives null, and nothing is redirected.
        OfflineMessageBean bean = (OfflineMessageBean) getIntent().getSerializableExtra("OfflineMessage");
        if (bean != null) {
            OfflineMessageDispatcher.redirect(bean);
        }
    }

    @Override
    protected boolean onSwipeBackEnable() {
        // Swipe-back is turned off for this screen.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what initData started, in the same order.
        TickManager.get().stopTick();
        HeadLinesManager.get().onRelease();
        ConversationManager.getInstance().removeUnreadWatcher(this);
    }

    @Override
    public void updateUnread(int count) {
        // Only a MessageTabFragment whose view exists receives the count; one that has no view yet
        // misses this update.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageTabFragment && fragment.getView() != null) {
                ((MessageTabFragment) fragment).setRedCount(count);
            }
        }
    }

    /**
     * The catalogue is kept as the whole reply, the shape the readers of "gift" parse.
     */
    private void getGiftList() {
        RetrofitHelper.getApiService().getGiftList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only a reply with code "10000" is stored. Any other reply, or an error,
                        // leaves the previously saved catalogue in place.
                        if ("10000".equals(response.getCode())) {
                            SPStaticUtils.put("gift", GsonUtils.toJson(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The index follows the tab order set in initView.
     */
    public int getCurrentPage() {
        return mContentVp.getCurrentItem();
    }

    public void setCurrentItem(int index) {
        mContentVp.setCurrentItem(index);
    }

    /**
     * Speed dating, as the home tab's own entry.
     */
    public void onViewClick(View view) {
        // The view argument is ignored.
        WhiteListHomeFragment.startSpeedDating(this);
    }
}
