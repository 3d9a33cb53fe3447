package com.melrano.ttbox_nine_game;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Subclasses supply a layout id and an init hook. The content view is set before init() runs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        init();
    }

    protected abstract int setLayoutId();

    protected abstract void init();
}
