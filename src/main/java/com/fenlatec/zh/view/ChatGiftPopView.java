/*
 * Bottom sheet that lets the user pick one gift from a paged grid, choose a quantity and hand the
 * choice to an OnSendGiftListener. onCreate takes the gift list from HeadLinesManager, or from
 * JSON cached under the "gift" preference key when the manager returns null. It clears every
 * gift's selected flag and binds the gifts to GiftAdapter2. Tapping a grid item records its index
 * in prePosition and resets the quantity to 1. The quantity and give buttons refuse to act until a
 * gift is chosen, and the give button passes the selected gift and the parsed quantity to the
 * listener.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.mine.GiftAdapter2;
import com.fenlatec.zh.bean.dynamic.SelectItemBean;
import com.fenlatec.zh.bean.home.Gift;
import com.fenlatec.zh.bean.home.GiftListResult;
import com.fenlatec.zh.helper.HeadLinesManager;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.pagegridview.PagerGridLayoutManager;
import com.fenlatec.zh.pagegridview.PagerGridSnapHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.EmptyAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatGiftPopView extends BottomPopupView {

    private TextView tv_coin, tv_gift_num;
    private RecyclerView rv_gift;
    private GiftAdapter2 giftAdapter;

    /**
     * Adapter index of the selected gift, or -1 while nothing is chosen; the give and quantity
     * handlers test it before reading the adapter.
     */
    private int prePosition = -1;
    /**
     * May be null; each call through it is guarded.
     */
    private OnSendGiftListener sendGiftListener;
    private Context mContext;

    public ChatGiftPopView(@NonNull Context context, OnSendGiftListener sendGiftListener) {
        super(context);
        this.sendGiftListener = sendGiftListener;
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.chat_gift_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tv_coin = findViewById(R.id.tv_coin);
        tv_gift_num = findViewById(R.id.tv_gift_num);

        rv_gift = findViewById(R.id.rv_gift);


        // 2 rows x 4 columns, paged horizontally
        PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(2, 4, 1);
        rv_gift.setLayoutManager(pagerGridLayoutManager);

        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(rv_gift);

        List<Gift> giftList = new ArrayList<>();
        // The manager's in-memory list wins; the preference cache is read only when it returns
        // null, and if parsing yields null the list stays empty and the grid shows nothing.
        if (HeadLinesManager.get().getGiftList() == null) {
            String jsonGift = SPStaticUtils.getString("gift");
            GiftListResult listResult = JSON.parseObject(jsonGift, GiftListResult.class);
            if (listResult != null) {
                giftList = listResult.getRes().getGifts();
            }
        } else {
            giftList = HeadLinesManager.get().getGiftList();
        }

        // Selection flags live on the Gift objects themselves, which can be the manager's own
        // list, so flags left over from an earlier popup are cleared to match prePosition starting
        // at -1.
        for (Gift gift : giftList) {
            gift.setSelect(false);
        }

        giftAdapter = new GiftAdapter2(R.layout.item_gift2, giftList);

        rv_gift.setAdapter(giftAdapter);
        // The gold value is turned into a String first, because TextView.setText with an int would
        // treat it as a resource id.
        tv_coin.setText(UserInfo.getUserInfo().getGold() + "");
        giftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Unselects the previous item before marking the new one; tapping the already
                // selected item unselects and reselects it, so it stays selected.
                if (prePosition >= 0) {
                    Gift preGift = (Gift) adapter.getItem(prePosition);
                    preGift.setSelect(false);
                }
                prePosition = position;

                Gift gift = (Gift) adapter.getItem(position);
                // Each new selection resets the quantity to 1, dropping any amount chosen for the
                // previous gift.
                tv_gift_num.setText("1");
                gift.setSelect(true);
                // A full refresh is used so both the old and the new item redraw their selection
                // state.
                adapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.tv_charge).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendGiftListener != null) {
                    sendGiftListener.onRecharge();
                }
            }
        });

        // Global debouncing ignores rapid repeat taps, so one press cannot send the gift several
        // times.
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_give), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no gift chosen a toast is shown and the sheet stays open.
                if (prePosition < 0) {
                    ToastUtil.toastShortMessage("\u8bf7\u9009\u62e9\u8d60\u9001\u793c\u7269");
                    return;
                }
                dismiss();
                Gift gift = (Gift) giftAdapter.getItem(prePosition);
                if (sendGiftListener != null) {
                    dismiss();
                    // By this point the label holds either "1" from the item tap or a number from
                    // the amount menu, so parseInt gets digits.
                    sendGiftListener.onSendGift(gift, Integer.parseInt(tv_gift_num.getText().toString()));
                }
            }
        });

        // The amount menu is only offered after a gift has been picked.
        findViewById(R.id.layout_gift_num).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prePosition < 0) {
                    ToastUtil.toastShortMessage("\u8bf7\u9009\u62e9\u8d60\u9001\u793c\u7269");
                    return;
                }
                showSelectedDialog(v);
            }
        });

    }

    /**
     * Builds a fixed menu of quantities, largest first, each with its own label, and shows it
     * anchored to the tapped view; picking an entry writes its number into tv_gift_num.
     */
    private void showSelectedDialog(View view) {
        List<SelectItemBean> giftNum = new ArrayList<>();
        SelectItemBean item0 = new SelectItemBean(3344, "\u751f\u751f\u4e16\u4e16");
        SelectItemBean item = new SelectItemBean(1314, "\u4e00\u751f\u4e00\u4e16");
        SelectItemBean item1 = new SelectItemBean(520, "\u6211\u7231\u4f60");
        SelectItemBean item2 = new SelectItemBean(188, "\u8981\u62b1\u62b1");
        SelectItemBean item3 = new SelectItemBean(66, "\u4e00\u5207\u987a\u5229");
        SelectItemBean item4 = new SelectItemBean(30, "\u60f3\u4f60");
        SelectItemBean item5 = new SelectItemBean(10, "\u5341\u5168\u5341\u7f8e");
        SelectItemBean item6 = new SelectItemBean(1, "\u4e00\u5fc3\u4e00\u610f");
        giftNum.add(item0);
        giftNum.add(item);
        giftNum.add(item1);
        giftNum.add(item2);
        giftNum.add(item3);
        giftNum.add(item4);
        giftNum.add(item5);
        giftNum.add(item6);

        XPopup.Builder partyBuilder = new XPopup.Builder(mContext);
        CustomAttachListPopupView partyFilterView = new CustomAttachListPopupView(mContext);
        partyFilterView.setStringData(giftNum);
        partyFilterView.setOnSelectListener((position, text) -> {
            tv_gift_num.setText(text.getNumber() + "");
        });
        // Uses XPopup's EmptyAnimator with a 350 ms duration in place of the default attach
        // animation.
        partyBuilder.customAnimator(new EmptyAnimator(partyFilterView, 350));
        partyBuilder.atView(view);
        // Shifts the menu left by half the anchor's measured width; for example, a 200 px wide
        // anchor moves it 100 px left.
        partyBuilder.offsetX(-(view.getMeasuredWidth() / 2));
        BasePopupView popupView = partyBuilder.asCustom(partyFilterView);
        popupView.show();
    }

    /**
     * onSendGift gets the selected Gift and a quantity of at least 1 from the menu or the default;
     * onRecharge fires from the charge button.
     */
    public interface OnSendGiftListener {
        void onSendGift(Gift gift, int num);

        void onRecharge();
    }
}
