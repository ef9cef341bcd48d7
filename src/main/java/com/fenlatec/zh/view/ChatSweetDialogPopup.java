/*
 * Centered popup showing the intimacy value between the current user and another user, both
 * avatars, and five levels with thresholds 0.2, 1, 200, 500 and 1000. getData builds the level
 * list and unlocks each level whose threshold sweet has reached. onCreate then shows the gap to
 * the next threshold and the current value, in a thousands form above 1000. The value and partner
 * avatar come only from the three-argument constructor; the one-argument constructor leaves sweet
 * at 0 and the avatar null.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.IntimacyAdapter;
import com.fenlatec.zh.bean.IntimacyLeave;
import com.fenlatec.zh.login.UserInfo;
import com.lxj.xpopup.core.CenterPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ChatSweetDialogPopup extends CenterPopupView {

    private RoundedImageView leftLogo;
    private RoundedImageView rightLogo;
    private GradientColorTextView tvSweet;
    private RecyclerView recycler;
    private IntimacyAdapter mAdapter;
    private String userAvater;
    /**
     * Intimacy value; getData reads it before onCreate's display step, which may overwrite it with
     * a scaled value.
     */
    private double sweet;
    private TextView tv_gap;

    public ChatSweetDialogPopup(@NonNull Context context) {
        super(context);
    }

    public ChatSweetDialogPopup(@NonNull Context context, double sweet, String userAvater) {
        super(context);
        this.userAvater = userAvater;
        this.sweet = sweet;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_intimacy_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> dismiss());

        tv_gap = findViewById(R.id.tv_gap);
        leftLogo = findViewById(R.id.iv_left_logo);
        rightLogo = findViewById(R.id.iv_right_logo);
        tvSweet = findViewById(R.id.tv_sweet_value);

        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new IntimacyAdapter(R.layout.adapter_intimacy_item, getData());
        recycler.setAdapter(mAdapter);

        // The partner avatar is loaded as the full URL given, while the current user's icon is a
        // path appended to a fixed host prefix.
        Glide.with(this).load(userAvater).placeholder(R.mipmap.default_round_logo).into(leftLogo);
        Glide.with(this).load("http://app-server.example" + UserInfo.getUserInfo().getIcon()).placeholder(R.mipmap.default_round_logo).into(rightLogo);

        // Takes the first threshold above sweet and shows the remaining gap rounded half-up to one
        // decimal, e.g. sweet 150.25 gives 200 - 150.25 = 49.75, shown as 49.8.
        if (sweet < 0.2) {
            BigDecimal b = new BigDecimal(0.2 - sweet);
            double gap = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            tv_gap.setText("\u8fd8\u5dee" + gap + "\u2103\u5347\u7ea7");
        } else if (sweet < 1) {
            BigDecimal b = new BigDecimal(1 - sweet);
            double gap = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            tv_gap.setText("\u8fd8\u5dee" + gap + "\u2103\u5347\u7ea7");
        } else if (sweet < 200) {
            BigDecimal b = new BigDecimal(200 - sweet);
            double gap = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            tv_gap.setText("\u8fd8\u5dee" + gap + "\u2103\u5347\u7ea7");
        } else if (sweet < 500) {
            BigDecimal b = new BigDecimal(500 - sweet);
            double gap = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            tv_gap.setText("\u8fd8\u5dee" + gap + "\u2103\u5347\u7ea7");
        } else if (sweet < 1000) {
            BigDecimal b = new BigDecimal(1000 - sweet);
            double gap = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            tv_gap.setText("\u8fd8\u5dee" + gap + "\u2103\u5347\u7ea7");
        } else {
            // At 1000 or more there is no next level, so the gap line is hidden.
            tv_gap.setVisibility(View.GONE);
        }

        // Above 1000 the value is divided by 1000 and rounded half-up to one decimal with a k
        // suffix, e.g. 12340 becomes 12.34 and then 12.3k; exactly 1000 takes the plain branch.
        // Because sweet is overwritten here, this step must stay after getData.
        if (sweet > 1000) {
            sweet = sweet / 1000;
            BigDecimal b = new BigDecimal(sweet);
            double value = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            sweet = value;
            tvSweet.setText("\u5f53\u524d\u4eb2\u5bc6\u5ea6: " + sweet + "k\u2103");
        } else {
            tvSweet.setText("\u5f53\u524d\u4eb2\u5bc6\u5ea6: " + sweet + "\u2103");
        }
    }

    /**
     * Builds the five levels in ascending threshold order and unlocks each one whose threshold
     * sweet has reached, so a value of exactly 200 unlocks the first three.
     */
    private List<IntimacyLeave> getData() {
        List<IntimacyLeave> data = new ArrayList<>();
        IntimacyLeave intimacyLeave = new IntimacyLeave(R.drawable.iv_intimacy_leave1, "\u751c\u871c\u521d\u8bc6", "\u53ef\u4ee5\u548cTa\u8bed\u97f3\u901a\u8bdd\u6216\u89c6\u9891\u901a\u8bdd", 0.2);
        if (sweet >= 0.2) {
            intimacyLeave.setLock(false);
        }
        data.add(intimacyLeave);

        IntimacyLeave a = new IntimacyLeave(R.drawable.iv_intimacy_leave2, "\u4eb2\u5bc6\u604b\u4eba", "\u4f60\u4f1a\u8fdb\u5165Ta\u7684\u604b\u4eba\u5217\u8868\u4e2d", 1);
        if (sweet >= 1) {
            a.setLock(false);
        }
        data.add(a);

        IntimacyLeave b = new IntimacyLeave(R.drawable.iv_intimacy_leave3, "\u5fc3\u4e2d\u552f\u4e00", "\u4f60\u4eec\u4e4b\u95f4\u6587\u5b57\u804a\u5929\u514d\u8d39", 200);
        if (sweet >= 200) {
            b.setLock(false);
        }
        data.add(b);

        IntimacyLeave c = new IntimacyLeave(R.drawable.iv_intimacy_leave4, "\u751c\u871c\u8fde\u7ebf", "\u6bcf\u65e51\u6b211\u5206\u949f\u514d\u8d39\u8bed\u97f3\u804a\u5929", 500);
        if (sweet >= 500) {
            c.setLock(false);
        }
        data.add(c);

        IntimacyLeave d = new IntimacyLeave(R.drawable.iv_intimacy_leave5, "\u6c38\u7ed3\u540c\u5fc3", "\u6bcf\u65e51\u6b211\u5206\u949f\u514d\u8d39\u89c6\u9891\u804a\u5929", 1000);
        if (sweet >= 1000) {
            d.setLock(false);
        }
        data.add(d);
        return data;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
}
