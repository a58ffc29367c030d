/*
 * Fetches the deposit amount, then opens MemberPayActivity. A lazily created singleton keeps the
 * calling Activity in a field from getPayValue until loadNetData. loadNetData stores the deposit
 * in EvrentalUrlHelper.DEFAULT_PAY and then starts the pay screen. getPayValueMain and
 * getPayValueFrag just forward to getPayValue.
 */
package com.dalribex.template.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalribex.template.bean.GetPayValueBean;
import com.dalribex.template.helper.EvrentalUrlHelper;
import com.dalribex.template.model.GetPayValueModel;
import com.dalribex.template.ui.activity.MemberPayActivity;
import com.dalribex.template.userdata.UserData;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

/**
 * 查询押金金额（EvrentalUrlHelper.DEFAULT_PAY）后打开缴纳押金页面
 */
public class GetPayValueUtil implements InterfaceLoadData {
    private static GetPayValueUtil instance;
    private Activity activity;

    public static GetPayValueUtil getInstance() {
        if (instance == null) {
            instance = new GetPayValueUtil();
        }
        return instance;
    }

    public void getPayValue(Activity activity) {
        // Overwritten on each call, so the response acts on whichever activity called last.
        this.activity = activity;
        RequestMap map = new RequestMap();
        map.setShowNetDialog(activity);
        map.put("customerId", UserData.getStrUserID());
        map.put("token", MD5.getToken("/customer/getDeposit", map));
        // Action id 0; loadNetData does not read it.
        new GetPayValueModel(this, map, 0);
    }

    public void getPayValueMain(Activity activity) {
        getPayValue(activity);
    }

    public void getPayValueFrag(Activity activity) {
        getPayValue(activity);
    }

    @Override
    public void loadNetData(Object data, int actionId) {
        GetPayValueBean bean = (GetPayValueBean) data;
        if (TextUtils.equals("10000", bean.getCode())) {
            // DEFAULT_PAY is set before the pay screen is started.
            EvrentalUrlHelper.DEFAULT_PAY = bean.getData().getDeposit();
            activity.startActivity(new Intent(activity, MemberPayActivity.class));
        } else {
            ToastUtil.showToast(activity, bean.getMessage());
        }
    }
}
