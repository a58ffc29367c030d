/*
 * Shows the balance and starts a top-up: onClick posts the amount and payment type through
 * EvAccountPayModel, and loadNetData passes the reply to WeChat or Alipay by action id. WeChat
 * gets a PayReq built from the returned fields, and the screen closes at once. Alipay runs PayTask
 * on a worker thread and, on success, posts a MoneyBean on EventBus and then closes.
 */
package com.dalribex.template.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.MemberUserInfoBean;
import com.dalribex.template.bean.MoneyBean;
import com.dalribex.template.bean.OrderPayMentBean;
import com.dalribex.template.bean.PayResult;
import com.dalribex.template.model.EvAccountPayModel;
import com.dalribex.template.userdata.UserData;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import commonlibrary.event.EventBus;
import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

import java.util.Map;

/**
 * 我的余额：显示余额，微信或支付宝充值（同 MemberPayActivity 的支付流程）
 */
public class EvAccountActivity extends BaseActivity implements View.OnClickListener, InterfaceLoadData {

    TextView tvBalance;
    EditText etAmount;
    RadioGroup rgPayWay;
    /**
     * onClick sets this field, and the Alipay success callback reads it much later and parses it
     * with Double.valueOf, so "50" becomes 50.0.
     */
    private String orderPrice;

    /**
     * onCreate reads the extra back under the same "item" key, so the two strings must stay equal.
     */
    public static void skiptoEvAccountActivity(Activity activity, MemberUserInfoBean.DataEntity item) {
        Intent intent = new Intent(activity, EvAccountActivity.class);
        intent.putExtra("item", item);
        activity.startActivity(intent);
    }

    @Override
    public void bindView(View v) {
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        etAmount = (EditText) findViewById(R.id.et_amount);
        rgPayWay = (RadioGroup) findViewById(R.id.rg_pay_way);
        findViewById(R.id.btn_recharge).setOnClickListener(this);
    }

    /**
     * Opened without a profile (gotoActivity), the balance is the one the member centre stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ev_account);
        bindView(null);
        MemberUserInfoBean.DataEntity item = (MemberUserInfoBean.DataEntity) getIntent().getSerializableExtra("item");
        tvBalance.setText(item != null ? item.getRemainMoney() : UserData.getMoney());
    }

    /**
     * paymentType 1 WeChat, 4 Alipay; it is also the action id.
     */
    @Override
    public void onClick(View v) {
        // The amount is stored before the empty check, so the field is overwritten even when this
        // click then returns.
        orderPrice = etAmount.getText().toString();
        if (!isNotEmpty(orderPrice)) {
            toast("请输入充值金额");
            return;
        }
        // Any checked id other than rb_alipay, including -1 when nothing is checked, falls to 1,
        // which is WeChat.
        int paymentType = rgPayWay.getCheckedRadioButtonId() == R.id.rb_alipay ? 4 : 1;
        RequestMap map = new RequestMap();
        map.setShowNetDialog(this);
        map.put("customerId", UserData.getUserID());
        map.put("paymentType", String.valueOf(paymentType));
        map.put("orderPrice", orderPrice);
        // The model is not kept. As the InterfaceLoadData listener, this activity gets the reply
        // in loadNetData.
        new EvAccountPayModel(this, map, paymentType);
    }

    @Override
    public void loadNetData(Object data, int actionId) {
        OrderPayMentBean bean = (OrderPayMentBean) data;
        // Only code "10000" leads to a payment. Any other code, or a null one, which
        // TextUtils.equals treats as unequal, ends here with no message.
        if (TextUtils.equals(bean.getCode(), "10000")) {
            // Action id 1 goes to WeChat. Every other id, which here can only be 4, goes to Alipay
            // with just the signed order string.
            if (actionId == 1) {
                payByWechat(bean.getData());
            } else {
                payByAli(bean.getData().getSign());
            }
        }
    }

    private void payByWechat(OrderPayMentBean.DataEntity data) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // createWXAPI was given a null app id, so the id from the server reply is registered here
        // before use.
        api.registerApp(data.getAppid());
        // Below this threshold no request is sent, and only the toast appears.
        if (api.getWXAppSupportAPI() >= 0x22000001) {
            PayReq req = new PayReq();
            req.appId = data.getAppid();
            req.partnerId = data.getPartnerid();
            req.prepayId = data.getPrepayid();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.extData = "recharge";
            req.packageValue = data.getWx_package();
            req.sign = data.getSign();
            api.sendReq(req);
            // The screen closes right after sendReq, before any WeChat result arrives, and unlike
            // the Alipay path this one posts no MoneyBean.
            finish();
        } else {
            toast("请您下载支持充值的微信版本");
        }
    }

    /**
     * payV2 waits for the Alipay flow, so it runs off the main thread; "9000" is paid.
     */
    private void payByAli(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(EvAccountActivity.this).payV2(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(new PayResult(result).getResultStatus(), "9000")) {
                            // Subscribers receive the amount the user typed, not a balance from
                            // the server.
                            EventBus.getDefault().post(new MoneyBean(Double.valueOf(orderPrice)));
                            finish();
                        } else {
                            toast("付款失败");
                        }
                    }
                });
            }
        }).start();
    }
}
