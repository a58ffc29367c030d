/*
 * Collects a card number and, when the next button is tapped, checks only that the field has text.
 * Neither branch sends a request; each just shows a toast.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;

/**
 * 绑定银行卡第一步：填写卡号（服务端暂无绑卡接口）
 */
public class BindCardStepOneActivity extends BaseActivity implements View.OnClickListener {

    EditText etCardNumber;

    @Override
    public void bindView(View v) {
        etCardNumber = (EditText) findViewById(R.id.et_card_number);
        findViewById(R.id.btn_bind_card_next).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_step_one);
        bindView(null);
    }

    /**
     * bindView gives this listener only to the next button, so v is not checked.
     */
    @Override
    public void onClick(View v) {
        if (isNotEmpty(etCardNumber.getText().toString())) {
            toast("银行卡绑定暂未开通");
        } else {
            toast("请输入银行卡号");
        }
    }
}
