package com.fenlatec.zh.login;

import android.os.Bundle;

import com.fenlatec.zh.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class RegisterUserInfoActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user_info);
    }
}
