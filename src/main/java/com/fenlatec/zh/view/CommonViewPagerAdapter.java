/*
 * Generic PagerAdapter that pages through a list endlessly by reporting a huge count and mapping
 * each page position onto the list with modulo. Each page view comes from a ViewPagerHolder made
 * by the creator. The holder is stored in the view's tag and bound to the item at the wrapped
 * index. setData swaps the list, and because getItemPosition returns POSITION_NONE, every live
 * page is rebuilt.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fenlatec.zh.R;

import java.util.List;

public class CommonViewPagerAdapter<T> extends PagerAdapter {

    private List<T> mDatas;
    private int mLeaves = 1;
    private ViewPagerHolderCreator mCreator;

    public CommonViewPagerAdapter(List<T> mDatas, ViewPagerHolderCreator mCreator) {
        this.mDatas = mDatas;
        this.mCreator = mCreator;
    }

    public void setData(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setLeave(int leaves) {
        this.mLeaves = leaves;
    }

    public int getLeave() {
        return mLeaves;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    // effectively endless paging; positions wrap around the data size
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Always passes null, so a new holder and view are made for each page; the tag-lookup
        // branch in getView is not reached from this call.
        View view = getView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View getView(int position, View view, ViewGroup container) {
        ViewPagerHolder holder;
        if (view == null) {
            holder = (ViewPagerHolder) mCreator.createViewHolder();
            view = holder.createView(container.getContext());
            view.setTag(R.id.common_view_pager_item_tag, holder);
        } else {
            holder = (ViewPagerHolder) view.getTag(R.id.common_view_pager_item_tag);
        }

        // Null or empty data leaves the page unbound, which also keeps the modulo from dividing by
        // zero; with 3 items, position 7 binds item 7 % 3 = 1.
        if (null != holder && null != mDatas && mDatas.size() > 0) {
            holder.onBind(container.getContext(), position % mDatas.size(), mDatas.get(position % mDatas.size()));
        }
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so pages show the new list.
        return POSITION_NONE;
    }
}
