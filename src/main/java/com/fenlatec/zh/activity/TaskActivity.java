/*
 * Shows the user's tasks in two RecyclerViews and acts on taps. requestDataList fetches all tasks
 * on every resume and on pull-to-refresh. It splits them by task type into the tasks and tasks2
 * lists that the two adapters display. A tap on a task whose status is not positive is routed by
 * task id to a profile, verification, photo, invite, dynamics or daily sign-in action, or closes
 * this screen with a result naming a home tab.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;
import android.view.View;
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
import com.fenlatec.zh.adapter.mine.InviteItemAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.home.DailyResult;
import com.fenlatec.zh.bean.mine.TaskResult;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.DailySignPopup;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.rv_contentfoot)
    RecyclerView rv_contentfoot;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_statusbar)
    View view_statusbar;

    /**
     * inviteItemAdapter shows tasks in rvContent, and inviteItemAdapter2 shows tasks2 in
     * rv_contentfoot.
     */
    InviteItemAdapter inviteItemAdapter;
    InviteItemAdapter inviteItemAdapter2;

    /**
     * Passed to setResult as the result code, not as a request code; the tab to show travels in
     * the index extra.
     */
    public static final int RequestCheckHomeTab = 1000;

    @Override
    protected void initData() {

    }

    @Override
    protected int onCreate() {
        return R.layout.activity_task;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this,true,true);
        // Sizes the spacer view to the status-bar height, because the bar is made transparent and
        // content would otherwise sit under it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusBarHeight(this));
        view_statusbar.setLayoutParams(params);
        // Only pull-to-refresh is enabled, since the whole list comes back in one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestDataList();
        });
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the tasks field itself, which requestDataList later clears and
        // refills before notifying.
        inviteItemAdapter = new InviteItemAdapter(R.layout.item_inviate_layout, tasks);
        rvContent.setAdapter(inviteItemAdapter);
        inviteItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped task is read from tasks by position, so tasks must match the rows on
                // screen.
                startNewActivity(tasks.get(position));

            }
        });

        rv_contentfoot = findViewById(R.id.rv_contentfoot);
        rv_contentfoot.setLayoutManager(new LinearLayoutManager(this));
        inviteItemAdapter2 = new InviteItemAdapter(R.layout.item_inviate_layout, tasks2);
        rv_contentfoot.setAdapter(inviteItemAdapter2);
        inviteItemAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                startNewActivity(tasks2.get(position));

            }
        });


    }

    /**
     * Any task id not handled below, such as 1, has no effect when tapped.
     */
    private void startNewActivity(TaskResult.Task task) {
        // A positive status stops here, so only tasks with status 0 or below are acted on; for
        // example, status 1 does nothing.
        if (task.getStatus() > 0) {
            return;
        }


        // Ids 2 and 4 both fetch the current profile first, because the editor screen is opened
        // with that data.
        if (task.getTaskId() == 2||task.getTaskId() == 4) {
            //完善资料
            MobclickAgent.onEvent(this,"event_10012");
            requestUserDetailData();

        } else if (task.getTaskId() == 3) {
            //真人认证
            MobclickAgent.onEvent(this,"event_10011");
            // With identification 1 only a toast is shown; any other value opens RealAuthActivity.
            if (UserManager.get().getIdentification() == 1) {
                ToastUtil.toastShortMessage("真人认证已通过，无需重新认证！");
            } else {
                startActivity(new Intent(this, RealAuthActivity.class));
            }
        } else if (task.getTaskId() == 5) {
            //上传照片
            MobclickAgent.onEvent(this,"event_10013");
            startActivity(new Intent(this, MyPhotoActivity.class));
        } else if (task.getTaskId() == 6) {
            Intent intent = new Intent();
            intent.putExtra("index", 0);
            // Ids 6 and 9 return index 0, and ids 10 and 11 return index 1, each with result code
            // RequestCheckHomeTab before the screen closes. The analytics call after finish still
            // runs, because finish only schedules the close.
            setResult(RequestCheckHomeTab, intent);
            finish();
            MobclickAgent.onEvent(this,"event_10014");
        } else if (task.getTaskId() == 7) {
            //签到
            dailySign();
        } else if (task.getTaskId() == 8) {
            //邀请朋友
            MobclickAgent.onEvent(this,"event_10015");
            startActivity(new Intent(this, InviteFriendsActivity.class));

        } else if (task.getTaskId() == 9) {
            Intent intent = new Intent();
            intent.putExtra("index", 0);
            setResult(RequestCheckHomeTab, intent);
            finish();
            MobclickAgent.onEvent(this,"event_10016");
        }  else if (task.getTaskId() == 10) {
            Intent intent = new Intent();
            intent.putExtra("index", 1);
            setResult(RequestCheckHomeTab, intent);
            finish();

            MobclickAgent.onEvent(this,"event_10017");
        }else if (task.getTaskId() == 11) {
            Intent intent = new Intent();
            intent.putExtra("index", 1);
            setResult(RequestCheckHomeTab, intent);
            finish();


            MobclickAgent.onEvent(this,"event_10018");
        }else if (task.getTaskId() == 12) {
            //动态界面
            Intent intent = new Intent(this,UserDynamicActivity.class);
            // Opens the dynamics screen for the current user's own id.
            intent.putExtra("userId", UserManager.get().getId());
            startActivity(intent);

        }

    }
    /**
     * Sends today's sign-in to the server and, on success, shows DailySignPopup with the returned
     * data; accepting that popup then shows the success dialog.
     */
    private void dailySign(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().dailySign(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<DailyResult.Daily>() {
                    @Override
                    public void onSuccess(String message, DailyResult.Daily data) {
                        // Back presses and outside touches do not dismiss this popup.
                        new XPopup.Builder(TaskActivity.this)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .isDestroyOnDismiss(true)
                                .asCustom(new DailySignPopup(TaskActivity.this,data,agree -> {
                                    if(agree){
                                        DialogUtils.showSiginDialog(TaskActivity.this,R.drawable.sigin_success,2300);

                                    }
                                }))
                                .show();

                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so status changes made on screens opened from here show up when
        // the user returns.
        requestDataList();
    }

    /**
     * Fetches the current user's full profile and opens UpdateUserDetailActivity with it as the
     * userDetail extra; on failure only the server message is shown.
     */
    private void requestUserDetailData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String message, UserDetail data) {
                        Intent intent = new Intent(TaskActivity.this, UpdateUserDetailActivity.class);
                        intent.putExtra("userDetail", data);
                        startActivity(intent);

                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    private List<TaskResult.Task> tasks = new ArrayList<>();
    private List<TaskResult.Task> tasks2 = new ArrayList<>();

    /**
     * Requests every task for the current user and rebuilds both lists in place.
     */
    private void requestDataList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getTaskList(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<TaskResult.Task>>() {
                    @Override
                    public void onSuccess(String message, List<TaskResult.Task> data) {
                        // Both lists are cleared before refilling, so a repeated refresh replaces
                        // rows rather than adding to them.
                        tasks.clear();
                        tasks2.clear();
                        for (TaskResult.Task dailyTask : data) {
                            // Type 1 goes to the top list; any other type goes to the foot list
                            // unless its id is 7. For example, type 2 with id 7 is dropped, while
                            // type 2 with id 5 lands in tasks2.
                            if (dailyTask.getTaskType() == 1) {
                                tasks.add(dailyTask);
                            } else {
                                if(dailyTask.getTaskId() !=7){
                                    tasks2.add(dailyTask);
                                }

                            }
                        }
                        inviteItemAdapter2.notifyDataSetChanged();
                        inviteItemAdapter.notifyDataSetChanged();
                        // refreshLayout is set to null when the binding is cleared, and this reply
                        // can arrive after that.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    // On error the old list stays, the message is shown and the refresh spinner
                    // is stopped.
                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }


    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        // Back closes the screen through ActivityUtil without setting any result.
        ActivityUtil.getInstance().finishActivity(this);
    }
}
