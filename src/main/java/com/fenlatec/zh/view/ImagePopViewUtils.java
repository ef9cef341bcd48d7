/*
 * Static helpers that open CustomImageViewerPopup through XPopup as a full-screen image viewer.
 * Each one binds the tapped ImageView as the source view for the open and close transition, loads
 * images with UserInfoActivity.ImageLoader, and hides the indicator and the save button. The
 * variants differ in where the paths come from (relative paths get the media host prefixed, or
 * lists are used as given). They also differ in whether paging loops, and in whether the source
 * view follows paging in a RecyclerView or a ViewPager. Every viewer is destroyed on dismiss.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlatec.zh.activity.UserInfoActivity;
import com.fenlatec.zh.bean.dynamic.DynamicBean;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class ImagePopViewUtils {
    /*动态图片浏览*/
    public static void showImages(Context context, RecyclerView recyclerView, ImageView imageView, List<String> pics,int position, DynamicBean data) {
        CustomImageViewerPopup customImageViewerPopup = new CustomImageViewerPopup(context,data);
        customImageViewerPopup.setSrcView(imageView,position);
        List<Object> imageUrls = new ArrayList<>();
        for (String uri : pics) {
            // For example, a path "/a.jpg" becomes the media host followed by "/a.jpg".
            String url = "http://media.example"+uri;
            imageUrls.add(url);
        }
        customImageViewerPopup.setImageUrls(imageUrls);
        customImageViewerPopup.isInfinite(true);
        customImageViewerPopup.setXPopupImageLoader(new UserInfoActivity.ImageLoader());
        // When the viewer pages, the source view becomes the RecyclerView child at the new index,
        // so the close transition returns to that image.
        customImageViewerPopup.setSrcViewUpdateListener((popupView, position1) -> {
            ImageView imageView1 = (ImageView) recyclerView.getChildAt(position1);
            popupView.updateSrcView(imageView1);
        });
        customImageViewerPopup.isShowIndicator(false);
        customImageViewerPopup.isShowPlaceholder(false);
        customImageViewerPopup.isShowSaveButton(false);
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(customImageViewerPopup).show();

    }
    /**
     * ViewPager variant: paths are used unchanged, paging does not loop and a placeholder is
     * shown.
     */
    public static void showImages(Context context, ViewPager viewPager, ImageView imageView, List<String> pics,int position) {
        CustomImageViewerPopup customImageViewerPopup = new CustomImageViewerPopup(context,null);
        customImageViewerPopup.setSrcView(imageView,position);
        List<Object> imageUrls = new ArrayList<>();
        for (String url : pics) {
            imageUrls.add(url);
        }
        customImageViewerPopup.setImageUrls(imageUrls);
        customImageViewerPopup.isInfinite(false);
        customImageViewerPopup.setXPopupImageLoader(new UserInfoActivity.ImageLoader());
        // The child lookup is posted to the ViewPager so it runs later on the UI thread rather
        // than inside the viewer's callback.
        customImageViewerPopup.setSrcViewUpdateListener((popupView, position1) -> viewPager.post(()->{
            ImageView imageView1 = (ImageView) viewPager.getChildAt(position1);
            popupView.updateSrcView(imageView1);
        }));
        customImageViewerPopup.isShowIndicator(false);
        customImageViewerPopup.isShowPlaceholder(true);
        customImageViewerPopup.isShowSaveButton(false);
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(customImageViewerPopup).show();

    }
    /**
     * Takes a ready list of sources and passes it to the viewer unchanged; paging loops.
     */
    public static void showImages2(Context context, RecyclerView recyclerView, ImageView imageView, List<Object> uris, int position) {
        CustomImageViewerPopup customImageViewerPopup = new CustomImageViewerPopup(context,null);
        customImageViewerPopup.setSrcView(imageView,position);
        customImageViewerPopup.setImageUrls(uris);
        customImageViewerPopup.isInfinite(true);
        customImageViewerPopup.setXPopupImageLoader(new UserInfoActivity.ImageLoader());
        customImageViewerPopup.setSrcViewUpdateListener((popupView, position1) -> {
            ImageView imageView1 = (ImageView) recyclerView.getChildAt(position1);
            popupView.updateSrcView(imageView1);
        });
        customImageViewerPopup.isShowIndicator(false);
        customImageViewerPopup.isShowPlaceholder(false);
        customImageViewerPopup.isShowSaveButton(false);
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(customImageViewerPopup).show();
    }
    /**
     * Shows one prefixed image at index 0. No update listener is set because there is no other
     * page to follow.
     */
    public static void showSingleImage(Context context, ImageView imageView,String uri,DynamicBean data) {
        List<Object> imageUrls = new ArrayList<>();
        String url = "http://media.example"+uri;
        imageUrls.add(url);
        CustomImageViewerPopup customImageViewerPopup = new CustomImageViewerPopup(context,null);
        customImageViewerPopup.setSrcView(imageView,0);
        customImageViewerPopup.setImageUrls(imageUrls);
        customImageViewerPopup.isInfinite(false);
        customImageViewerPopup.setXPopupImageLoader(new UserInfoActivity.ImageLoader());
        customImageViewerPopup.isShowIndicator(false);
        customImageViewerPopup.isShowPlaceholder(false);
        customImageViewerPopup.isShowSaveButton(false);
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(customImageViewerPopup).show();
    }
}
