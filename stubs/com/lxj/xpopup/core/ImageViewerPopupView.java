/*
 * Pages through images in plain ImageViews. Unlike XPopup's viewer, the pictures cannot be
 * pinch-zoomed or dragged down to close, the popup does not grow out of the source view's bounds,
 * and no save button appears.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for XPopup's ImageViewerPopupView (small working replacement): a full-screen black
 * popup paging through the image URLs, each page loaded by the XPopupImageLoader; a tap on an image
 * closes it. It opens at the source view's position, shows "n/total" when the indicator is on,
 * shows the source view's picture until a page loads when placeholders are on, and pages round
 * and round when infinite. Each page change is reported to the OnSrcViewUpdateListener. A
 * subclass's getImplLayoutId layout is laid over the pager. No save button is offered.
 */
public class ImageViewerPopupView extends BasePopupView {
    private static final int INFINITE_ROUNDS = 1000;

    protected final List<Object> urls = new ArrayList<>();
    protected XPopupImageLoader imageLoader;
    protected ImageView srcView;
    protected int position;
    protected ViewPager pager;
    private OnSrcViewUpdateListener mSrcViewUpdateListener;
    private boolean mIsInfinite;
    private boolean mIsShowIndicator = true;
    private boolean mIsShowPlaceholder = true;
    private boolean mIsShowSaveButton = true;
    private TextView mIndicator;

    public ImageViewerPopupView(Context context) {
        super(context);
    }

    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        return this;
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        List<Object> list = new ArrayList<>();
        list.add(url);
        setImageUrls(list);
        return setSrcView(srcView, 0);
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        mSrcViewUpdateListener = listener;
        return this;
    }

    public ImageViewerPopupView isInfinite(boolean isInfinite) {
        mIsInfinite = isInfinite;
        return this;
    }

    public ImageViewerPopupView isShowIndicator(boolean isShow) {
        mIsShowIndicator = isShow;
        return this;
    }

    public ImageViewerPopupView isShowPlaceholder(boolean isShow) {
        mIsShowPlaceholder = isShow;
        return this;
    }

    /**
     * XPopup shows a save button while this is on; this stub stores the flag but never reads it.
     */
    public ImageViewerPopupView isShowSaveButton(boolean isShow) {
        mIsShowSaveButton = isShow;
        return this;
    }

    /** The position (in the URL list) of the image shown. */
    public int getCurrentPosition() {
        return position;
    }

    @Override
    boolean defaultShadow() {
        return false;
    }

    @Override
    void placeContent(FrameLayout.LayoutParams contentParams, FrameLayout.LayoutParams popupParams) {
        contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        contentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        contentParams.gravity = Gravity.CENTER;
    }

    @Override
    protected View onCreateContentView() {
        FrameLayout container = new FrameLayout(getContext());
        container.setBackgroundColor(Color.BLACK);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager = new ViewPager(getContext());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int p, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int p) {
                if (urls.isEmpty()) {
                    return;
                }
                position = p % urls.size();
                updateIndicator();
                if (mSrcViewUpdateListener != null) {
                    mSrcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        container.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(getContext());
        mIndicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = (int) (30 * getResources().getDisplayMetrics().density);
        container.addView(mIndicator, indicatorParams);
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, container, true);
        }
        return container;
    }

    @Override
    protected void onShow() {
        super.onShow();
        int size = urls.size();
        if (size == 0) {
            mIndicator.setVisibility(GONE);
            pager.setAdapter(null);
            return;
        }
        position = Math.max(0, Math.min(position, size - 1));
        pager.setAdapter(new ImagePagerAdapter());
        int start = infinite() ? size * (INFINITE_ROUNDS / 2) + position : position;
        pager.setCurrentItem(start, false);
        updateIndicator();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (pager != null) {
            pager.setAdapter(null);
        }
    }

    private boolean infinite() {
        return mIsInfinite && urls.size() > 1;
    }

    private void updateIndicator() {
        mIndicator.setVisibility(mIsShowIndicator && urls.size() > 1 ? VISIBLE : GONE);
        mIndicator.setText((position + 1) + "/" + urls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return infinite() ? urls.size() * INFINITE_ROUNDS : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            int realPosition = page % urls.size();
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (mIsShowPlaceholder && srcView != null && realPosition == position) {
                imageView.setImageDrawable(srcView.getDrawable());
            }
            if (imageLoader != null) {
                imageLoader.loadImage(realPosition, urls.get(realPosition), imageView);
            }
            imageView.setOnClickListener(v -> dismiss());
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }
    }
}
