/*
 * Fills the shared rental screen from one parking-lot item and submits a weekly rental order for
 * the car the user has chosen. getArgumentBundle reads the item's address and car list,
 * createAdapter turns that list into the gallery adapter and shows the first car, and
 * onItemSelected shows whichever car is scrolled to. initData is where the chosen goods id and the
 * reserve date are stored in fields, and setOnRentalClick later sends them with the three switch
 * states. The order reply comes back through loadNetData, which opens the order detail screen for
 * the new order id.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dalribex.template.adapter.BaseShowTabFragmentAdapter;
import com.dalribex.template.adapter.BuinessRentalAdapter;
import com.dalribex.template.adapter.ImageGalleryAdapter;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.bean.SubmitWeekOrderBean;
import com.dalribex.template.model.SubmitWeekOrderModel;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.MD5;
import com.spi.library.view.wheel.JudgeDate;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/********************************
 * 商圈用车  租车界面
 */
public class BuinessRentalFragment extends BaseWeekTabSuperBuinessFragment implements InterfaceLoadData {
    private BuinessRentalAdapter adapter;
    /**
     * Goods id of the car currently shown; set only by initData and sent as goodsId on submit.
     */
    private String carid;
    /**
     * Car list of the current parking lot, set by getArgumentBundle and read by createAdapter and
     * onItemSelected.
     */
    private List<OpenParkBean.DataBean.ListBean> localList;
    private HashMap<Integer, BaseShowTabFragmentAdapter.MyViewHolder> hashMap = new LinkedHashMap<>();
    /**
     * Start date of the next rental week, set by initData and turned into reserveDate on submit.
     */
    private String nextWeekDate;
    /**
     * Action id that ties the submit request to its branch in loadNetData.
     */
    private final int SUBMIT_REATAL_CAT_DATA = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void bindView() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean isSendCar() {
        return isSendCar;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**********************
     * 提交订单
     **********************/
    @Override
    public void setOnRentalClick() {

        // The parking lot comes from localItem, so getArgumentBundle must already have run with a
        // valid item.
        String cityId = UserData.getCityId();//请求参数
        String parkId = localItem.getId();
        String customerId = UserData.getUserID();

        RequestMap requestMap = new RequestMap();
        requestMap.setShowNetDialog(getActivity());

        requestMap.put("cityId", cityId);
        requestMap.put("customerId", customerId);
        requestMap.put("parkId", parkId);
        requestMap.put("weekType", "1");
        requestMap.put("goodsId", carid);
        // nextWeekDate is only set in initData, so at least one car must have been shown before
        // submitting.
        requestMap.put("reserveDate", JudgeDate.getWeekRentalDate(nextWeekDate, "yyyy-MM-dd HH:mm"));
        // The token is computed over the entries put so far; isEnterprise, driverInsurance and
        // sendCarService are added after it, so moving any put across this line changes the map
        // the token is built from.
        requestMap.put("token", MD5.getToken("interface/weekorder/submitWeekOrder", requestMap));

        // Each switch is sent as the string "1" when checked and "0" otherwise.
        if (switchCompany.isChecked()) {
            requestMap.put("isEnterprise", "1");
        } else {
            requestMap.put("isEnterprise", "0");
        }

        if (switchCarInsurance.isChecked()) {
            requestMap.put("driverInsurance", "1");
        } else {
            requestMap.put("driverInsurance", "0");
        }
        if (switchSendCarService.isChecked()) {
            requestMap.put("sendCarService", "1");
        } else {
            requestMap.put("sendCarService", "0");
        }
        // The reply is handled in loadNetData under SUBMIT_REATAL_CAT_DATA.
        new SubmitWeekOrderModel(this, requestMap, SUBMIT_REATAL_CAT_DATA);

    }

    @Override
    public void selectedDate() {

    }

    /**********************
     * 获取停车场的参数
     **********************/
    @Override
    public void getArgumentBundle() {
        // Clears the date range until initData writes the range for the selected car.
        tvDate.setText("");
        String detailLocation = localItem.getDetailLocation();//详细地址
        if (isNotEmpty(detailLocation))
            tvAdressPark.setText(detailLocation);
        // The list is not copied; createAdapter and onItemSelected index into it.
        localList = localItem.getList();

    }
    /**********************
     * 创建 adapter
     **********************/
    @Override
    protected ImageGalleryAdapter createAdapter() {
        // With a null or empty list nothing changes and the current adapter is returned, which is
        // null on the first call.
        if (localList != null && localList.size() > 0) {
            if (adapter == null) {
                // Only on first creation is the first car shown; later list refreshes leave the
                // current car details and carid as they were.
                initData(localList.get(0));
                adapter = new BuinessRentalAdapter(getActivity(), localList);
            } else {
                adapter.setAdatperData(localList);
            }
        }
        return adapter;
    }

    /**********************
     * 翻页监听 滑动切换item车子
     * initData(localList.get(position))
     **********************/
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // initData also updates carid, so the order is always submitted for the car last scrolled
        // to.
        gallerySupervalues.setSelection(position);
        initData(localList.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    /**********************
     * 初始化数据：车子种类，颜色，名字
     **********************/
    private void initData(OpenParkBean.DataBean.ListBean item) {
        String introduction = item.getIntroduction();//车型介绍
        String driverInsuaceprice = item.getDriverInsurancePrice();//司乘险
        String weekPrice = item.getWeek5price();//5天价格
        String strNondeDuctPrice = item.getNondeductiblePrice();//碰撞险
        String goodsName = item.getCategoryName();//车型名称
        // setBaseData comes from the base class and receives the same item before the fields below
        // are filled.
        setBaseData(item);
        if (isNotEmpty(goodsName)) {
            tvCarName.setText(goodsName);
        }
        if (isNotEmpty(strNondeDuctPrice)) {
            tvCarInsurance.setText("保险 ¥" + strNondeDuctPrice + "/单(24小时)");
        } else {
            tvCarInsurance.setText("保险");
        }

        if (isNotEmpty(introduction)) {
            tvCarInfo.setText(introduction);
        }
        // Stored here so setOnRentalClick submits the car displayed on screen.
        carid = item.getGoodsId();
        if (isNotEmpty(introduction)) {
            tvCarInfo.setText(introduction);
        }
        String color = item.getCategoryColor();
        if (isNotEmpty(color)) {
            tvCarColorRental.setText(color);
        }

        if (isNotEmpty(weekPrice)) {
            // The price string is parsed and truncated by the int cast, e.g. "1299.8" shows as
            // ¥1299; text that is not a number would throw here.
            double price = Double.valueOf(weekPrice);
            tvPrice.setText("¥" + (int) price);
        }

        // The company row is shown only when the stored flag equals "1"; an empty flag or any
        // other value hides it.
        String isEnterprise = UserData.getIsEnterPrise();
        String enterprisename = UserData.getEnterprisename();
        if (isNotEmpty(isEnterprise)) {
            if (isEnterprise.equals("1")) { ///1是企业用户 0不是
                tvEnterpriseName.setText("企业用户 " + (isNotEmpty(enterprisename) ? enterprisename : ""));
                setVisibleqy(true);
            } else {
                setVisibleqy(false);
            }
        } else {
            setVisibleqy(false);
        }
        if (isNotEmpty(driverInsuaceprice)) {
            double money = Double.valueOf(driverInsuaceprice);
            tvInsurance.setText("司乘险¥" + (int) money + "/单(24小时)");
        } else {
            tvInsurance.setText("司乘险");
        }
        //设置底部时间
        nextWeekDate = JudgeDate.getNextMondayBuiness(7);//用来提交的时间
        String nextFiveDate = JudgeDate.getNextFiveBuiness(7);//5天后的时间
        String nextMondayDate = JudgeDate.getNextMondayBuinessNoHour(7);//下周一的时间
        // Shows the range as next Monday, then "~ ", then the date returned by getNextFiveBuiness.
        tvDate.setText(nextMondayDate + "~ " + nextFiveDate);
    }

    /**
     * Shows or hides the company row and its divider together so no stray line is left.
     */
    protected void setVisibleqy(boolean isvisible) {
        if (isvisible) {

            rlCompany.setVisibility(View.VISIBLE);
            viewLineCompany.setVisibility(View.VISIBLE);
        } else {

            rlCompany.setVisibility(View.GONE);
            viewLineCompany.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadNetData(Object response, int actionId) {
        switch (actionId) {
            case SUBMIT_REATAL_CAT_DATA://提交租车订单
                SubmitWeekOrderBean submitWeekOrderBean = (SubmitWeekOrderBean) response;
                // Only code "10000" leads on to the order detail screen; with null data or an
                // empty orderId nothing happens, and any other code shows the server message.
                if (submitWeekOrderBean.getCode().equals("10000")) {
                    SubmitWeekOrderBean.DataEntity data = submitWeekOrderBean.getData();
                    if (data != null) {
                        String orderId = data.getOrderId();//订单id
                        if (isNotEmpty(orderId)) {
                            OrderLineDetailActivity.skipToOrderLineDetailActivity(getActivity(), orderId);
                        }
                    }
                } else {
                    toast(submitWeekOrderBean.getMessage());
                }
                break;
        }
    }
}
