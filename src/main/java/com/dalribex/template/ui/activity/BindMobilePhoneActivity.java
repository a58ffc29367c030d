/*
 * Shows the mobile number cached in UserData. Nothing here edits or reloads it, so it is only as
 * current as that cache.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.userdata.UserData;

/**
 * 绑定手机：显示已绑定的手机号
 */
public class BindMobilePhoneActivity extends BaseActivity {

    TextView tvBindPhone;

    @Override
    public void bindView(View v) {
        tvBindPhone = (TextView) findViewById(R.id.tv_bind_phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile_phone);
        // bindView runs after setContentView because findViewById only sees the inflated layout;
        // in the other order tvBindPhone would be null.
        bindView(null);
        tvBindPhone.setText(UserData.getMobile());
    }
}
