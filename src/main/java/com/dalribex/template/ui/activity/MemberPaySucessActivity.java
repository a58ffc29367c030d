/*
 * Shows the payment-success screen, and its one wired button, btn_finish, closes it. onClick does
 * not check which view was clicked, so any view given this listener finishes the screen.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;

/**
 * 支付成功
 */
public class MemberPaySucessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void bindView(View v) {
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_pay_sucess);
        bindView(null);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
