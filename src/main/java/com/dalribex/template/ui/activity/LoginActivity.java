/*
 * Logs the user in. onClick validates the phone and password fields, then sends a signed request
 * with the device's ANDROID_ID through LoginModel. loadNetData then either stores the returned id
 * and mobile in UserData and closes the screen, or toasts the server message. bindView must run in
 * onCreate before any click, because onClick reads both EditTexts.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.LoginBean;
import com.dalribex.template.helper.EvrentalUrlHelper;
import com.dalribex.template.iconstant.IConstant;
import com.dalribex.template.model.LoginModel;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.MD5;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

/**
 * 登录：手机号11位，密码6-8位；成功后保存用户并返回
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, InterfaceLoadData {

    EditText etPhone;
    EditText etPassword;

    @Override
    public void bindView(View v) {
        etPhone = (EditText) findViewById(R.id.et_login_phone);
        etPassword = (EditText) findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindView(null);
    }

    @Override
    public void onClick(View v) {
        // Only the phone is trimmed, so spaces in the password count toward its length.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();
        // The phone must be exactly 11 digits and nothing else, e.g. "1380013800" (10 digits)
        // fails.
        if (!phone.matches("\\d{11}")) {
            toast(IConstant.PHONE_NOTICE);
        } else if (password.length() < 6 || password.length() > 8) {
            toast(IConstant.PASSWORD_NOTICE);
        } else {
            RequestMap map = new RequestMap();
            map.setShowNetDialog(this);
            map.put(EvrentalUrlHelper.LogoinPar.USER_NAME, phone);
            map.put(EvrentalUrlHelper.LogoinPar.PASSWORD, password);
            map.put(EvrentalUrlHelper.LogoinPar.DEVICE_ID,
                    Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            // The token is computed after user name, password and device id are in the map,
            // because getToken covers only the entries present.
            map.put(IConstant.Token, MD5.getToken(EvrentalUrlHelper.LogoinPar.LOGIN_API, map));
            // R.id.btn_login is passed as the action id, and loadNetData does not read it.
            new LoginModel(this, map, R.id.btn_login);
        }
    }

    @Override
    public void loadNetData(Object data, int actionId) {
        LoginBean bean = (LoginBean) data;
        if ("10000".equals(bean.getCode())) {
            // After this, UserData.getUserID returns this id instead of "-1".
            UserData.saveUser(bean.getData().getId(), bean.getData().getMobile());
            finish();
        } else {
            toast(bean.getMessage());
        }
    }
}
