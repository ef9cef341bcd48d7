/*
 * Pages oval images, built in code from drawable ids, through a ViewPager with three pages to a
 * screen width. notifyDataView rebuilds the view list that instantiateItem and destroyItem add to
 * and remove from the pager.
 */
package com.fenlatec.zh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeAvaterAdapter extends PagerAdapter {

  private Context mContext;

  private List<Integer> resIds;

  private List<RoundedImageView> mViewList;

  private ViewPager mViewPager;


  public HomeAvaterAdapter(Context mContext, List<Integer> resIds, ViewPager mViewPager) {
    this.mContext = mContext;
    this.resIds = resIds;
    mViewList = new ArrayList<RoundedImageView>();
    this.mViewPager = mViewPager;
    notifyDataView();
  }

  @Override
  public int getCount() {
    return mViewList.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the page view itself as the key, so an identity comparison is
    // enough.
    return view == object;
  }

  @Override
  public int getItemPosition(Object object) {
    return super.getItemPosition(object);
  }

  public float getPageWidth(int position) {
    return 0.33f;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    ((ViewPager) container).removeView(mViewList.get(position));
  }

  @Override
  public View instantiateItem(ViewGroup container, int position) {
    ((ViewPager) container).addView(mViewList.get(position));
    return mViewList.get(position);
  }

  public void notifyDataView() {
    mViewList.clear();
    if (resIds.isEmpty()) {
      notifyDataSetChanged();
      return;
    }
    // Pages are the id at index 8, then every id in order, then the id at index 17, so 18 ids make
    // 20 pages. Because of indexes 8 and 17, a non-empty resIds must hold at least 18 entries.
    getView(8);
    for (int i = 0; i < resIds.size(); i++) {
      getView(i);
    }
    getView(17);
    notifyDataSetChanged();
  }

  /**
   * position here is an index into resIds, not a pager position.
   */
  private void getView(int position) {
    RoundedImageView mImageView = getChildView();
    mImageView.setImageResource(resIds.get(position));
    mViewList.add(mImageView);
  }

  private RoundedImageView getChildView() {
    RoundedImageView imageView = new RoundedImageView(mContext);
    imageView.setOval(true);
    imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    return imageView;
  }


}
