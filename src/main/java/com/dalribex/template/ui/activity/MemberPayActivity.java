/*
 * Lets a logged-in user pay a deposit of EvrentalUrlHelper.DEFAULT_PAY through WeChat or Alipay.
 * The tapped list row becomes payWay, and onPay turns it into a paymentType code. pay posts that
 * code through MemberPayModel and also uses it as the action id, so loadNetData can route the
 * response to the matching SDK launcher. The Alipay result returns from a worker thread through
 * mHandler, and a UnionPay result arrives in onActivityResult; on success either one opens
 * MemberPaySucessActivity and finishes. The WeChat path sets MyApplication.isMember, sends the
 * request and finishes at once.
 */
package com.dalribex.template.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalribex.template.MyApplication;
import com.dalribex.template.R;
import com.dalribex.template.adapter.EvAccountChargeListAdapter;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.ChargeBean;
import com.dalribex.template.bean.OrderPayMentBean;
import com.dalribex.template.bean.PayResult;
import com.dalribex.template.helper.EvrentalUrlHelper;
import com.dalribex.template.model.MemberPayModel;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.widget.CommonOrderDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberPayActivity extends BaseActivity implements AdapterView.OnItemClickListener, InterfaceLoadData, View.OnClickListener {
	ListView chargeListView;
	TextView orderPriceView;
	private EvAccountChargeListAdapter chargeListAdapter;

	/**
	 * Parallel to chargeIcons; a row's index equals the payWay value it selects.
	 */
	private final String[] chargeNames = {"微信", "支付宝"};
	private final int[] chargeIcons = {R.drawable.icon_charge_wechat, R.drawable.icon_charge_alipay};
	private String orderPrice = EvrentalUrlHelper.DEFAULT_PAY;
	private int payWay = 0;  //0,微信；1，支付宝;2,银联


	/**
	 * The what value tagging Alipay results posted to mHandler.
	 */
	private final int SDK_PAY_FLAG = 1;


	@Override
	public void bindView(View v) {
		protocolView = (TextView) findViewById(R.id.tv_protocol);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		tipsView = (TextView) findViewById(R.id.tv_protocol_tips);
		chargeListView = (ListView) findViewById(R.id.lv_charge_way);
		orderPriceView = (TextView) findViewById(R.id.tv_price);
		// Reset on every bind, so the amount sent is always the default price shown in tv_price.
		orderPrice = EvrentalUrlHelper.DEFAULT_PAY;
		orderPriceView.setText("¥" + EvrentalUrlHelper.DEFAULT_PAY);
		findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPay();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_pay);
		// The View argument is not read by bindView, so null is passed.
		bindView(null);
		initChargeView();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		// The up button asks for confirmation through a dialog instead of leaving directly.
		if (item.getItemId() == android.R.id.home) {
			showBalanceDialog();
		}else{
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}
	TextView protocolView;
	TextView phoneView;
	TextView tipsView;
	private void initChargeView() {
		List<ChargeBean> chargeBeanList = new ArrayList<ChargeBean>();
		// Loops over chargeIcons.length, so chargeNames must be at least as long.
		for (int i = 0; i < chargeIcons.length; i++) {
			ChargeBean bean = new ChargeBean();
			bean.setIcon(chargeIcons[i]);
			bean.setName(chargeNames[i]);
			chargeBeanList.add(bean);
		}
		chargeListAdapter = new EvAccountChargeListAdapter(this);
		chargeListView.setAdapter(chargeListAdapter);
		chargeListAdapter.setData(chargeBeanList);
		chargeListView.setOnItemClickListener(this);

		// Underlines the protocol link; anti-aliasing keeps the underlined text smooth.
		protocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		protocolView.getPaint().setAntiAlias(true);
		protocolView.setOnClickListener(this);
		phoneView.setText(UserData.getMobile());
		tipsView.setOnClickListener(this);


	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		chargeListAdapter.setSelectIndex(position);
		// payWay follows the row position, e.g. tapping row 1 (Alipay) makes onPay send type 4.
		payWay = position;
	}

	public void onPay() {
		String userId = UserData.getUserID();
		// A "-1" user ID sends the user to login and makes no request.
		if(TextUtils.equals(userId,"-1")){
			gotoActivity(LoginActivity.class);
			return;
		}
		// paymentType: 1 WeChat, 4 Alipay, 2 UnionPay
		switch (payWay) {
			case 0:
				pay(1,userId);
				break;

			case 1:
				pay(4,userId);
				break;
			case 2:
				pay(2,userId);
				break;
		}
	}

	/**
	 * requestId is both the paymentType sent and the action id returned, which is why
	 * loadNetData's cases are 1, 2 and 4.
	 */
	private void pay(final int requestId,String customerId) {
		Log.i("sssaaaasss2", "type-" + requestId + "-customerId-" + customerId);
		RequestMap map = new RequestMap();
		// Ties the network progress dialog to this activity for the length of the request.
		map.setShowNetDialog(this);
		map.put("customerId",customerId);
		map.put("orderPrice",orderPrice);
		map.put("paymentType",String.valueOf(requestId));
		new MemberPayModel(this,map,requestId);

	}

	@Override
	public void loadNetData(Object t, int actionId) {
		switch(actionId){
			case 1:
				OrderPayMentBean weiPay = (OrderPayMentBean)t;
				// Only code "10000" with non-null data launches WeChat; any other code does
				// nothing here.
				if(TextUtils.equals(weiPay.getCode(), "10000")){
					Log.i("sssaaaasss2","loadNetData-success");
					OrderPayMentBean.DataEntity data = weiPay.getData();
					if(data == null){
						toast("数据错误");
						return;
					}
					Log.i("sssaaaasss2","loadNetData-payByWechat(data);");
					payByWechat(data);
				}

				break;
			case 2:
				OrderPayMentBean unionPay = (OrderPayMentBean)t;
				if(TextUtils.equals(unionPay.getCode(),"10000")){
					OrderPayMentBean.DataEntity data = unionPay.getData();
					if(data == null){
						toast("数据错误");
						return;
					}
					payByUnion(data);
				}

				break;
			case 4:
				OrderPayMentBean aliPay = (OrderPayMentBean)t;
				if(TextUtils.equals(aliPay.getCode(),"10000")){
					OrderPayMentBean.DataEntity data = aliPay.getData();
					if(data == null){
						toast("数据错误");
						return;
					}

					payByAli(data);
				}
				break;
		}
	}


	private void payByWechat(OrderPayMentBean.DataEntity data) {
		String appid = data.getAppid();
		// The API object is created and registered once per activity instance, using the appid
		// from the first response.
		if (api == null) {
			api = WXAPIFactory.createWXAPI(this, null);
			api.registerApp(appid);
			Log.i("sssaaaasss2","payByWechat-api.registerApp(appid);--"+appid);
		}
		boolean isPaySupported;
		// Payment starts only when the installed WeChat reports a supported API level at or above
		// this threshold; otherwise a toast asks for a newer version.
		if(api.getWXAppSupportAPI() >= 0x22000001) isPaySupported = true;
		else isPaySupported=false;
		if (isPaySupported) {
			String amount = data.getAmount();
			String nocestr = data.getNoncestr();
			String orderId = data.getOrderId();
			String orderSn = data.getOrderSn();
			String partnerid = data.getPartnerid();
			String prepayid = data.getPrepayid();
			String sign = data.getSign();
			String timestamp = data.getTimestamp();
			// Falls back to "Sign=WXPay" unless the server supplies its own wx_package value.
			String packageStr = "Sign=WXPay";
			if (!TextUtils.isEmpty(data.getWx_package()))
				packageStr = data.getWx_package();
			PayReq req = new PayReq();
			req.appId = appid;
			req.partnerId = partnerid;
			req.prepayId = prepayid;
			req.nonceStr = nocestr;
			req.timeStamp = timestamp;
			req.extData = "recharge";
			req.packageValue = packageStr;
			req.sign = sign;
			// The flag is set before sending; the activity finishes right after, so no WeChat
			// result comes back here.
			MyApplication.isMember = true;
			api.sendReq(req);
			Log.i("sssaaaasss2","payByWechat-req.appId-" + appid + "-req.partnerId-" +  req.partnerId
					+"-req.prepayId-"+req.prepayId
					+"-req.nonceStr-"+req.nonceStr
					+"-req.timeStamp-"+req.timeStamp+"-packageStr-"+packageStr);
			finish();
		} else {
			toast("请您下载支持充值的微信版本");
		}
	}

	private void payByAli(OrderPayMentBean.DataEntity data) {
		// For Alipay the signed order string arrives in the sign field; if it is empty the payment
		// fails before any SDK call.
		final String orderInfo = data.getSign();
		if(TextUtils.isEmpty(orderInfo)){
			toast("付款失败");
			return;
		}
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(MemberPayActivity.this);
				// payV2 blocks until the user finishes, so it runs on a new thread and the result
				// map is posted to mHandler for handling on the main thread.
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Message msg = mHandler.obtainMessage();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	private final int REQUEST_CODE_UNIONPAY = 10;
	private void payByUnion(OrderPayMentBean.DataEntity data) {
		String tn = data.getTn();
		// An empty transaction number shows a failure toast instead of starting UnionPay.
		if (!TextUtils.isEmpty(tn)) {
			UPPayAssistEx.startPay(this, null, null, tn, "00");
		}else{
			toast("付款失败");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request code is handled; pay_result is compared case-insensitively, and any
		// value other than success, fail or cancel is ignored.
		if (REQUEST_CODE_UNIONPAY == requestCode) {
			if (data != null) {
				String str = data.getExtras().getString("pay_result");
				if (str.equalsIgnoreCase("success")) {
					gotoActivity(MemberPaySucessActivity.class);
					finish();
					return;
				} else if (str.equalsIgnoreCase("fail")) {
					toast(" 付款失败！ ");
				} else if (str.equalsIgnoreCase("cancel")) {
					toast(" 你已取消了本次付款！");
				}
			}
		}
	}

	private IWXAPI api;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// Wraps the raw map returned by payV2 so its resultStatus can be read.
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						gotoActivity(MemberPaySucessActivity.class);
						finish();
					} else {
						toast("付款失败");
					}
					break;
				}

				default:
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The protocol link and the tips text both open the agreement screen.
		if(v.getId() == R.id.tv_protocol || v.getId() == R.id.tv_protocol_tips){
			gotoActivity(AgreeMentActivity.class);
		}
	}

	/**
	 * Left button confirms leaving and finishes; the message inserts the app name taken from a
	 * string resource.
	 */
	private void showBalanceDialog() {
		CommonOrderDialog commonDialog = new CommonOrderDialog(this);
		commonDialog.setCommonOrderIconVisible(false, true, R.drawable.icon_user_token_tips);
		commonDialog.setRightTitleColor(getResources().getColor(R.color.main_color));
		commonDialog.setLeftTitleColor(getResources().getColor(R.color.main_color));
		commonDialog.setLeftTitle("确认退出");
		commonDialog.setRihtTitle("我再想想");
		commonDialog.setLeftClick(new CommonOrderDialog.LeftBtnClick() {
			@Override
			public void leftClick() {
				finish();
			}
		});

		commonDialog.setContent("只有缴纳"+getResources().getString(R.string.app_name)+"保证金后才可以享用租车服务哦，确定要放弃缴纳保证金吗？");
		commonDialog.show();
	}
}
