package net.mikaelzero.mojito.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import net.mikaelzero.mojito.interfaces.IProgress;

/** Replacement for Mojito's DefaultPercentProgress (small working replacement): a centred "n%" text. */
public class DefaultPercentProgress implements IProgress {
    private TextView mTextView;

    @Override
    public View getProgressView(Context context) {
        if (mTextView == null) {
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextColor(0xFFFFFFFF);
        }
        return mTextView;
    }

    @Override
    public void onProgress(int progress) {
        if (mTextView != null) {
            mTextView.setText(progress + "%");
            mTextView.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
