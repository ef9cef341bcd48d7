package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Replacement for Android-PickerView's TimePickerView (small working replacement): a platform date
 * picker dialog kept within the range; confirming tells the listener the chosen day (the view
 * passed is the dialog's confirm button).
 */
public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final Calendar mStartDate;
    private final Calendar mEndDate;
    private Calendar mDate = Calendar.getInstance();
    private DatePickerDialog mDialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate) {
        mContext = context;
        mListener = listener;
        mStartDate = startDate;
        mEndDate = endDate;
    }

    public void setDate(Calendar date) {
        if (date != null) {
            mDate = (Calendar) date.clone();
        }
    }

    public void show() {
        // Each show builds a new dialog from mDate, and confirming leaves mDate unchanged, so a
        // reopened picker starts at the set day again; Android-PickerView reuses its view, whose
        // wheels stay where the user left them.
        mDialog = new DatePickerDialog(mContext, null, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        if (mStartDate != null) {
            mDialog.getDatePicker().setMinDate(mStartDate.getTimeInMillis());
        }
        if (mEndDate != null) {
            mDialog.getDatePicker().setMaxDate(mEndDate.getTimeInMillis());
        }
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(mDialog.getDatePicker().getYear(), mDialog.getDatePicker().getMonth(), mDialog.getDatePicker().getDayOfMonth());
            if (mListener != null) {
                mListener.onTimeSelect(chosen.getTime(), mDialog.getButton(DialogInterface.BUTTON_POSITIVE));
            }
        });
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> {
        });
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
