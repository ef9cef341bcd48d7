/*
 * Shows a bottom-anchored AlertDialog that holds a tab strip and a view pager. Callers call create
 * and then beginDialog. Only beginDialog shows the dialog, installs the layout and finds
 * tabPagerLayout and mContentVp, and then initView fills the tabs and fragments. The dialog cannot
 * be closed by a touch outside it or by back, so code holding the instance must close it. Tab
 * selection drives the pager through onTabSelected.
 */
package com.fenlatec.zh.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenlatec.zh.R;
import com.fenlatec.zh.fragment.GiftFragment;
import com.fenlatec.zh.view.gift.GiftPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProtocolDialog implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    private Activity mActivity;
    private TextView titleView;
    private TextView textView;

    private TabLayout tabPagerLayout;
    private ViewPager mContentVp;

    /**
     * Tab labels; initView adds one tab for each entry.
     */
    private String[] titles = new String[]{"ANDROID", "JAVA", "C#", "PHP"};
    private List<Fragment> fragments = new ArrayList<>();
    private GiftPagerAdapter viewPagerAdapter ;

    private AlertDialog mDialog;

    /**
     * Private, so instances come from create.
     */
    private ProtocolDialog(Activity activity) {
        mActivity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        mDialog = builder.create();
        // Together with the next line, this stops outside touches and the back key from closing
        // the dialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }


    public static ProtocolDialog create(Activity activity) {
        return new ProtocolDialog(activity);
    }

    public void beginDialog() {
        // The dialog is shown first so its window and default content exist before setContentView
        // below replaces them.
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.gitf_view);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Plain assignment replaces all existing window flags with FLAG_DIM_BEHIND alone.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
            // Looked up through the window because the layout was set on the window, not inflated
            // separately.
            mContentVp = window.findViewById(R.id.viewPager);
            tabPagerLayout = window.findViewById(R.id.tabPagerLayout);

            initView();
        }
    }

    private void initView() {

        tabPagerLayout.setTabMode(TabLayout.MODE_FIXED);
        for (String title : titles) {
            tabPagerLayout.addTab(tabPagerLayout.newTab().setText(title));
        }

        // Routes tab selection to onTabSelected, which moves the pager.
        tabPagerLayout.setOnTabSelectedListener(this);

        fragments.add(new GiftFragment());
        fragments.add(new GiftFragment());
        fragments.add(new GiftFragment());


        mContentVp.setAdapter(viewPagerAdapter);
        tabPagerLayout.setupWithViewPager(mContentVp);
    }

    public ProtocolDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Shows the pager page whose index matches the selected tab.
        mContentVp.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
