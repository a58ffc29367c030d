/*
 * Shows the details of the car picked in a horizontal gallery of rentable cars, and submits a
 * time-rental order for that car. onTransData supplies the car list and index, feeds the gallery
 * adapter and sets the selection. The gallery's onItemSelected then stores the car id and bean and
 * calls bindDialogData, which fills the price, discount, location, battery, enterprise, insurance
 * and service views. Insurance ids go into userInsureBuffer and toggled service ids into
 * userServiceList; the host's rent button joins both into comma lists for the order request, whose
 * reply comes back through loadNetData. setScrollViewInstance must run before onCreateView,
 * because the host buttons are wired only when that callback is a MainTabManager.
 */
package com.dalribex.template.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.adapter.ImageGalleryAdapter;
import com.dalribex.template.adapter.TimeGalleryAdapter;
import com.dalribex.template.bean.CreateNewOrderOneBean;
import com.dalribex.template.bean.CreateNewOrderTwoBean;
import com.dalribex.template.bean.GetCanCarListBean;
import com.dalribex.template.helper.HomeRentalVisbileTitleHelper;
import com.dalribex.template.helper.MainTabManager;
import com.dalribex.template.iconstant.ICWalkInfoListener;
import com.dalribex.template.iconstant.ICallBackScrollView;
import com.dalribex.template.iconstant.IRefreshTimeData;
import com.dalribex.template.model.CreateNewOrderTwoModel;
import com.dalribex.template.ui.activity.EvAccountActivity;
import com.dalribex.template.ui.activity.MemberPayActivity;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.dalribex.template.ui.activity.PreFeeActivity;
import com.dalribex.template.ui.activity.UserInfoTokenActivity;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.GetPayValueUtil;
import com.dalribex.template.utils.ListViewUtil;
import com.dalribex.template.utils.MD5;
import com.dalribex.template.utils.UtilTools;
import com.dalribex.template.widget.CommonOrderDialog;
import com.dalribex.template.widget.EVListView;
import com.bumptech.glide.Glide;
import com.spi.library.adapter.CommonAdapter;
import com.spi.library.dialog.CommonDialog;
import com.spi.library.fragment.BaseFragment;
import com.spi.library.helper.ViewHolderHelper;
import com.spi.library.view.gallery.GalleryFlow;
import com.spi.library.view.wheel.JudgeDate;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import commonlibrary.ApiRequest.AbstractApi;
import commonlibrary.event.EventBus;
import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

/**
 * 分时租赁，横向Gallery引导
 */
public class TimeHomeRentalDialogFragment extends BaseFragment implements InterfaceLoadData, IRefreshTimeData, ICWalkInfoListener, AdapterView.OnItemSelectedListener {
    // 起步价、最低消费在保险列表中的标记 id
    private static final String SHOW_MIN_CONSUMPTION = "-102";
    /**
     * The isOpenEvent value of the last bound car; "1" switches the price views to the activity
     * styling.
     */
    private String activity;
    /**
     * Action id handed to CreateNewOrderTwoModel and matched in loadNetData, so the order reply is
     * told apart from any other action.
     */
    private static final int SHOW_RENTAL_CAT = 3;
    ImageView ivSlideClose, ivSlideImage, carView;
    GalleryFlow galleryTime;
    ScrollView listScrollView;
    RelativeLayout rlSendCar, rlQy, layoutPriceDiscount;
    TextView tvEnterpriseAccount, tvCarModel, tvCarLocation, tvAct, tvDistanceHow, tvDistanceWalk,
            tvCarColorRental, tvBatteryLife, tvSendCarService, tvPrice, tvGongliPrice, residueTitleView;
    TextView tvZhekou, tvPriceDiscount, tvPriceOrigin, tvYuanjia;
    private TextView minPriceTv, dayNightPrice;

    RelativeLayout rlActView;
    SwitchCompat switchService, switchEnterpriseAccount;
    // 保险的列表
    EVListView insuranceView, serviceView;
    View viewAct, qyLine, serviceLine, insureLine, rlSendCarLine;
    /**
     * -1 means no car has been selected yet; onTransData compares against it so that a repeated
     * push of the same index does not reset the gallery.
     */
    private int selectedPosition = -1;
    /**
     * Built lazily by createAdapter once a car list exists; onTransData checks it for null to
     * decide between setting a new adapter and refreshing the data of the old one.
     */
    private TimeGalleryAdapter adapter;
    private boolean isSendCar;
    private View view;
    private GetCanCarListBean.DataBean.ListBean selectedItem;// 默认选中的车辆

    /**
     * Set only in onCreateView, and only when the scroll callback is a MainTabManager; it stays
     * null otherwise, so code outside the button wiring checks it first.
     */
    private MainTabManager mainTabManager;// 主Activity
    /**
     * Id of the car the gallery last selected; it is sent as vehicleId when the order is
     * submitted.
     */
    private String cariId;
    /**
     * Last walking route received through onWalkInfoListener; setDitanceBetween reads its distance
     * and duration.
     */
    private WalkingResultObject.Route walk1;
    private List<GetCanCarListBean.DataBean.ListBean> listGoodsCar;
    private String strDriverInsurance;
    /**
     * Distance text in kilometres with one decimal, or "无" when formatting fails.
     */
    private String strDistance;
    private ICallBackScrollView iCallBackScrollView;
    private HomeRentalVisbileTitleHelper homeRetalVisibleTitleHelper;

    /**
     * Read again from UserData on each bind; "1" shows the enterprise account row.
     */
    private String isEnterprice;

    // 车辆保险服务
    private StringBuffer userInsureBuffer = new StringBuffer();
    // 用户选择的增值服务
    private List<String> userServiceList = new ArrayList<String>();

    // 保险
    private CommonAdapter<GetCanCarListBean.ServiceEnty> insuranceAdapter;
    // 增值服务
    private CommonAdapter<GetCanCarListBean.ServiceEnty> serviceAdapter;

    /**
     * Puts the car id under "cardid" and the bean under "itemcar" in the arguments bundle. The
     * vehicleId that gets submitted is taken from the gallery selection instead.
     */
    public static TimeHomeRentalDialogFragment getTimeRentalDialogInstance(CreateNewOrderOneBean bean, String carid) {
        TimeHomeRentalDialogFragment instance = new TimeHomeRentalDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cardid", carid);
        bundle.putSerializable("itemcar", bean);
        instance.setArguments(bundle);
        return instance;
    }

    /****
     * 立即租车 Button
     ****/
    public void submitBtn() {
        // Replaces any earlier listener on the host's rent button, so calling this again does not
        // stack submissions.
        mainTabManager.getBaseHomeRentalFragment().btnRentalCar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Double taps on the same button id are dropped, so one tap sends one order
                // request.
                if (!UtilTools.isFastDoubleClick(mainTabManager.getBaseHomeRentalFragment().btnRentalCar.getId())) {
                    setRegisterRentalCarModel();
                }
            }
        });
    }

    /*****
     * 提交订单
     ******/
    private void setRegisterRentalCarModel() {
        // Joins the service ids, e.g. ["5","9"] becomes "5,9," and then "5,9" after the trim
        // below.
        StringBuffer buffer = new StringBuffer();
        for (String s : userServiceList) {
            buffer.append(s).append(",");
        }
        String insure, service;
        try {
            // An empty buffer gives "", so the request always carries both insurance keys.
            insure = userInsureBuffer.length() > 0 ? userInsureBuffer.substring(0, userInsureBuffer.length() - 1) : "";
            service = buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";
        } catch (Exception e) {
            // If either trim fails, both lists are sent empty rather than only one of them.
            service = insure = "";
        }

        RequestMap map = new RequestMap();
        map.setShowNetDialog(getActivity());
        map.put("customerId", UserData.getUserID());
        map.put("vehicleId", cariId);
        // The token is built from the map as it stands here, from customerId and vehicleId only.
        // Keys put after this line are not part of its input, so moving them above would change
        // the token.
        map.put("token", MD5.getToken("/order/submitNewOrder", map));
        // The enterprise switch is read at tap time, so its current state decides isEnterprise as
        // "1" or "0".
        if (switchEnterpriseAccount.isChecked()) {
            // 选择了企业账户
            map.put("isEnterprise", "1");
        } else {
            // 个人账户
            map.put("isEnterprise", "0");
        }
        map.put("compulsoryInsuranceIds", insure);
        map.put("serviceInsuranceIds", service);
        // The model sends the request; its result comes back to loadNetData with SHOW_RENTAL_CAT
        // as the action id.
        new CreateNewOrderTwoModel(this, map, SHOW_RENTAL_CAT);
    }

    /****
     * 用车说明
     *****/
    public void preFee() {
        // The button is hidden, but it still gets a listener, so making it visible elsewhere makes
        // it work.
        mainTabManager.getBaseHomeRentalFragment().btnPreMoney.setVisibility(View.GONE);
        mainTabManager.getBaseHomeRentalFragment().btnPreMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedItem stays null until onTransData or onItemSelected sets a car, and a
                // tap before then does nothing.
                if (selectedItem != null) {
                    PreFeeActivity.skipToPreFeeActivity(getActivity(), selectedItem);
                }
            }
        });
    }

    private void initGallery() {
        // The views used here exist only after onCreateView, and isAdded guards against running
        // while the fragment is detached.
        if (isAdded()) {
            galleryTime.setSpacing(20);// 车的数据之间间距
            // With callbacks off during a fling, onItemSelected fires once the gallery settles,
            // not for each car it passes, so bindDialogData is not run over and over.
            galleryTime.setCallbackDuringFling(false);
            galleryTime.setOnItemSelectedListener(this);

            galleryTime.setAdapter(createAdapter());
            // The index is -1 when no car list has arrived yet; onTransData sets the selection
            // again once it does.
            galleryTime.setSelection(selectedPosition);
        }
    }

    private ImageGalleryAdapter createAdapter() {
        // Returns null until listGoodsCar is set, and after that it keeps returning the same
        // adapter instance.
        if (adapter == null && listGoodsCar != null) {
            adapter = new TimeGalleryAdapter(getActivity(), listGoodsCar);
        }
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; bindView has to run before anything touches the view fields.
        view = inflater.inflate(R.layout.layout_car_info, null);
        bindView(view);
        // 标记callback
        if (iCallBackScrollView != null) {
            // Only a MainTabManager host exposes the rent and fee buttons, so other callbacks just
            // receive the ScrollView.
            if (iCallBackScrollView instanceof MainTabManager) {
                mainTabManager = (MainTabManager) iCallBackScrollView;
                // 提交分时订单
                submitBtn();
                // 用车说明
                preFee();
            }
            // Hands the inner ScrollView to the host so the host can track its scrolling.
            iCallBackScrollView.onCallBackScrollView(listScrollView);
        }
        switchService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isSendCar is never assigned in this class, so it stays false. Turning this switch
                // on puts it back off and shows the out-of-range dialog.
                if (isChecked && isSendCar == false) {
                    // Puts the switch back off before the dialog is shown, so the switch never
                    // stays on.
                    switchService.setChecked(false);
                    CommonDialog dialog = new CommonDialog(getActivity());
                    dialog.setContent("您所在的位置已经超出送车服务范围");
                    dialog.setLeftTitle("好");
                    dialog.setRightButton(null, 0, new CommonDialog.CallBackListener() {

                        @Override
                        public void callBack() {

                        }
                    });
                    dialog.show();
                }
            }
        });
        // 初始化车辆数据
        initGallery();
        // The gallery is set up after the listeners, so a selection event from setAdapter finds
        // the views already bound.
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 标记可见车辆数据
        homeRetalVisibleTitleHelper = new HomeRentalVisbileTitleHelper(true);
        EventBus.getDefault().post(homeRetalVisibleTitleHelper);

    }

    /*********
     * 保险
     *********/
    private void initInsuranceAdapter(List<GetCanCarListBean.ServiceEnty> listService) {
        // The adapter is rebuilt for each car bound, using that car's insurance list.
        insuranceAdapter = new CommonAdapter<GetCanCarListBean.ServiceEnty>(getActivity(), listService, R.layout.item_insurance) {

            @Override
            public void convert(ViewHolderHelper holper, GetCanCarListBean.ServiceEnty item) {
                TextView insureNameView;
                insureNameView = (TextView) holper.getView(R.id.tv_car_insurance);
                if (item != null) {
                    // The marker row carries a ready-made label. Any other row is shown as name, a
                    // space, the money and the unit, e.g. name "A" with money "25" gives "A
                    // 25元/单（24小时）".
                    if (item.getId().equals(SHOW_MIN_CONSUMPTION)) {
                        // 服务端传回的 起步价、最低消费
                        // 名字就是完整的 需要展示的名字
                        insureNameView.setText(item.getInsuranceName());
                    } else {
                        // 极速理赔 25元/次（24小时）
                        insureNameView.setText(item.getInsuranceName() + " " + item.getInsuranceMoney() + "元/单（24小时）");
                    }
                }


            }
        };
        // The adapter is attached before the list is measured, so the height helper below works on
        // the new rows.
        insuranceView.setAdapter(insuranceAdapter);
        new ListViewUtil().setListViewHeightBasedOnChildren(insuranceView);
    }

    /***************************
     * 服务
     ***************************/
    private void initServiceAdapter(List<GetCanCarListBean.ServiceEnty> listService) {
        // Built fresh for each car; a null list is passed straight to the adapter.
        serviceAdapter = new CommonAdapter<GetCanCarListBean.ServiceEnty>(getActivity(), listService, R.layout.item_service) {

            @Override
            public void convert(ViewHolderHelper holder, final GetCanCarListBean.ServiceEnty serviceEnty) {
                TextView serviceNameView = (TextView) holder.getView(R.id.tv_driverInsurance);
                // Each row has a switch, and its checked state adds or removes that row's service
                // id in userServiceList.
                SwitchCompat driverInsurance = (SwitchCompat) holder.getView(R.id.switch_driverInsurance);
                if (serviceEnty != null) {
                    serviceNameView.setText(serviceEnty.getInsuranceName() + serviceEnty.getInsuranceMoney() + "元/单（24小时）");
                    // The listener is attached again whenever a row is converted, and it captures
                    // that row's entity, so a recycled row reports the id of the item it now
                    // shows.
                    driverInsurance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            String serviceID = serviceEnty.getId();
                            if (isChecked) {
                                if (!userServiceList.contains(serviceID)) {
                                    userServiceList.add(serviceID);
                                }
                            } else {
                                if (userServiceList.contains(serviceID)) {
                                    userServiceList.remove(serviceID);
                                }
                            }
                        }
                    });
                }

            }
        };
        serviceView.setAdapter(serviceAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A car counts as discounted if any of the four discount prices is non-empty by the
     * valueIsEmpty rule, so "0" or "0.0" alone is not a discount.
     */
    private boolean hasDiscount(GetCanCarListBean.DataBean.ListBean bean) {
        String disDayPrice = bean.getDayRentPrice();
        String disNightPrice = bean.getNightRentPrice();
        String disKmsPrice = bean.getDiscountKmsPrice();
        String disMinutePrice = bean.getDiscountMinutePrice();
        return !valueIsEmpty(disDayPrice)
                || !valueIsEmpty(disNightPrice)
                || !valueIsEmpty(disKmsPrice)
                || !valueIsEmpty(disMinutePrice);
    }

    /**
     * Example: minute "0.5", km "1.2", day "99" gives "0.5元/分钟 + 1.2元/公里" then a newline and
     * "时长优惠（整日租:99元）". With only minute "0.5", day "99" and night "0", the separator is a space.
     * The night price decides only which separator is used; it is never printed.
     */
    private String getDiscountPrice(GetCanCarListBean.DataBean.ListBean bean) {
        String discountKMSPrice = bean.getDiscountKmsPrice();
        String discountMinutePrice = bean.getDiscountMinutePrice();

        String minutePriceDiscount = "";
        String kmsPriceDiscount = "";

        String str = "";
        if (!valueIsEmpty(discountMinutePrice)) {
            minutePriceDiscount = String.format(Locale.getDefault(), "%s元/分钟", discountMinutePrice);
            str += minutePriceDiscount;
            if (!valueIsEmpty(discountKMSPrice)) {
                str += " + ";
            }
        }

        if (!valueIsEmpty(discountKMSPrice)) {
            kmsPriceDiscount = String.format(Locale.getDefault(), "%s元/公里", discountKMSPrice);
            str += kmsPriceDiscount;
        }

        // 是否同时为价格优惠
        boolean samePriceDis = !valueIsEmpty(discountKMSPrice)
                && !valueIsEmpty(discountMinutePrice);
        String dayPrice = bean.getDayRentPrice();
        String nightPrice = bean.getNightRentPrice();

        // A newline is used when both unit prices are present or both day and night prices are
        // present; otherwise a space keeps everything on one line.
        if (!samePriceDis && (valueIsEmpty(dayPrice) || valueIsEmpty(nightPrice))) {
            str += " ";
        } else {
            str += "\n";
        }
        if (!valueIsEmpty(dayPrice) || !valueIsEmpty(nightPrice)) {
            if (!valueIsEmpty(dayPrice)) {
                str += String.format(Locale.getDefault(), "时长优惠（整日租:%s元）", dayPrice);
            }
        }

        return str;
    }

    /**
     * Works like getDiscountPrice, but uses the regular minute, km, full-day and night prices, and
     * labels the day price plainly as "整日租:%s元".
     */
    private String getOriginPrice(GetCanCarListBean.DataBean.ListBean bean) {
        String kmsPrice = bean.getKmsPrice();
        String minutePrice = bean.getMinutePrice();

        String minutePriceText = "";
        String kmsPriceText = "";

        String str = "";
        if (!valueIsEmpty(minutePrice)) {
            minutePriceText = String.format(Locale.getDefault(), "%s元/分钟", minutePrice);
            str += minutePriceText;
            if (!valueIsEmpty(kmsPrice)) {
                str += " + ";
            }
        }

        if (!valueIsEmpty(kmsPrice)) {
            kmsPriceText = String.format(Locale.getDefault(), "%s元/公里", kmsPrice);
            str += kmsPriceText;
        }

        // 是否同时为价格优惠
        boolean samePriceDis = !valueIsEmpty(kmsPrice)
                && !valueIsEmpty(minutePrice);
        String dayPrice = bean.getFullDayMoney();
        String nightPrice = bean.getNightMoney();

        if (!samePriceDis && (valueIsEmpty(dayPrice) || valueIsEmpty(nightPrice))) {
            str += " ";
        } else {
            str += "\n";
        }
        if (!valueIsEmpty(dayPrice) || !valueIsEmpty(nightPrice)) {
            if (!valueIsEmpty(dayPrice)) {
                str += String.format(Locale.getDefault(), "整日租:%s元", dayPrice);
            }
        }

        return str;
    }

    /**
     * Treats null, "", "0" and "0.0" as empty. Other zero spellings such as "0.00" count as
     * values.
     */
    private boolean valueIsEmpty(String str) {
        return TextUtils.isEmpty(str) || "0".equals(str) || "0.0".equals(str);
    }

    /****************************
     * 数据
     ****************************/
    private void bindDialogData(GetCanCarListBean.DataBean.ListBean bean) {
        // A null bean leaves every view and both selection lists exactly as they were.
        if (bean != null) {
            // Both selection lists are cleared first, so ids from a car selected earlier are never
            // submitted with the new one.
            userServiceList.clear();
            userInsureBuffer.delete(0, userInsureBuffer.length());
            // 车型
            String categoryName = bean.getCategoryName();
            // 车牌
            String carNum = bean.getCarNum();
            // 续航
            String xuhang = bean.getCarLife();
            // 电量
            String dianliang = bean.getDianliang();
            // 颜色
            String carColor = bean.getCarColor();
            // 非免赔金额number
            String minutePrice = bean.getMinutePrice();
            String kmsPrice = bean.getKmsPrice();
            // 非免赔金额 元/每分钟
            // 非免赔金额 每每公里
            if (isNotEmpty(minutePrice)) {
                // Only tvPrice is null-checked here; the other views used below are assumed bound.
                if (tvPrice != null) {
                    tvPrice.setText("¥" + minutePrice);
                }
            }
            if (isNotEmpty(kmsPrice)) {
                tvGongliPrice.setText(kmsPrice);
            }

            // 是否存在折扣
            if (hasDiscount(bean)) {
                // The discount block takes the place of the activity block, so only one of the two
                // is ever visible.
                layoutPriceDiscount.setVisibility(View.VISIBLE);
                rlActView.setVisibility(View.GONE);
                // 未优惠前的不能显示了
                if (bean.getDayRentPrice().equals(bean.getFullDayMoney())
                        && bean.getNightRentPrice().equals(bean.getNightMoney())
                        && bean.getDiscountKmsPrice().equals(bean.getKmsPrice())
                        && bean.getDiscountMinutePrice().equals(bean.getMinutePrice())) {
                    // 后面相同
                    tvPriceDiscount.setVisibility(View.GONE);
                    tvYuanjia.setVisibility(View.GONE);
                    tvZhekou.setVisibility(View.GONE);
                    layoutPriceDiscount.setGravity(Gravity.CENTER);
                    tvPriceOrigin.setGravity(Gravity.CENTER);
                    tvPriceOrigin.setTextColor(getResources().getColor(R.color.black));
                    tvPriceOrigin.setPaintFlags(tvPriceOrigin.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // An earlier car with equal prices hid and recoloured these, so they are set back.
                    tvPriceDiscount.setVisibility(View.VISIBLE);
                    tvYuanjia.setVisibility(View.VISIBLE);
                    tvZhekou.setVisibility(View.VISIBLE);
                    layoutPriceDiscount.setGravity(Gravity.START | Gravity.TOP);
                    tvPriceOrigin.setGravity(Gravity.START | Gravity.TOP);
                    tvPriceOrigin.setTextColor(tvYuanjia.getTextColors());
                    // 中划线
                    tvPriceOrigin.setPaintFlags(tvPriceOrigin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // 算出那两个价格
                String price = getDiscountPrice(bean);
                tvPriceDiscount.setText(price);
                // 显示原价
                String priceOrigin = getOriginPrice(bean);
                tvPriceOrigin.setText(priceOrigin);
            } else {
                layoutPriceDiscount.setVisibility(View.GONE);
                rlActView.setVisibility(View.VISIBLE);
            }
            // 是否有活动
            activity = bean.getIsOpenEvent();
            // "1" turns the prices main_color and shows the label; any other non-empty value turns
            // them black and hides it. A null or empty value leaves the styling from the previous
            // car.
            if (isNotEmpty(activity)) {
                if (activity.equals("1")) {
                    // 有活动
                    tvPrice.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                    tvGongliPrice.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                    tvAct.setText("限时特惠");
                    tvAct.setVisibility(View.VISIBLE);
                } else {
                    // 无活动
                    tvPrice.setTextColor(getActivity().getResources().getColor(R.color.black));
                    tvGongliPrice.setTextColor(getActivity().getResources().getColor(R.color.black));
                    // 活动不显示
                    tvAct.setVisibility(View.GONE);
                }
            }
            // Enterprise flag and name are read from UserData, not from the car, so they match for
            // every car.
            isEnterprice = UserData.getIsEnterPrise();
            String enterpriseName = UserData.getEnterprisename();
            bean.getNondeductiblePrice();

            // 不计免赔服务费
            strDriverInsurance = bean.getDriverInsurancePrice();

            bean.getDriverInsurancePrice();

            // 取车点
            String latitude = bean.getLatitude();
            String longitude = bean.getLongitude();
            // Non-numeric coordinates throw in Float.valueOf and land in the catch, which clears
            // the text.
            if (tvCarLocation != null) {
                if (isNotEmpty(latitude) && isNotEmpty(longitude)) {
                    try {
                        float latitudeF = Float.valueOf(latitude);
                        float longitudeF = Float.valueOf(longitude);
                        // 根据经纬度查询取车点地址
                        Geo2AddressParam param = new Geo2AddressParam().location(new Location().lat(latitudeF).lng(longitudeF));
                        TencentSearch tencentSearch = new TencentSearch(getActivity());
                        // The address lookup runs asynchronously; success writes the address, and
                        // a null result or a failure writes "".
                        tencentSearch.geo2address(param, new HttpResponseListener() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, BaseObject baseObject) {
                                Geo2AddressResultObject obj = (Geo2AddressResultObject) baseObject;
                                if (obj != null && obj.result != null) {
                                    tvCarLocation.setText(obj.result.address);
                                } else {
                                    tvCarLocation.setText("");
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String message, Throwable throwable) {
                                tvCarLocation.setText("");
                            }
                        });
                    } catch (Exception e) {
                        tvCarLocation.setText("");
                        e.printStackTrace();
                    }
                } else {
                    tvCarLocation.setText("");
                }
            }
            // Shows "model/plate" when both are present, the model alone without a plate, and "无"
            // with no model.
            if (isNotEmpty(categoryName)) {
                if (isNotEmpty(carNum)) {
                    tvCarModel.setText(categoryName + "/" + carNum);
                } else {
                    tvCarModel.setText(categoryName);
                }
            } else {
                tvCarModel.setText("无");
            }

            // A missing or "0" range falls back to the battery level under the "当前电量" title;
            // otherwise it shows the range, e.g. "120" as "120公里".
            if (!isNotEmpty(xuhang) || TextUtils.equals("0", xuhang)) {
                if (isNotEmpty(dianliang)) {
                    residueTitleView.setText("当前电量");
                    tvBatteryLife.setText(dianliang);
                } else {
                    residueTitleView.setText("当前电量");
                    tvBatteryLife.setText("无");
                }
            } else {
                residueTitleView.setText("当前可续航");
                tvBatteryLife.setText(xuhang + "公里");
            }

            // 由于弹窗UI的限制，车如起步价 最低消费 和分时租赁保险布局相同
            // 放到分时保险列表
            String minType = bean.getMinConsumptionType();
            // Type "1" or "2" writes the text into minPriceTv but keeps it hidden; the text is
            // read below to build the marker row. Type "0" clears it. Null or any other value
            // leaves the text of the previous car.
            if (minType != null) {
                if (minType.equals("0")) {
                    minPriceTv.setVisibility(View.GONE);
                    minPriceTv.setText("");
                } else if (minType.equals("1")) {
                    // 为了 lv_insurance 显示处理
                    minPriceTv.setVisibility(View.GONE);
                    minPriceTv.setText("起步价 " + bean.getMinConsumption() + "元");
                } else if (minType.equals("2")) {
                    minPriceTv.setVisibility(View.GONE);
                    minPriceTv.setText("最低消费 " + bean.getMinConsumption() + "元");
                }
            } else {
                minPriceTv.setVisibility(View.GONE);
            }

            String dayPrice = bean.getFullDayMoney();
            String nightPrice = bean.getNightMoney();
            // Uses TextUtils.isEmpty, not valueIsEmpty, so a "0" day price still shows as
            // "整日租:0元".
            if (TextUtils.isEmpty(dayPrice) || TextUtils.isEmpty(nightPrice)) {
                dayNightPrice.setVisibility(View.GONE);
            } else {
                dayNightPrice.setVisibility(View.VISIBLE);
                dayNightPrice.setText("整日租:" + dayPrice + "元");
            }

            // 颜色如果为空显示无
            if (isNotEmpty(carColor)) {
                try {
                    tvCarColorRental.setText(carColor);
                } catch (Exception e) {
                }
            } else {
                tvCarColorRental.setText("无");
            }
            // The account row shows only when the flag is exactly "1"; the name falls back to "".
            if (isNotEmpty(isEnterprice)) {
                if (isEnterprice.equals("1")) {
                    // 显示企业账户
                    tvEnterpriseAccount.setText(isNotEmpty(enterpriseName) ? enterpriseName : "");
                    setVisibleqy(true);
                } else {
                    setVisibleqy(false);
                }
            } else {
                setVisibleqy(false);
            }
            // The bean's own list is changed in place by the insert below, so the same car keeps
            // the marker row when it is selected again.
            List<GetCanCarListBean.ServiceEnty> insureList = bean.getInsuranceList();
            // 将起步价、最低消费作为首项加入 lv_insurance
            if (insureList != null && insureList.size() > 0) {
                insureLine.setVisibility(View.VISIBLE);
                if (minPriceTv.getText().length() > 0) {
                    GetCanCarListBean.ServiceEnty enty = new GetCanCarListBean.ServiceEnty();
                    enty.setId(SHOW_MIN_CONSUMPTION);
                    enty.setInsuranceName(minPriceTv.getText().toString());

                    // 确定是否已经添加过了
                    if (insureList.get(0) == null || !insureList.get(0).getId().equals(SHOW_MIN_CONSUMPTION)) {
                        insureList.add(0, enty);
                    }
                }
                initInsuranceAdapter(insureList);
                // 默认所有保险加入到购买列表
                for (GetCanCarListBean.ServiceEnty enty : insureList) {
                    userInsureBuffer.append(enty.getId()).append(",");
                }
            } else {
                // With no insurances, a one-row list holding only the marker is shown, and nothing
                // is added to userInsureBuffer.
                if (minPriceTv.getText().length() > 0) {
                    insureList = new ArrayList<GetCanCarListBean.ServiceEnty>(1);
                    GetCanCarListBean.ServiceEnty enty = new GetCanCarListBean.ServiceEnty();
                    enty.setId(SHOW_MIN_CONSUMPTION);
                    enty.setInsuranceName(minPriceTv.getText().toString());
                    insureList.add(enty);

                    initInsuranceAdapter(insureList);
                } else {
                    insureLine.setVisibility(View.GONE);
                }
                initInsuranceAdapter(insureList);
            }

            // 提供的增值服务
            List<GetCanCarListBean.ServiceEnty> serviceList = bean.getServiceList();
            // The divider shows only when the car has at least one service; the adapter is built
            // either way.
            if (serviceList != null && serviceList.size() > 0) {
                serviceLine.setVisibility(View.VISIBLE);
            } else {
                serviceLine.setVisibility(View.GONE);
            }
            initServiceAdapter(serviceList);

            // 定位图片
            Glide.with(this).load(AbstractApi.IMAGE_URL + bean.getVehiclePositionImgUrl())
                    .error(R.mipmap.ic_launcher)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(carView);
        }
    }

    /**
     * Example: 850 m shows "距850.0m", because the double is concatenated. 1250 m becomes 1.25,
     * rounds half-up to 1.3 and shows "距1.3公里".
     */
    private void setDitanceBetween() {
        // Does nothing until the views are bound and a walking route has arrived.
        if (tvDistanceHow != null && tvDistanceWalk != null && walk1 != null) {
            tvDistanceWalk.setText("步行" + JudgeDate.getDuration(walk1.duration));
            double intDistance = walk1.distance;
            try {
                if (intDistance < 1000) {
                    tvDistanceHow.setText("距" + intDistance + "m");
                } else {
                    intDistance = Double.valueOf(intDistance) / 1000.0;
                    strDistance = String.valueOf(BigDecimal.valueOf(intDistance).setScale(1,
                            BigDecimal.ROUND_HALF_UP));
                    tvDistanceHow.setText("距" + strDistance + "公里");
                }
            } catch (Exception e) {
                strDistance = "无";
                tvDistanceHow.setText(strDistance);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /****
     * 企业账户
     ****/
    protected void setVisibleqy(boolean isVisible) {
        // Row and divider are always shown or hidden together.
        if (isVisible) {
            rlQy.setVisibility(View.VISIBLE);
            qyLine.setVisibility(View.VISIBLE);
        } else {
            rlQy.setVisibility(View.GONE);
            qyLine.setVisibility(View.GONE);
        }
    }

    @Override
    // 提交订单 网络回传
    public void loadNetData(Object object, int actionId) {
        // Only SHOW_RENTAL_CAT is handled; any other action id is ignored.
        switch (actionId) {
            case SHOW_RENTAL_CAT:
                CreateNewOrderTwoBean basebean1 = (CreateNewOrderTwoBean) object;
                // On "10000" the order detail opens only when the reply holds a non-empty order
                // id. "10008" goes to GetPayValueUtil, and any other code is ignored.
                if ("10000".equals(basebean1.getCode())) {
                    CreateNewOrderTwoBean.DataEntity data = basebean1.getData();
                    if (data != null) {
                        String orderid = data.getOrderId();
                        if (isNotEmpty(orderid)) {
                            // 提交订单成功跳转到订单详情页面
                            OrderLineDetailActivity.skipToOrderLineDetailActivity(getActivity(), orderid);
                        }
                    }
                } else if (TextUtils.equals("10005", basebean1.getCode())) {
                    // 余额不足
                    showBalanceDialog(basebean1.getMessage());
                } else if (TextUtils.equals("10007", basebean1.getCode())) {
                    // 认证失败
                    showApproveDialog(basebean1.getMessage());
                } else if (TextUtils.equals("10008", basebean1.getCode())) {
                    GetPayValueUtil.getInstance().getPayValueFrag(getActivity());
                }
                break;
        }
    }

    /**
     * Left button opens EvAccountActivity; the right button "知道了" has no click handler set here.
     */
    private void showBalanceDialog(String content) {
        CommonOrderDialog dialog = new CommonOrderDialog(getActivity());
        dialog.setCommonOrderIconVisible(false, true, R.drawable.ic_return_area_tip);
        dialog.setRightTitleColor(getResources().getColor(R.color.main_color));
        dialog.setLeftTitleColor(getResources().getColor(R.color.main_color));
        dialog.setLeftTitle("去充值");
        dialog.setRihtTitle("知道了");
        dialog.setLeftClick(new CommonOrderDialog.LeftBtnClick() {

            @Override
            public void leftClick() {
                gotoActivity(EvAccountActivity.class);
            }
        });
        dialog.setContent(content);
        dialog.show();
    }

    /**
     * Same dialog layout as the balance dialog, but the left button opens UserInfoTokenActivity.
     */
    private void showApproveDialog(String content) {
        CommonOrderDialog dialog = new CommonOrderDialog(getActivity());
        dialog.setCommonOrderIconVisible(false, true, R.drawable.ic_return_area_tip);
        dialog.setRightTitleColor(getResources().getColor(R.color.main_color));
        dialog.setLeftTitleColor(getResources().getColor(R.color.main_color));
        dialog.setLeftTitle("去认证");
        dialog.setRihtTitle("知道了");
        dialog.setLeftClick(new CommonOrderDialog.LeftBtnClick() {

            @Override
            public void leftClick() {
                gotoActivity(UserInfoTokenActivity.class);
            }
        });
        dialog.setContent(content);
        dialog.show();
    }

    /**
     * Same pattern, with a different icon; the left button opens MemberPayActivity.
     */
    private void showMemberDialog(String content) {
        CommonOrderDialog dialog = new CommonOrderDialog(getActivity());
        dialog.setCommonOrderIconVisible(false, true, R.drawable.icon_user_token_tips);
        dialog.setRightTitleColor(getResources().getColor(R.color.main_color));
        dialog.setLeftTitleColor(getResources().getColor(R.color.main_color));
        dialog.setLeftTitle("购买会员");
        dialog.setRihtTitle("我再想想");
        dialog.setLeftClick(new CommonOrderDialog.LeftBtnClick() {

            @Override
            public void leftClick() {
                gotoActivity(MemberPayActivity.class);
            }
        });
        dialog.setContent(content);
        dialog.show();
    }

    /**
     * 更新车辆数据
     */
    @Override
    public void onTransData(List<GetCanCarListBean.DataBean.ListBean> listGoodsCar, String cariId, int selected) {
        // The list is stored on every call, even when the index is unchanged and the gallery is
        // left alone.
        this.listGoodsCar = listGoodsCar;
        if (this.selectedPosition == -1 || this.selectedPosition != selected) {
            if (listGoodsCar != null) {
                // 默认选中车辆
                selectedItem = listGoodsCar.get(selected);

            }
            this.selectedPosition = selected;
            if (galleryTime != null) {
                // The first list gets a new adapter; later lists refresh the existing adapter's
                // data and then reset the selection.
                if (adapter == null) {
                    galleryTime.setAdapter(createAdapter());
                    galleryTime.setSelection(selected);
                } else {
                    // 刷新车辆数据
                    adapter.setAdatperData(listGoodsCar);
                    galleryTime.setSelection(selected);
                }
            }
        }
    }

    @Override
    public void bindView(View view) {// 促销
        // Must run before any bind or setup code, since every view field it assigns is
        // dereferenced later.
        layoutPriceDiscount = (RelativeLayout) view.findViewById(R.id.layoutPriceDiscount);
        tvPriceDiscount = (TextView) view.findViewById(R.id.tv_price_discount);
        tvPriceOrigin = (TextView) view.findViewById(R.id.tv_price_origin);
        tvZhekou = (TextView) view.findViewById(R.id.tv_zhekoujia);
        tvYuanjia = (TextView) view.findViewById(R.id.tv_yuanjia);
        galleryTime = (GalleryFlow) view.findViewById(R.id.gallery_time);// 车的个数
        tvCarModel = (TextView) view.findViewById(R.id.tv_car_model);// 车辆型号
        tvCarLocation = (TextView) view.findViewById(R.id.tv_car_location);// 车的位置
        tvBatteryLife = (TextView) view.findViewById(R.id.tv_battery_life);// 车的续航
        tvDistanceHow = (TextView) view.findViewById(R.id.tv_distance_how);// 距您公里数
        tvDistanceWalk = (TextView) view.findViewById(R.id.tv_distance_walk);// 距您公里数下面的步行分钟数
        tvCarColorRental = (TextView) view.findViewById(R.id.tv_car_color_rental);// 车的颜色
        viewAct = view.findViewById(R.id.view_act);// 没有活动进行布局显示
        tvAct = (TextView) view.findViewById(R.id.tv_act);// 是否存在活动
        tvPrice = (TextView) view.findViewById(R.id.tv_price);// 非免赔金额
        tvGongliPrice = (TextView) view.findViewById(R.id.tv_gongli_price);// 非免赔金额 元/公里
        rlActView = (RelativeLayout) view.findViewById(R.id.rl_act_view);// 没有活动进行布局显示的整个布局
        tvSendCarService = (TextView) view.findViewById(R.id.tv_send_car_service);
        switchService = (SwitchCompat) view.findViewById(R.id.switch_service);
        rlSendCar = (RelativeLayout) view.findViewById(R.id.rl_send_car);
        rlSendCarLine = view.findViewById(R.id.rl_send_car_line);
        tvEnterpriseAccount = (TextView) view.findViewById(R.id.tv_enterprise_account);// 企业账户名称
        switchEnterpriseAccount = (SwitchCompat) view.findViewById(R.id.switch_enterprise_account);
        rlQy = (RelativeLayout) view.findViewById(R.id.rl_qy);
        qyLine = view.findViewById(R.id.qy_line);

        listScrollView = (ScrollView) view.findViewById(R.id.list_scrollView);// ScrollView
        ivSlideImage = (ImageView) view.findViewById(R.id.iv_slide_image);// 显示图标
        ivSlideClose = (ImageView) view.findViewById(R.id.iv_slide_close);// 关闭图标
        // 保险
        insuranceView = (EVListView) view.findViewById(R.id.lv_insurance);
        insureLine = view.findViewById(R.id.line_insurance);
        // 服务
        serviceView = (EVListView) view.findViewById(R.id.lv_service);
        serviceLine = view.findViewById(R.id.line_service);

        // 当前车辆续航状态
        residueTitleView = (TextView) view.findViewById(R.id.tv_residue_title);
        // 车定位图片
        carView = (ImageView) view.findViewById(R.id.iv_car_position);
        // 最低消费
        minPriceTv = (TextView) view.findViewById(R.id.minPrice);
        // 整日租/时租价
        dayNightPrice = (TextView) view.findViewById(R.id.day_night_price);
        // 事件
        ivSlideClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                _onClick();
            }
        });
        // A tap on the activity block calls onClickFee, which has an empty body.
        rlActView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickFee();
            }
        });
    }

    @Override
    public void bindView() {

    }

    @Override
    public void onWalkInfoListener(WalkingResultObject.Route walk) {
        // Stores the route and redraws the distance at once; it has no effect until the views
        // exist.
        walk1 = walk;
        setDitanceBetween();
    }

    /**
     * Must be called before onCreateView, which reads this callback only once.
     */
    public final void setScrollViewInstance(ICallBackScrollView iCallBackScrollView) {
        this.iCallBackScrollView = iCallBackScrollView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View convertView, int position, long id) {
        // Re-applies the position to the gallery that reported it.
        if (galleryTime != null) {
            galleryTime.setSelection(position);
        }
        if (listGoodsCar != null && listGoodsCar.size() > 0) {
            // position indexes listGoodsCar directly, so the gallery's adapter has to show this
            // same list.
            GetCanCarListBean.DataBean.ListBean selectBean = listGoodsCar.get(position);
            // 标记选中车辆
            cariId = selectBean.getId();

            if (selectBean != null) {
                selectedItem = selectBean;
                // The host receives the selected car before the details are bound.
                if (mainTabManager != null) {
                    // 设置取车建议
                    mainTabManager.getDrivePlan(selectBean);
                }
                bindDialogData(selectBean);
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setSlideVisible(boolean isVisible) {
        // Visible mode shows the slide image and hides the close icon; hidden mode keeps the
        // image's space (INVISIBLE) and shows the close icon.
        if (ivSlideImage != null || ivSlideClose != null) {
            if (isVisible) {
                // 隐藏关闭按钮
                ivSlideImage.setVisibility(View.VISIBLE);
                ivSlideClose.setVisibility(View.GONE);
            } else {
                // 显示关闭按钮
                ivSlideImage.setVisibility(View.INVISIBLE);
                ivSlideClose.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The close icon calls setVisibleFullScreen(false) on the host; without a MainTabManager host
     * it does nothing.
     */
    public void _onClick() {
        if (mainTabManager != null) {
            mainTabManager.setVisibleFullScreen(false);
        }
    }

    /**
     * Target of the activity block's click listener; its body is empty.
     */
    public void onClickFee() {
    }
}
