/*
 * Shows a fee estimate for renting the car passed in through skipToPreFeeActivity. The car's own
 * coordinates are the route start, and the user adds pass points and an end point through
 * AddAddressView. Each change re-plans a least-distance driving route with TencentSearch, and
 * directionResponseListener sends the route length, the car id, a start time and a return time to
 * EsTimePriceModel, whose price fills tvTotalFee. Picked places come back through the two
 * onEventMainThread overloads after CityCarParkActivity is opened, and the flags isUpdate,
 * clickMiddle and clickEnd, set just before that launch, decide where the pick lands. The return
 * time comes from a date dialog and is kept both as epoch milliseconds in endTime and as display
 * text in numDate.
 */
package com.dalribex.template.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.AddressBean;
import com.dalribex.template.bean.EsTimePriceBean;
import com.dalribex.template.bean.GetCanCarListBean;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.fragment.DateSelcetedDialogFragment;
import com.dalribex.template.model.EsTimePriceModel;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.MD5;
import com.dalribex.template.utils.ToastUtil;
import com.dalribex.template.widget.AddAddressView;
import com.spi.library.view.wheel.JudgeDate;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.RoutePlanningObject;
import com.tencent.lbssearch.object.result.SearchResultObject;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements the dialog's listener so that onDateCallBack receives the return time chosen in
 * DateSelcetedDialogFragment.
 */
public class PreFeeActivity extends BaseActivity implements DateSelcetedDialogFragment.OnDateSelecttedListener {
    TextView tvTitleAddress;
    TextView tvFeeTitle;
    TextView tvFeeTime;
    TextView tvFeeTimeSign;
    TextView tvFeeKms;
    TextView tvFeeKmsSign;
    RelativeLayout rlFee;
    TextView tvTotalFee;
    AddAddressView addAddress;
    TextView tvFeeSelectTime;
    RelativeLayout rlSelectTime;
    ScrollView scrollMain;
    /**
     * Car read from the launching intent; its id becomes goodsId in the price request, so the
     * request step in directionResponseListener depends on this being non-null.
     */
    private GetCanCarListBean.DataBean.ListBean selectedItem;
    private String goosId;
    /**
     * Route origin built from the car's coordinates; it stays null when either coordinate is
     * empty, and then no origin is set on the driving request.
     */
    private Location start;
    /**
     * Chosen end point; while it is null, searchDistance treats the last pass point as the
     * destination instead.
     */
    private AddressBean addressend;
    private TencentSearch tencentSearch;
    /**
     * Index, flag and old entry saved by updateClick so that the next picked place replaces that
     * pass point in place; isUpdate is cleared again after each pick is handled.
     */
    public int updatePosition;
    /**
     * Only one of clickMiddle and clickEnd is set to true by the click handlers, so a returning
     * pick either appends a pass point or sets the end point.
     */
    public boolean isUpdate, clickStar, clickMiddle, clickEnd;
    public AddressBean updateItem;
    /**
     * Return time in epoch milliseconds; onCreate already sets it to one minute from now through
     * getEndTimeMillis, and onDateCallBack overwrites it with the user's choice.
     */
    private long endTime = 0;
    /**
     * Once the pass-point list holds this many entries, the add icon in AddAddressView is hidden.
     */
    public static final int MAX_SIZE = 8;
    /**
     * Start time sent as startDate; when null, the request uses the current time and resets this
     * field to null afterwards.
     */
    public String startTime = null;
    /**
     * Formatted return time shown in tvFeeSelectTime and handed to the dialog so that it opens on
     * the current choice.
     */
    private String numDate;
    DateSelcetedDialogFragment dateSelcetedDialogFragment;
    /**
     * Dialog type passed to DateSelcetedDialogFragment and matched in onDateCallBack; other type
     * values are ignored there.
     */
    public static final int PREFEE_SELECT_TIME = 10;

    /**
     * The car goes in under the key "item", which onCreate reads back with getSerializable.
     */
    public static void skipToPreFeeActivity(Context context, GetCanCarListBean.DataBean.ListBean item) {
        Intent intent = new Intent(context, PreFeeActivity.class);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    @Override
    public void bindView(View view) {
        tvTitleAddress = (TextView) findViewById(R.id.tv_title_address);
        tvFeeTitle = (TextView) findViewById(R.id.tv_fee_title);
        tvFeeTime = (TextView) findViewById(R.id.tv_fee_time);
        tvFeeTimeSign = (TextView) findViewById(R.id.tv_fee_time_sign);
        tvFeeKms = (TextView) findViewById(R.id.tv_fee_kms);
        tvFeeKmsSign = (TextView) findViewById(R.id.tv_fee_kms_sign);
        rlFee = (RelativeLayout) findViewById(R.id.rl_fee);
        tvTotalFee = (TextView) findViewById(R.id.tv_total_fee);
        addAddress = (AddAddressView) findViewById(R.id.addAddress);
        tvFeeSelectTime = (TextView) findViewById(R.id.tv_fee_select_time);
        rlSelectTime = (RelativeLayout) findViewById(R.id.rl_select_time);
        scrollMain = (ScrollView) findViewById(R.id.scroll_main);

        // Tapping the time row opens the return-time dialog through _onClick.
        rlSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _onClick();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_fee);
        bindView(null);

        Bundle mBundle = getIntent().getExtras();
        // getExtras is used without a null check, so this screen expects to be started through
        // skipToPreFeeActivity.
        selectedItem = (GetCanCarListBean.DataBean.ListBean) mBundle.getSerializable("item");
        String carAdress;
        String latitude;
        String longitude;
        String timePrice;
        String kmlPrice;
        if (selectedItem != null) {
            carAdress = selectedItem.getCarAddress();
            latitude = selectedItem.getLatitude();
            longitude = selectedItem.getLongitude();
            timePrice = selectedItem.getMinutePrice();
            kmlPrice = selectedItem.getKmsPrice();
            goosId = selectedItem.getId();

            if (isNotEmpty(timePrice)) {
                tvFeeTime.setText(timePrice);
            }
            if (isNotEmpty(kmlPrice)) {
                tvFeeKms.setText(kmlPrice);
            }
            // The coordinate strings are parsed as floats, and the origin is set only when both
            // are present.
            if (isNotEmpty(latitude) && isNotEmpty(longitude)) {
                float lat = Float.valueOf(latitude);
                float lng = Float.valueOf(longitude);
                start = new Location(lat, lng);
            }
            if (isNotEmpty(carAdress)) {
                addAddress.setStartAdress(carAdress);
            }
        }

        // Seeds the default return time one minute from now; getEndTimeMillis also stores it in
        // endTime, so the first estimate already carries an endDate.
        String time = JudgeDate.getTimeStr(getEndTimeMillis());
        numDate = time;
        setTimeFee(time);

        clickMiddle();
        clickEnd();
        updateClick();

        // After a removal, the route is re-planned with the remaining pass points; if the view
        // reports no end address and the activity holds none either, the total is reset to ¥0
        // without a request.
        addAddress.setOnRemoveItemListener(new AddAddressView.OnRremoveListener() {
            @Override
            public void noEndAdress() {
                if (addressend != null) {
                    searchDistance(addAddress.getAdressOfPointPass());
                } else {
                    tvTotalFee.setText("¥" + 0);
                }
            }

            @Override
            public void onRemoveItem() {
                searchDistance(addAddress.getAdressOfPointPass());
            }
        });

    }

    private void setTimeFee(String time) {
        tvFeeSelectTime.setText(time);
    }

    /**
     * Editing an existing pass point records which one and opens the place picker; the reply is
     * handled by the isUpdate branch of onEventMainThread.
     */
    private void updateClick() {
        addAddress.setSelectedUpdate(new AddAddressView.OnSelectedPointUpdate() {
            @Override
            public void onUpdatePointPass(int position, AddressBean item) {
                updatePosition = position;
                isUpdate = true;
                updateItem = item;
                CityCarParkActivity.skipCityCarActivity(PreFeeActivity.this, 0);
            }
        });
    }

    /**
     * Marks the next picked place as the end point, then opens the place picker.
     */
    private void clickEnd() {
        addAddress.onEndAdressClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMiddle = false;
                clickStar = false;
                clickEnd = true;
                CityCarParkActivity.skipCityCarActivity(PreFeeActivity.this, 0);
            }
        });
    }

    /**
     * Marks the next picked place as a new pass point, then opens the place picker.
     */
    private void clickMiddle() {
        addAddress.onMiddleAdressClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMiddle = true;
                clickStar = false;
                clickEnd = false;
                CityCarParkActivity.skipCityCarActivity(PreFeeActivity.this, 0);
            }
        });
    }

    /**
     * Returns null unless both coordinate strings are non-empty, so callers must check the result
     * before using it.
     */
    public Location getLocation(AddressBean item) {
        Location location = null;
        String lng = item.getLng();
        String lat = item.getLat();
        if (isNotEmpty(lat) && isNotEmpty(lng)) {
            float flat = Float.valueOf(lat);
            float flng = Float.valueOf(lng);
            location = new Location(flat, flng);
        }
        return location;
    }

    /**
     * Receives a place chosen from search results; the overload for parks below follows the same
     * steps, with park fields as the source.
     */
    public void onEventMainThread(SearchResultObject.SearchResultData searchItem) {
        // A user ID of "-1" sends the user to LoginActivity; the pick is dropped and the edit flag
        // is cleared.
        if (UserData.getUserID().equals("-1")) {
            gotoActivity(LoginActivity.class);
            isUpdate = false;
            return;
        }
        List<AddressBean> list = addAddress.getAdressOfPointPass();
        String adress = searchItem.address;
        // An edit takes priority over the middle and end flags, which keep their values from the
        // last click.
        if (isUpdate) {
            AddressBean addressBean = new AddressBean();
            addressBean.setAdress(searchItem.address);
            addressBean.setLat(String.valueOf(searchItem.location.lat));
            addressBean.setLng(String.valueOf(searchItem.location.lng));
            // Replacement happens only if the old entry is still in the list. The new point is
            // inserted at the saved index, so editing the second of three points leaves the order
            // unchanged.
            if (list.contains(updateItem)) {
                list.remove(updateItem);
                list.add(updatePosition, addressBean);
                addAddress.notifyData(list);
            }
        } else if (clickMiddle) {
            AddressBean addressBean = new AddressBean();
            addressBean.setAdress(searchItem.title);
            addressBean.setLat(String.valueOf(searchItem.location.lat));
            addressBean.setLng(String.valueOf(searchItem.location.lng));
            addAddress.addPassPointData(addressBean);
        } else if (clickEnd) {
            addressend = new AddressBean();
            addressend.setAdress(searchItem.title);
            addressend.setLat(String.valueOf(searchItem.location.lat));
            addressend.setLng(String.valueOf(searchItem.location.lng));
            addAddress.setEndAdress(adress);
        }
        // With MAX_SIZE 8, a list of 8 or more pass points hides the add icon, and 7 or fewer
        // shows it.
        if (list.size() >= MAX_SIZE) {
            addAddress.setVisibleAddIcon(false);
        } else {
            addAddress.setVisibleAddIcon(true);
        }
        // Every handled pick re-plans the route, which in turn triggers a new price estimate.
        searchDistance(list);
        isUpdate = false;
    }

    /**
     * Same flow as the search-result overload, but the label and coordinates come from the park's
     * name, latitude and longitude strings.
     */
    public void onEventMainThread(OpenParkBean.DataBean item) {
        if (UserData.getUserID().equals("-1")) {
            gotoActivity(LoginActivity.class);
            isUpdate = false;
            return;
        }
        List<AddressBean> list = addAddress.getAdressOfPointPass();
        String adress = item.getParkName();
        if (isUpdate) {
            AddressBean addressBean = new AddressBean();
            addressBean.setAdress(item.getParkName());
            addressBean.setLat(item.getParkLatitude());
            addressBean.setLng(item.getParkLongitude());
            if (list.contains(updateItem)) {
                list.remove(updateItem);
                list.add(updatePosition, addressBean);
                addAddress.notifyData(list);
            }
        } else if (clickMiddle) {
            AddressBean addressBean = new AddressBean();
            addressBean.setAdress(item.getParkName());
            addressBean.setLat(item.getParkLatitude());
            addressBean.setLng(item.getParkLongitude());
            addAddress.addPassPointData(addressBean);
        } else if (clickEnd) {
            addressend = new AddressBean();
            addressend.setAdress(item.getParkName());
            addressend.setLat(item.getParkLatitude());
            addressend.setLng(item.getParkLongitude());
            addAddress.setEndAdress(adress);
        }
        if (list.size() >= MAX_SIZE) {
            addAddress.setVisibleAddIcon(false);
        } else {
            addAddress.setVisibleAddIcon(true);
        }
        searchDistance(list);
        isUpdate = false;
    }

    public void _onClick() {
        // The dialog is created once; later opens reuse it and replace its arguments with the
        // current numDate, so it reopens on the last chosen time.
        if (dateSelcetedDialogFragment == null) {
            dateSelcetedDialogFragment = DateSelcetedDialogFragment.instanceFragment(PREFEE_SELECT_TIME, numDate);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", PREFEE_SELECT_TIME);
            bundle.putString("time", numDate);
            dateSelcetedDialogFragment.setArguments(bundle);
        }
        dateSelcetedDialogFragment.setOnDateSelecttedListener(this);
        dateSelcetedDialogFragment.showFragmentDialog(this, dateSelcetedDialogFragment);
    }

    @Override
    public void onDateCallBack(String date, int type) {
        switch (type) {
            case PREFEE_SELECT_TIME:
                // The chosen text is converted to epoch milliseconds using the pattern yyyy-MM-dd
                // HH:mm before it is compared with the clock.
                String values = JudgeDate.getTransTime(date, "yyyy-MM-dd HH:mm");
                if (isNotEmpty(values)) {
                    // A time earlier than now shows a toast and returns before dismissing, so the
                    // dialog stays open for another choice.
                    if (Long.valueOf(values) < System.currentTimeMillis()) {
                        toast("还车时间需大于当前时间");
                        return;
                    }
                    endTime = Long.valueOf(values);
                }
                // The new time is shown at once, but it reaches the server only with the next
                // estimate, after the route is re-planned.
                numDate = date;
                tvFeeSelectTime.setText(numDate);
                dateSelcetedDialogFragment.dismiss();
                return;
            default:
                return;
        }
    }

    /**
     * Builds a driving request from the car location through the pass points to a destination. The
     * outcome arrives asynchronously in directionResponseListener.
     */
    public void searchDistance(List<AddressBean> list) {
        // Declared final because the anonymous Iterable below reads it when the request is built.
        final List<Location> listPast = new ArrayList<>();
        tencentSearch = new TencentSearch(this);
        DrivingParam drivingParam = new DrivingParam();
        // 设置起点坐标
        if (start != null) {
            drivingParam.from(start);
        }
        // With an end point set, every pass point that has both coordinates becomes a waypoint, in
        // list order.
        if (addressend != null) {
            Location location = getLocation(addressend);
            if (location != null) {
                drivingParam.to(location);
            }
            int size = list.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    AddressBean item = list.get(i);
                    String lat = item.getLat();
                    String lon = item.getLng();
                    if (isNotEmpty(lat) && isNotEmpty(lon)) {
                        float l = Float.valueOf(lat);
                        float lo = Float.valueOf(lon);
                        Location iteLocation = new Location(l, lo);
                        listPast.add(iteLocation);
                    }
                }
                if (listPast.size() > 0) {
                    drivingParam.addWayPoints(new Iterable<Location>() {
                        @Override
                        public Iterator<Location> iterator() {
                            return listPast.iterator();
                        }
                    });
                }
            }
        } else {
            // Without an end point, the last pass point becomes the destination and the earlier
            // ones become waypoints. For points A, B and C, the route runs from the start through
            // A and B to C.
            int size = list.size();
            if (size > 0) {
                int lastSize = size - 1;
                AddressBean lastItem = null;
                for (int i = 0; i < size; i++) {
                    AddressBean item = list.get(i);
                    if (i == lastSize) {
                        lastItem = item;
                        break;
                    }
                    String lat = item.getLat();
                    String lon = item.getLng();
                    if (isNotEmpty(lat) && isNotEmpty(lon)) {
                        float l = Float.valueOf(lat);
                        float lo = Float.valueOf(lon);
                        Location location = new Location(l, lo);
                        listPast.add(location);
                    }
                }
                // If the last point has no coordinates, no destination is set at all.
                if (lastItem != null) {
                    String lastLat = lastItem.getLat();
                    String lastLng = lastItem.getLng();
                    if (isNotEmpty(lastLat) && isNotEmpty(lastLng)) {
                        float fLst = Float.valueOf(lastLat);
                        float fLng = Float.valueOf(lastLng);
                        Location flastLocation = new Location(fLst, fLng);
                        drivingParam.to(flastLocation);
                    }
                }
                if (listPast.size() > 0) {
                    drivingParam.addWayPoints(new Iterable<Location>() {
                        @Override
                        public Iterator<Location> iterator() {
                            return listPast.iterator();
                        }
                    });
                }
            }
        }

        // The shortest-distance policy is used so that the kilometre count behind the fee stays as
        // small as the route allows.
        drivingParam.policy(RoutePlanningParam.DrivingPolicy.LEAST_DISTANCE);
        tencentSearch.getDirection(drivingParam, directionResponseListener);
    }

    /**
     * Turns the first planned route into a price request, then shows the result in tvTotalFee.
     */
    HttpResponseListener directionResponseListener = new HttpResponseListener() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, BaseObject response) {
            // A null response only shows a toast; the displayed fee keeps its previous value.
            if (response == null) {
                ToastUtil.showToast(PreFeeActivity.this, "arg2=null");
                return;
            }
            RoutePlanningObject obj = (RoutePlanningObject) response;
            // Only driving results are handled, and an empty route list leaves the fee unchanged.
            if (obj instanceof DrivingResultObject) {
                DrivingResultObject drivingObj = (DrivingResultObject) obj;
                List<DrivingResultObject.Route> driveRoutes = drivingObj.result.routes;
                if (driveRoutes == null || driveRoutes.size() <= 0) {
                    return;
                }

                DrivingResultObject.Route drive = driveRoutes.get(0);
                // 规划距离，单位：米
                float intDistance = drive.distance;
                // 添加或者具体重新选择一个地址后算起点到终点的距离
                try {
                    // The distance in metres becomes kilometres, rounded half-up to one decimal:
                    // 12345 m gives 12.345 and then "12.3", and 12350 m gives "12.4".
                    double intDistance2 = Double.valueOf(intDistance) / 1000;
                    String strDistance = String.valueOf(BigDecimal.valueOf(intDistance2).setScale(1, BigDecimal.ROUND_HALF_UP));
                    RequestMap map = new RequestMap();
                    map.put("goodsId", selectedItem.getId());
                    // When startTime is null, getTimeMillis supplies the current time, and the
                    // field is then set back to null, so each estimate starts from the time of the
                    // request.
                    if (startTime != null) {
                        map.put("startDate", startTime);
                    } else {
                        map.put("startDate", getTimeMillis());
                        startTime = null;
                    }
                    // When endTime is 0, no endDate is sent; the display is refreshed to one
                    // minute from now, and endTime is set back to 0.
                    if (endTime != 0) {
                        map.put("endDate", String.valueOf(endTime));
                    } else {
                        String time = JudgeDate.getTimeStr(getEndTimeMillis());
                        numDate = time;
                        setTimeFee(time);
                        endTime = 0;
                    }
                    //正式公里数
                    map.put("kms", strDistance);
                    //取得token 必须最后一个调用
                    String tokenPath = "/interface/order/estimatePrice";
                    map.put("token", MD5.getToken(tokenPath, map));
                    // The price reply is shown only while an end point or at least one pass point
                    // exists, which guards against replies that arrive after every point has been
                    // removed.
                    new EsTimePriceModel(new InterfaceLoadData() {
                        @Override
                        public void loadNetData(Object responseObject, int actionId) {
                            EsTimePriceBean esTimePriceBean = (EsTimePriceBean) responseObject;
                            EsTimePriceBean.DataBean data = esTimePriceBean.getData();
                            String orderPrice = data.getOrderPrice();
                            if (addressend != null) {
                                if (isNotEmpty(orderPrice)) {
                                    double inOrderPrice = Double.valueOf(orderPrice);
                                    // The price string is parsed as a double and cast to int, so
                                    // "35.8" is displayed as ¥35.
                                    tvTotalFee.setText("¥" + (int) inOrderPrice);
                                }
                            } else {
                                if (addAddress.getAdressOfPointPass().size() > 0) {
                                    if (isNotEmpty(orderPrice)) {
                                        double inOrderPrice = Double.valueOf(orderPrice);
                                        tvTotalFee.setText("¥" + (int) inOrderPrice);
                                    }
                                } else {
                                    tvTotalFee.setText("¥" + 0);
                                }
                            }
                        }
                    }, map, 0);
                } catch (Exception e) {
                    ToastUtil.showToast(PreFeeActivity.this, "Exception" + e.toString());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A route-planning failure only shows the response text; the fee on screen is left as
            // it was.
            ToastUtil.showToast(PreFeeActivity.this, "onFail" + responseString);
        }
    };

    /**
     * Stores the current epoch milliseconds in startTime as a side effect and returns the same
     * string.
     */
    private String getTimeMillis() {
        startTime = String.valueOf(System.currentTimeMillis());
        return startTime;
    }

    /**
     * Sets endTime to now plus 60,000 ms as a side effect and returns it.
     */
    private long getEndTimeMillis() {
        endTime = System.currentTimeMillis() + 1 * 60 * 1000L;
        return endTime;
    }
}
