/*
 * Lists the people who confessed to the current user, fetched from a fixed API host with the
 * user's id, in a RecyclerView backed by ConfessionAdapter. initView builds the list and adapter
 * and registers this activity as the item click listener; initData sets the title and starts the
 * request, whose callback fills the adapter. Tapping a row opens an IM chat with that person
 * unless the certification reminder stops it. The back icon closes the screen through
 * ActivityUtil.
 */
package com.fenlatec.zh.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.ConfessionAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.QueryConfessionPeople;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;

/**
 * Implements the adapter's item click callback directly instead of using a separate listener
 * object.
 */
public class ConfessionActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.view_statusbar)
    View view_statusbar;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.cf_content_rv)
    RecyclerView content_rv;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Created in initView and filled by the request callback, so it must exist before the response
     * arrives.
     */
    private ConfessionAdapter adapter;

    @Override
    protected int onCreate() {
        return R.layout.activity_confession;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // Gives the placeholder view the status bar's height so content begins below the
        // transparent bar.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(ConfessionActivity.this)));

        content_rv.setLayoutManager(new LinearLayoutManager(this));
        // Each row is inflated from adapter_confession_item.
        adapter = new ConfessionAdapter(R.layout.adapter_confession_item);
        content_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        tv_title.setText("告白我的人");
        requestConfessionList();
    }

    // 查询告白我的人
    private void requestConfessionList() {
        JSONObject object = new JSONObject();
        // The current user id is sent as "accusedWhitePeople", so the response lists the people
        // who confessed to this user.
        object.put("accusedWhitePeople", UserManager.get().getId());

        // Unlike the withdrawal requests, this one goes to an explicit base URL on port 8888 and
        // passes the JSONObject itself rather than a built request body.
        RetrofitHelper.getApiService("http://api.example:8888/").requestQueryConfessionPeople(object)
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<QueryConfessionPeople>() {
                    @Override
                    public void onSuccess(String msg, QueryConfessionPeople data) {
                        // A null response or null list leaves the adapter as it is; otherwise
                        // setList replaces its contents.
                        if (data != null && data.getConfessions() != null) {
                            adapter.setList(data.getConfessions());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        // The cast assumes every adapter item is a ConfessionsBean.
        QueryConfessionPeople.ConfessionsBean bean = (QueryConfessionPeople.ConfessionsBean) baseQuickAdapter.getItem(i);
        // Logs each tapped item at error level with the "devlog::" tag.
        Log.e("devlog::", "ConfessionActivity:::: " + bean.toString());
        onUserChat(bean);

    }

    private void onUserChat(QueryConfessionPeople.ConfessionsBean bean) {
        // When the reminder call returns true the chat is not opened.
        if (DialogUtils.showCertificationReminder(this)) {
            return;
        }

        IMHelper.toChat(this, Utils.getNickName(bean.getNickName()), bean.getConfessionsPeople() + "",
                bean.getHeadImg().startsWith("http://") ? bean.getHeadImg() : "http://res.example" + bean.getHeadImg());
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        // Only the back icon is bound here, so the id check always matches.
        if (view.getId() == R.id.back_iv) {
            ActivityUtil.getInstance().finishActivity(ConfessionActivity.this);
        }
    }
}
