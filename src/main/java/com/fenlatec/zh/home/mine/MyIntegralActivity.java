/*
 * Shows the points screen. It has a grid of income entries, a two-tab pager of weekly breakdowns,
 * a date field, and buttons for exchange, back and help. BaseActivity takes the layout from
 * onCreate and then calls initView and initData. Views are bound by annotation, so the fields are
 * set before initView runs. The date field starts at today. Tapping it opens a picker limited to
 * today through 29 days ahead. The chosen date is written back to the field and copied into
 * chooseTime.
 */
package com.fenlatec.zh.home.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.WithdrawRuleActivity;
import com.fenlatec.zh.adapter.CommonViewPagerAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.bean.Integral;
import com.fenlatec.zh.home.mine.adapter.IntegralAdapter;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.TimeUtil;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MyIntegralActivity extends BaseActivity {
    @BindView(R.id.view_statusbar)
    View mStatusBarView;
    @BindView(R.id.rv_intergral)
    RecyclerView rv_intergral;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Tab titles by position. The first title labels the fragment added first on 205 and the
     * second labels the second, so the two orders must stay matched.
     */
    private final String[] mTitles = {"本周积分分析", "上周积分分析"};
    private IntegralAdapter mAdapter;
    private CommonViewPagerAdapter adapter;

    @BindView(R.id.tv_Integral_exchange)
    TextView tv_Integral_exchange;
    @BindView(R.id.back_iv_integral)
    ImageView back_iv_integral;
    @BindView(R.id.explanation_iv)
    ImageView explanation_iv;
    @BindView(R.id.explanation_iv_2)
    ImageView explanation_iv_2;
    @BindView(R.id.explanation_iv_3)
    ImageView explanation_iv_3;
    @BindView(R.id.tv_integral_time)
    TextView tv_integral_time;

    /**
     * Gives four-digit year, two-digit month and day, for example 2024-03-07 style, in the
     * device's default locale.
     */
    private final DateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Copy of the date text shown in tv_integral_time. It is set in initData and again after each
     * picker selection.
     */
    private String chooseTime;

    @Override
    protected int onCreate() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // -1 is MATCH_PARENT for the width. The height equals the status bar height, so the layout
        // below starts under the transparent bar instead of behind it.
        mStatusBarView.setLayoutParams(new LinearLayout.LayoutParams(-1, ScreenUtils.getStatusBarHeight(this)));

        rv_intergral.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new IntegralAdapter(R.layout.layout_integral_item);
        rv_intergral.setAdapter(mAdapter);
        List<Integral> list = new ArrayList<>();
        list.add(new Integral("聊天收益", 211111, 150));
        list.add(new Integral("礼物收益", 1233, -150));
        list.add(new Integral("语音通话收益", 211111, 150));
        list.add(new Integral("视频通话收益", 123, -150));
        list.add(new Integral("邀请收益", 211111, 150));
        list.add(new Integral("活动收益", 123, 0));
        mAdapter.setList(list);

        adapter = new CommonViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new IntegralThisWeakFragment());
        adapter.addFragment(new IntegralLastWeakFragment());
        viewpager.setAdapter(adapter);
        // Must run after the pager has its adapter, since the tab layout reads its pages from it.
        tablayout.setViewPager(viewpager, mTitles);
    }

    @Override
    protected void initData() {
        tv_integral_time.setText(TimeUtils.date2String(TimeUtils.getNowDate(), defaultFormat));
        // Reads back the formatted text so chooseTime holds exactly what is displayed.
        chooseTime = tv_integral_time.getText().toString();
    }

    @OnClick({R.id.tv_integral_time, R.id.tv_Integral_exchange, R.id.back_iv_integral, R.id.explanation_iv, R.id.explanation_iv_2, R.id.explanation_iv_3})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_integral_time:
                showTimeDialogView();
                break;

            case R.id.tv_Integral_exchange:
                startActivity(new Intent(this, WithdrawRuleActivity.class));
                break;
            case R.id.back_iv_integral:
                // Closes this screen through the shared activity helper rather than calling finish
                // directly.
                ActivityUtil.getInstance().finishActivity(this);
                break;

            case R.id.explanation_iv:
            case R.id.explanation_iv_2:
            case R.id.explanation_iv_3:
                DialogUtils.showPointsTip(this);
                break;
        }
    }

    private void showTimeDialogView() {

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar is lenient, so an overflowing day rolls into the next month. For example,
        // January 20 plus 29 gives day 49, which becomes February 18. The time of day is kept from
        // getInstance.
        endDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH) + 29);
        TimePickerView pvCustomTime = new TimePickerBuilder(MyIntegralActivity.this, (date, v) -> {
            String format = TimeUtil.byPattern(date.getTime(), "yyyy-MM-dd");
            tv_integral_time.setText(format);
            chooseTime = tv_integral_time.getText().toString();
        }).setRangDate(startDate, endDate).build();
        // The picker opens on today, the lower bound of the range.
        pvCustomTime.setDate(startDate);
        pvCustomTime.show();
    }
}
