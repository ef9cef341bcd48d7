/*
 * Shows a two-column grid of income entries for the "this week" tab of MyIntegralActivity.
 * initView finds the views, sets a two-span grid, builds the adapter, fills it and only then
 * attaches it to the list. The data is the same fixed six-entry list as in
 * IntegralLastWeakFragment. The total text views are found but left unchanged.
 */
package com.fenlatec.zh.home.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.bean.Integral;
import com.fenlatec.zh.home.mine.adapter.IntegralAdapter;
import com.fenlatec.zh.view.GradientColorTextView;

import java.util.ArrayList;
import java.util.List;

public class IntegralThisWeakFragment extends BaseFragment {
    private GradientColorTextView tv_total_integral;
    private TextView tv_tv_total_integer_week;
    private RecyclerView rv_intergral_weak;
    private IntegralAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_integral_this_weak;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        tv_total_integral  = view.findViewById(R.id.tv_total_integral);
        tv_tv_total_integer_week = view.findViewById(R.id.tv_tv_total_integer_week);
        rv_intergral_weak = view.findViewById(R.id.rv_intergral_weak);

        // A span count of 2 lays the six entries out as three rows of two.
        rv_intergral_weak.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        mAdapter = new IntegralAdapter(R.layout.layout_integral_item);

        // Must follow the adapter's creation, because initData hands the list straight to
        // mAdapter.
        initData();

        rv_intergral_weak.setAdapter(mAdapter);

    }

    /**
     * Builds a new list each call and replaces the adapter's contents. Calling it twice does not
     * duplicate rows.
     */
    private void initData() {
        List<Integral> list = new ArrayList<>();
        list.add(new Integral("聊天收益",211111,150));
        list.add(new Integral("礼物收益",1233,-150));
        list.add(new Integral("语音通话收益",211111,150));
        list.add(new Integral("视频通话收益",123,-150));
        list.add(new Integral("邀请收益",211111,150));
        list.add(new Integral("活动收益收益",123,0));
        mAdapter.setList(list);
    }
}
