/*
 * Shows the fee tiers a user can choose, with each tier unlocked by charm value. initView sets up
 * the status bar and list, then getCharmValue fetches the user's coin data. On success, the fee
 * config from UserManager is parsed into FeeBean rows, and setStatus sets their lock and check
 * flags against the thresholds from getCharm. Tapping an unlocked, unchecked row asks for
 * confirmation unless isUpdateFee is already 1. updateMsgFee then posts the choice, marks the
 * chosen row and stores the new fees in UserManager. mUserCoin is set only by the fetch and is
 * read by the click handler and updateMsgFee.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.FeeBean;
import com.fenlatec.zh.bean.UserCoin;
import com.fenlatec.zh.home.mine.adapter.FeeAdapter;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.TipPopView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FeeSettingActivity extends BaseActivity {

	@BindView(R.id.tv_incr_charm)
	TextView tvIncrCharm;
	@BindView(R.id.rv_fee)
	RecyclerView rvFee;
	@BindView(R.id.view_statusbar)
	View view_statusbar;

	private FeeAdapter mAdapter;
	/**
	 * Set only when the coin fetch succeeds. Its isUpdateFee flag decides whether a tap may change
	 * the fee.
	 */
	private UserCoin mUserCoin;

	@Override
	protected int onCreate() {
		return R.layout.activity_fee_setting;
	}


	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		StatusBarUtil.transparencyBar(this);
		StatusBarUtil.setLightStatusBar(this, true, true);
		// Sizes the placeholder view to the status bar height, so content starts below the
		// transparent bar.
		view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
		rvFee.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new FeeAdapter(R.layout.adapter_fee);
		rvFee.setAdapter(mAdapter);
		getCharmValue();
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int i) {
				long timeInMillis = Calendar.getInstance().getTimeInMillis();
				// Ignores a tap that comes within 500 ms of the last accepted one.
				if (timeInMillis - lastClickTime <= MIN_CLICK_DELAY_TIME) return;
				lastClickTime = timeInMillis;
				FeeBean bean = mAdapter.getItem(i);
				if (bean.isLock()) {
					// Lock state comes from the charm thresholds, so item i uses threshold i; a
					// list longer than the four thresholds uses the last threshold here.
					List<Double> charm = getCharm();
					double charmValue = charm.get(Math.min(i, charm.size() - 1));
					DialogUtils.showTipDialog(FeeSettingActivity.this, "魅力值不足" + charmValue + "无法解锁此价格", null);
					return;
				}
				// The row is already the current fee, so there is nothing to change.
				if (bean.isCheck()) {
					return;
				}
				if (!bean.isCheck()) {
					if (mUserCoin.getIsUpdateFee() == 1) {
						DialogUtils.showTipDialog(FeeSettingActivity.this, "今日价格已修改，明日再来", null);
					} else {
						DialogUtils.showTipDialog(FeeSettingActivity.this, "每日只可修改一次，是否修改", new TipPopView.TipListener() {
							@Override
							public void onTip() {
								updateMsgFee(bean);
							}
						});
					}
				}
			}
		});
	}

	private void getCharmValue() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", UserManager.get().getId());
		RetrofitHelper.getApiService().getUserCoin(IdeaApi.getRequestBody(jsonObject.toJSONString()))
				.compose(RxUtil.rxSchedulerHelper(this, false, ""))
				.subscribe(new ResponseObserver<UserCoin>() {
					@Override
					public void onSuccess(String message, UserCoin userCoin) {
						// A null payload keeps the current list and mUserCoin unchanged.
						if (userCoin == null) return;
						mUserCoin = userCoin;
						tvIncrCharm.setText("当前魅力值：" + userCoin.getCharmValue());
						mAdapter.setUserCoin(userCoin);
						mAdapter.setList(onParsingData(userCoin));
					}

					@Override
					public void onError(String message) {
					}
				});
	}

	// Fee config is a "-"-separated list of "textFee,voiceFee,videoFee" entries
	private List<FeeBean> onParsingData(UserCoin coin) {
		List<FeeBean> list = new ArrayList<>();
		try {
			String msgFee = UserManager.get().getFeeConfig();
			// A missing config, or a single entry with no "-", gives an empty list and so no rows.
			if (StringUtils.isEmpty(msgFee)) return list;
			if (!msgFee.contains("-")) return list;
			String[] split = msgFee.split("-");
			if (split.length <= 0) return list;
			for (String s : split) {
				// Entries without a comma are skipped.
				if (!s.contains(",")) continue;
				String[] split1 = s.split(",");
				// An entry with fewer than three fields throws. The catch below then keeps the
				// rows parsed before it.
				list.add(new FeeBean(split1[0], split1[1], split1[2]));
			}
			return setStatus(list, coin);
		} catch (Exception e) {
			// Falls back to the rows parsed so far, with their status still applied.
			return setStatus(list, coin);
		}
	}

	// Unlocks the fee tiers reachable with the current charm value and checks the current text fee
	private List<FeeBean> setStatus(List<FeeBean> list, UserCoin userCoin) {
		if (list.isEmpty()) return list;
		boolean isCheck = false;
		int textFee = UserManager.get().getTextFee();
		List<Double> charm = getCharm();
		int index = 0;
		// index ends at the highest threshold the charm value reaches. For example, charm 5000
		// passes 0, 2000 and 4000, so index is 2: rows 0 to 2 unlock and row 3 locks. Row 0 is
		// always unlocked.
		for (int i = 0; i < charm.size(); i++) {
			double value = charm.get(i);
			if (userCoin.getCharmValue() >= value) index = i;
		}
		for (int i = 0; i < list.size(); i++) {
			FeeBean bean = list.get(i);
			if (i <= index) {
				bean.setLock(false);
				// Compares as strings, so a row text fee of "10" matches a stored 10. Every
				// unlocked row with that fee gets checked.
				if (bean.getTextFee().equals(textFee + "")) {
					isCheck = true;
					bean.setCheck(true);
				}
			} else {
				bean.setLock(true);
			}
		}
		// If the current fee is not among the unlocked rows, the first row is shown as checked.
		if (!isCheck) {
			list.get(0).setCheck(true);
		}
		return list;
	}

	@OnClick({R.id.back_iv})
	public void onViewClicked(View view) {
		if (view.getId() == R.id.back_iv) {
			ActivityUtil.getInstance().finishActivity(this);
		}
	}

	private long lastClickTime = 0;
	/**
	 * Minimum gap in milliseconds between accepted item taps.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 500;

	private void updateMsgFee(FeeBean bean) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", UserManager.get().getId());
		jsonObject.put("textFee", bean.getTextFee());
		// Both switches are always sent as on when the fee tier is changed.
		jsonObject.put("voiceSwitch", 1);
		jsonObject.put("voiceFee", bean.getVoiceFee());
		jsonObject.put("videoSwitch", 1);
		jsonObject.put("videoFee", bean.getVideoFee());
		RetrofitHelper.getApiService().upDataFeed(IdeaApi.getRequestBody(jsonObject.toJSONString()))
				.compose(RxUtil.rxSchedulerHelper(this, true, ""))
				.subscribe(new ResponseObserver<Object>() {
					@Override
					public void onSuccess(String message, Object userCoin) {
						// Checks every row whose text fee equals the chosen one and unchecks the
						// rest.
						for (FeeBean fBean : mAdapter.getData()) {
							if (fBean.getTextFee().equals(bean.getTextFee())) {
								fBean.setCheck(true);
							} else {
								fBean.setCheck(false);
							}
						}
						// Marks today's change as used, so further taps show the "come back
						// tomorrow" tip.
						mUserCoin.setIsUpdateFee(1);
						mAdapter.setUserCoin(mUserCoin);
						// The fees are stored as ints, so each config field is parsed here.
						UserManager.get().setTextFee(Integer.parseInt(bean.getTextFee()));
						UserManager.get().setVoiceFee(Integer.parseInt(bean.getVoiceFee()));
						UserManager.get().setVideoFee(Integer.parseInt(bean.getVideoFee()));
					}

					@Override
					public void onError(String message) {
						ToastUtil.toastShortMessage(message);
					}
				});
	}

	private List<Double> getCharm() {
		// Thresholds are in ascending order, which setStatus relies on to find the highest one
		// reached. A new list is returned on each call.
		return new ArrayList<>(ArrayUtils.asArrayList(0D, 2000D, 4000D, 8000D));
	}
}
