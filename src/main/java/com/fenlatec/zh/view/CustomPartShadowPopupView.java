package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPStaticUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.home.HomeFilter;
import com.lxj.xpopup.core.PartShadowPopupView;

import org.greenrobot.eventbus.EventBus;

/**
 * The home screen's filter, dropped down under the tab strip: sex (any, men, women),
 * identification (any, real-person verified only) and a search keyword. Confirm stores sex and
 * identification in the "sex" and "identification" preferences (9 means any), posts them with the
 * keyword as a HomeFilter on the EventBus for the lists, and closes; the choices shown start from
 * the stored ones.
 */
public class CustomPartShadowPopupView extends PartShadowPopupView {
    /**
     * Means "any" in both preferences and in the HomeFilter.
     */
    private static final int ANY = 9;

    public CustomPartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_home_filter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RadioGroup rgSex = findViewById(R.id.rg_sex);
        RadioGroup rgIdentification = findViewById(R.id.rg_identification);
        EditText etKeyword = findViewById(R.id.et_keyword);

        int sex = SPStaticUtils.getInt("sex", ANY);
        // 1 means men and 0 women; anything else, 9 included, checks "all".
        rgSex.check(sex == 1 ? R.id.rb_sex_man : sex == 0 ? R.id.rb_sex_woman : R.id.rb_sex_all);
        int identification = SPStaticUtils.getInt("identification", ANY);
        rgIdentification.check(identification == 1 ? R.id.rb_identification_real : R.id.rb_identification_all);

        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            int checkedSex = rgSex.getCheckedRadioButtonId();
            // Maps back to the same codes that were read above.
            int newSex = checkedSex == R.id.rb_sex_man ? 1 : checkedSex == R.id.rb_sex_woman ? 0 : ANY;
            int newIdentification = rgIdentification.getCheckedRadioButtonId() == R.id.rb_identification_real ? 1 : ANY;
            String keyword = etKeyword.getText().toString().trim();
            // Stored so the next opening starts from these choices. The keyword is not stored and
            // starts empty each time.
            SPStaticUtils.put("sex", newSex);
            SPStaticUtils.put("identification", newIdentification);
            EventBus.getDefault().post(new HomeFilter(newSex, newIdentification, keyword));
            dismiss();
        });
    }
}
