package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;

/**
 * ViewPager的容器（代替ViewPagerAdapter，并作为View的控制器）
 */
public interface ViewPagerHolder<T> {
    //创建View
    View createView(Context context);
    //当页面数据改变，绑定数据到View上
    void onBind(Context context,int position, T data);

}
