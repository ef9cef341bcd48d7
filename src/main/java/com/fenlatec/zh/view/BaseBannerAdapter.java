package com.fenlatec.zh.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a VerticalBannerView: getView creates one item view, setItem fills it with an item.
 * The banner keeps two item views and refills them as it moves through the items.
 */
public abstract class BaseBannerAdapter<T> {
    private final List<T> mData = new ArrayList<>();

    public BaseBannerAdapter(List<T> data) {
        // The list is copied: later changes to the caller's list are not seen. Null gives no
        // items.
        if (data != null) {
            mData.addAll(data);
        }
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        // The position must be from 0 to getCount() - 1, or get throws IndexOutOfBoundsException.
        return mData.get(position);
    }
}
