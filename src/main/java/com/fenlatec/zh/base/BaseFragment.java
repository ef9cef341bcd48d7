package com.fenlatec.zh.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlatec.zh.view.LoadView;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base for the app's fragments: subclasses give their layout through initLayout(), and
 * initView(view, savedInstanceState) runs once that layout is inflated. mContext is the host
 * activity, set in onAttach and kept afterwards so late callbacks still have a context.
 */
public abstract class BaseFragment extends RxFragment {

    protected AppCompatActivity mContext;
    private LoadView mLoadView;

    protected abstract int initLayout();

    /**
     * Called from onViewCreated with the inflated layout; empty by default, so subclasses may call
     * super.
     */
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every screen hosting these fragments is an AppCompatActivity (BaseActivity or an
        // RxAppCompatActivity).
        mContext = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(initLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    /**
     * Shows the loading popup over the host activity unless one is already showing; a new popup is
     * built each time because dismissDialog() drops the old one.
     */
    protected void showDialog() {
        // No popup once the host is gone or finishing, since a popup needs a live window.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        // A second call while one is showing keeps that one instead of stacking another.
        if (mLoadView == null || !mLoadView.isShow()) {
            // Touching outside and back do not close it; only dismissDialog does.
            // isDestroyOnDismiss means a dismissed popup cannot be shown again.
            mLoadView = (LoadView) new XPopup.Builder(mContext)
                    .hasNavigationBar(false)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .hasShadowBg(false)
                    .asCustom(new LoadView(mContext));
            mLoadView.show();
        }
    }

    protected void dismissDialog() {
        if (mLoadView != null && mLoadView.isShow()) {
            mLoadView.dismiss();
        }
        mLoadView = null;
    }

    @Override
    public void onDestroyView() {
        // A loading popup left open would stay over the activity after this fragment's view is gone.
        dismissDialog();
        super.onDestroyView();
    }
}
