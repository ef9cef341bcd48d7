package com.fenlatec.zh.activity;

import android.os.Bundle;

import com.fenlatec.zh.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class PreLoginActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_login);
    }
}
