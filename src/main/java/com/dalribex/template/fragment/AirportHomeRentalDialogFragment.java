/*
 * Airport-car booking dialog built on BaseAirportSetOutArriveFragment, from which localItem,
 * isSendCar and the views come. getArgumentBundle copies the park's car list into localList and
 * createAdapter reads it, so createAdapter returns null if it runs first. Building the adapter
 * shows the first car, and each gallery selection swaps the shown car and the goodsId to submit.
 * Both time rows share one date dialog whose type is the row id, and the submit result arrives in
 * loadNetData, which opens the order detail on success.
 */
package com.dalribex.template.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.adapter.BuinessRentalAdapter;
import com.dalribex.template.adapter.ImageGalleryAdapter;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.bean.SubmitWeekOrderBean;
import com.dalribex.template.helper.EvrentalUrlHelper.SubmitFlyOrderPar;
import com.dalribex.template.model.SubmitFlyOrderModel;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.MD5;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

import java.util.List;

/**
 * 预约机场用车弹框：停车场的车、航班时间与用车时间，提交机场订单
 */
public class AirportHomeRentalDialogFragment extends BaseAirportSetOutArriveFragment implements InterfaceLoadData, DateSelcetedDialogFragment.OnDateSelecttedListener {
    /**
     * Action id passed to SubmitFlyOrderModel and matched in loadNetData.
     */
    private static final int SUBMIT_FLY_ORDER = 1;
    /**
     * Cars of the current park, copied from localItem in getArgumentBundle; gallery positions
     * index into this list.
     */
    private List<OpenParkBean.DataBean.ListBean> localList;
    /**
     * Goods id of the car shown last; it is the goodsId that gets submitted.
     */
    private String goodsId;
    /**
     * The date dialog shown last; onDateCallBack dismisses it, so a callback must follow a
     * showDateDialog call.
     */
    private DateSelcetedDialogFragment dateDialog;

    /**
     * Passes a walking route from the home page to the base class's handler, which this class does
     * not override.
     */
    public void setRentalWalk(WalkingResultObject.Route walk) {
        onWalkInfoListener(walk);
    }

    public void setSlideVisible(boolean isVisible) {
        // This page has no slide or close icon to switch; the home page's close button serves.
    }

    @Override
    public void getArgumentBundle() {
        String detailLocation = localItem.getDetailLocation();//详细地址
        if (isNotEmpty(detailLocation))
            tvAdressPark.setText(detailLocation);
        // Kept in a field so createAdapter and onItemSelected read the same list the park
        // supplied.
        localList = localItem.getList();
        // A tap on the act row is handed to the base class's onClickFee.
        rlActView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFee();
            }
        });
    }

    @Override
    protected ImageGalleryAdapter createAdapter() {
        // With no cars nothing is shown and initData never runs, so goodsId stays null.
        if (localList == null || localList.isEmpty()) {
            return null;
        }
        // Fills the card with the first car, so goodsId is set even if the user never changes the
        // selection.
        initData(localList.get(0));
        return new BuinessRentalAdapter(getActivity(), localList);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the gallery built over localList, so it indexes that same list.
        initData(localList.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Refreshes the card for one car: base price data through setBaseData, then name,
     * introduction, the goodsId to submit and the company row. It is the only place goodsId is
     * assigned, so the id sent is the car shown last.
     */
    private void initData(OpenParkBean.DataBean.ListBean item) {
        setBaseData(item);
        tvCarName.setText(item.getCategoryName());
        tvCarInfo.setText(item.getIntroduction());
        goodsId = item.getGoodsId();
        // Only a company user ("1") sees the company account row.
        boolean isCompany = "1".equals(UserData.getIsEnterPrise());
        rlCompany.setVisibility(isCompany ? View.VISIBLE : View.GONE);
        viewLineCompany.setVisibility(isCompany ? View.VISIBLE : View.GONE);
        // Filled whether or not the row is visible; a null company name is printed as the word
        // null after the prefix.
        tvEnterpriseName.setText("企业用户 " + UserData.getEnterprisename());
    }

    /**
     * 航班时间
     */
    @Override
    public void createAirPort() {
        showDateDialog(R.id.rl_use_air_time, tvHangbanDate);
    }

    /**
     * 用车时间
     */
    @Override
    public void createUseCarTime() {
        showDateDialog(R.id.rl_use_car_time, tvUserCarDate);
    }

    /**
     * The row id is the dialog's type, so onDateCallBack knows which time was picked.
     */
    private void showDateDialog(int type, TextView textView) {
        // Presets the time already in the row, so reopening starts at the previous pick; text that
        // does not parse as yyyy-MM-dd HH:mm opens at the current time.
        dateDialog = DateSelcetedDialogFragment.instanceFragment(type, textView.getText().toString());
        dateDialog.setOnDateSelecttedListener(this);
        dateDialog.showFragmentDialog(getActivity(), dateDialog);
    }

    @Override
    public void onDateCallBack(String date, int type) {
        (type == R.id.rl_use_air_time ? tvHangbanDate : tvUserCarDate).setText(date);
        // The date dialog does not close itself on confirm, so this dismiss is what ends it.
        dateDialog.dismiss();
    }

    @Override
    public boolean isSendCar() {
        return isSendCar;
    }

    /**********************
     * 提交订单
     **********************/
    @Override
    public void setOnRentalClick() {
        // Builds the order from the shown park, the selected car, the flight number, the
        // direction, both times and three switches, each switch sent as 1 or 0. The token is
        // computed after every other entry is in, since it is given the filled map.
        RequestMap requestMap = new RequestMap();
        requestMap.setShowNetDialog(getActivity());
        requestMap.put(SubmitFlyOrderPar.CITY_ID, UserData.getCityId());
        requestMap.put(SubmitFlyOrderPar.USER_ID, UserData.getUserID());
        requestMap.put(SubmitFlyOrderPar.PARK_ID, localItem.getId());
        requestMap.put(SubmitFlyOrderPar.GOODID, goodsId);
        // The flight number and both times go as typed or picked, with no checks here; an
        // untouched time row sends whatever text the layout shows.
        requestMap.put(SubmitFlyOrderPar.FLIGHT_NO, clearEditText.getText().toString());
        // "1" arrive, "0" go, as the park type that preselects the radio buttons.
        requestMap.put(SubmitFlyOrderPar.LEAVE_OR_ARRIVE, rbtnArriveAir.isChecked() ? "1" : "0");
        requestMap.put(SubmitFlyOrderPar.PLAN_DATE, tvHangbanDate.getText().toString());
        requestMap.put(SubmitFlyOrderPar.RESERVE_DATE, tvUserCarDate.getText().toString());
        requestMap.put(SubmitFlyOrderPar.IS_ENTERPRICE, switchCompany.isChecked() ? "1" : "0");
        requestMap.put(SubmitFlyOrderPar.DRIVERINSURANCE, switchCarInsurance.isChecked() ? "1" : "0");
        requestMap.put(SubmitFlyOrderPar.SENDCAR_SERVICE, switchSendCarService.isChecked() ? "1" : "0");
        requestMap.put("token", MD5.getToken(SubmitFlyOrderPar.SUBMIT_FLY_ORDER_API, requestMap));
        // The model object is not kept; constructing it is all this method does to send the
        // request.
        new SubmitFlyOrderModel(this, requestMap, SUBMIT_FLY_ORDER);
    }

    @Override
    public void loadNetData(Object response, int actionId) {
        switch (actionId) {
            case SUBMIT_FLY_ORDER://提交机场订单
                SubmitWeekOrderBean bean = (SubmitWeekOrderBean) response;
                // Success is code 10000, compared as a string; equals is called on the code, so a
                // response with no code throws a NullPointerException.
                if (bean.getCode().equals("10000")) {
                    SubmitWeekOrderBean.DataEntity data = bean.getData();
                    // A success without an order id opens nothing and shows no message, leaving
                    // the dialog as it is.
                    if (data != null && isNotEmpty(data.getOrderId())) {
                        OrderLineDetailActivity.skipToOrderLineDetailActivity(getActivity(), data.getOrderId());
                    }
                } else {
                    // Any other code shows the response's message as a toast.
                    toast(bean.getMessage());
                }
                break;
        }
    }
}
