/*
 * Shows a static layout only. bindView is empty and onCreate does not call it, since no view needs
 * a reference or listener.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;

/**
 * 用户协议
 */
public class AgreeMentActivity extends BaseActivity {

    @Override
    public void bindView(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree_ment);
    }
}
