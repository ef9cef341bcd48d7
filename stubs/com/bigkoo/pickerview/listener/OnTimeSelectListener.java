package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Replacement for Android-PickerView's OnTimeSelectListener (small working replacement): the confirmed date. */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
