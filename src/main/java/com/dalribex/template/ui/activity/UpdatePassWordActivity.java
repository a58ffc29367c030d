/*
 * Changes the logged-in user's password. onClick checks the new password's length, then sends the
 * stored mobile, the old password and the new one, signed, through UpdatePassWordModel.
 * loadNetData confirms and closes the screen on code "10000", and otherwise shows the server
 * message.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.StatusBean;
import com.dalribex.template.helper.EvrentalUrlHelper;
import com.dalribex.template.iconstant.IConstant;
import com.dalribex.template.model.UpdatePassWordModel;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.MD5;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

/**
 * 修改密码
 */
public class UpdatePassWordActivity extends BaseActivity implements View.OnClickListener, InterfaceLoadData {

    EditText etOldPassword;
    EditText etNewPassword;

    @Override
    public void bindView(View v) {
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        findViewById(R.id.btn_update_password).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pass_word);
        bindView(null);
    }

    @Override
    public void onClick(View v) {
        // Not trimmed, so a leading or trailing space counts toward the 6 to 8 limit.
        String newPassword = etNewPassword.getText().toString();
        // Only the new password is checked, so an empty old password is still sent.
        if (newPassword.length() < 6 || newPassword.length() > 8) {
            toast(IConstant.PASSWORD_NOTICE);
            return;
        }
        RequestMap map = new RequestMap();
        map.setShowNetDialog(this);
        // The mobile comes from UserData and is "" if no user was saved.
        map.put(EvrentalUrlHelper.UpdatePassWorldPar.USER_NAME, UserData.getMobile());
        map.put(EvrentalUrlHelper.UpdatePassWorldPar.PASSWORLD, etOldPassword.getText().toString());
        map.put(EvrentalUrlHelper.UpdatePassWorldPar.NEW_PAS, newPassword);
        // The token is computed after all three params, so all of them are covered.
        map.put(IConstant.Token, MD5.getToken(EvrentalUrlHelper.UpdatePassWorldPar.UPDATE_PASSWORLD_API, map));
        new UpdatePassWordModel(this, map, R.id.btn_update_password);
    }

    @Override
    public void loadNetData(Object data, int actionId) {
        StatusBean bean = (StatusBean) data;
        if ("10000".equals(bean.getCode())) {
            toast("密码修改成功");
            finish();
        } else {
            toast(bean.getMessage());
        }
    }
}
