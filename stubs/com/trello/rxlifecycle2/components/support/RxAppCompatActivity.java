package com.trello.rxlifecycle2.components.support;

import androidx.appcompat.app.AppCompatActivity;

/** Replacement for RxLifecycle's RxAppCompatActivity (small working replacement): the activity base the app extends. */
public class RxAppCompatActivity extends AppCompatActivity {
}
