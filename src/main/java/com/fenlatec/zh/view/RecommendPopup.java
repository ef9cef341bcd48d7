/*
 * Shows a centered popup of recommended users in a three-column grid where tapping an item toggles
 * its selection. Both the strike image and the close image collect the selected users' ids and, if
 * there are any, send one accost request. They differ only through tipDlg: strike shows a dialog
 * and a success toast and sends isClose 0, while close stays silent and sends isClose 1. onCreate
 * relies on the list and context passed to the two-argument constructor.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.home.PopRecommendAdapter;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class RecommendPopup extends CenterPopupView {

    private List<UserInfoBean> list;
    private Context mContext;

    private PopRecommendAdapter recommendAdapter;


    public RecommendPopup(@NonNull Context context) {
        super(context);

    }

    public RecommendPopup(@NonNull Context context, List<UserInfoBean> list) {
        super(context);
        mContext = context;
        this.list = list;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.strike_up_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView strikeImage = findViewById(R.id.tv_strike_image);
        ImageView closeImage = findViewById(R.id.iv_close);
        RecyclerView contentRecycler = findViewById(R.id.rv_content);
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing still sends a request for any users already selected, without prompts,
                // and then dismisses.
                hintAction(false);
                dismiss();
            }
        });
        strikeImage.setOnClickListener((v -> {
            // The strike path does not dismiss directly; doStrike dismisses once there is a
            // selection.
            hintAction(true);
        }));
        contentRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The grid shows list; item clicks below change entries in list and then redraw with
        // notifyDataSetChanged.
        contentRecycler.setAdapter(recommendAdapter = new PopRecommendAdapter(R.layout.pop_recommend_item, list));
        recommendAdapter.notifyDataSetChanged();
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserInfoBean userInfoBean = list.get(position);
            // Each tap flips the flag, so tapping the same user twice leaves them unselected.
            userInfoBean.setSelected(!userInfoBean.isSelected());
            list.set(position, userInfoBean);
            recommendAdapter.notifyDataSetChanged();

        });
    }

    /**
     * Joins the ids of selected users with commas and trims the final comma. For example, ids 5
     * and 9 become "5,9," and then "5,9". If none are selected, no request is sent, and only the
     * strike path shows a prompt.
     */
    private void hintAction(boolean tipDlg) {
        StringBuilder sb = new StringBuilder();
        for (UserInfoBean userInfoBean : list) {
            if (userInfoBean.isSelected()) {
                sb.append(userInfoBean.getId());
                sb.append(",");
            }
        }
        String result = sb.toString();
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
            doStrike(result, tipDlg);
        } else {
            if (tipDlg) {
                ToastUtils.showShort("请选择搭讪对象吧");
            }
        }
    }

    private void doStrike(String oppositeIds, boolean tipDlg) {
        // The popup closes before the request starts; the result arrives only as a toast.
        dismiss();
        if (tipDlg) {
            // The dialog appears only on the strike path.
            DialogUtils.showStrikeDialog(mContext);
        }
        JSONObject map = new JSONObject();
        // Concatenating with "" sends the user id as a string.
        map.put("userId", "" + UserInfo.getUserInfo().getId());
        map.put("oppositeIds", oppositeIds);
        map.put("type", "2");
        // 0 marks the strike path and 1 the close path.
        map.put("isClose", tipDlg ? 0 : 1);
        RetrofitHelper.getApiService().doAccost(IdeaApi.getRequestBody(map.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData sweetData) {
                        // The success toast is limited to the strike path, while error messages
                        // are shown on both paths.
                        if (tipDlg) {
                            ToastUtil.toastShortMessage("搭讪成功");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
}
