/*
 * Shows the logged-in user's points. onCreate binds tvJf and sends the user id to
 * /customer/findUser through MemberManagermentModel. loadNetData then writes the returned
 * integrate field into tvJf when the response code is "10000".
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.MemberUserInfoBean;
import com.dalribex.template.model.MemberManagermentModel;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.MD5;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

/**
 * 我的积分
 */
public class JfActivity extends BaseActivity implements InterfaceLoadData {

    TextView tvJf;

    @Override
    public void bindView(View v) {
        tvJf = (TextView) findViewById(R.id.tv_jf);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jf);
        // bindView must run before the request, so that tvJf exists when loadNetData writes to it.
        bindView(null);
        RequestMap map = new RequestMap();
        map.setShowNetDialog(this);
        map.put("id", UserData.getStrUserID());
        // The token signs only the id param, so it is put last.
        map.put("token", MD5.getToken("/customer/findUser", map));
        new MemberManagermentModel(this, map, R.layout.activity_jf);
    }

    @Override
    public void loadNetData(Object data, int actionId) {
        MemberUserInfoBean bean = (MemberUserInfoBean) data;
        // For any other code the view keeps its layout text and no message is shown.
        if ("10000".equals(bean.getCode())) {
            tvJf.setText(bean.getData().getIntegrate());
        }
    }
}
