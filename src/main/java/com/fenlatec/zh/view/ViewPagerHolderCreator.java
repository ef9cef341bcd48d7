/*
 * Supplies ViewPagerHolder instances of type VH through its createViewHolder method.
 */
package com.fenlatec.zh.view;

public interface ViewPagerHolderCreator<VH extends ViewPagerHolder> {
    //创建ViewPager容器，the viewHolder
    VH createViewHolder();

}
