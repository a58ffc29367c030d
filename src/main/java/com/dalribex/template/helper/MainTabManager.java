/*
 * Drives the map on a home rental screen with three tabs, chosen by currentPosition: 0 for time
 * rental, 1 for week rental and 2 for airport rental. When zoomed out it draws city markers. When
 * zoomed in it draws park markers for tabs 1 and 2, and refreshMapCars adds car markers. Each
 * finished camera move stores the map center and reverse-geocodes it; that fills the address bar
 * and, when the city changes, clears the markers and asks the fragment to reload the tab. Tab 0
 * takes the five cars nearest the center, fetches their walking routes one after another, sorts
 * them by walking distance and opens a time-rental dialog. Tabs 1 and 2 route to a park and open a
 * week or airport dialog when the route returns.
 */
package com.dalribex.template.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalribex.template.MyApplication;
import com.dalribex.template.R;
import com.dalribex.template.bean.CityBean;
import com.dalribex.template.bean.CreateNewOrderOneBean;
import com.dalribex.template.bean.GetCanCarListBean;
import com.dalribex.template.bean.GetMapCarListBean;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.bean.OrderBean;
import com.dalribex.template.bean.ParkCategoryBean;
import com.dalribex.template.bean.ShareCityBean;
import com.dalribex.template.bean.TitlePriceBean;
import com.dalribex.template.fragment.AirportHomeRentalDialogFragment;
import com.dalribex.template.fragment.BaseHomeRentalFragment;
import com.dalribex.template.fragment.TimeHomeRentalDialogFragment;
import com.dalribex.template.fragment.WeekRentalDialogFragment;
import com.dalribex.template.iconstant.ICallBackScrollView;
import com.dalribex.template.model.GetCanCarListModel;
import com.dalribex.template.ui.activity.CityCarParkActivity;
import com.dalribex.template.ui.activity.LoginActivity;
import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.CommonUtil;
import com.dalribex.template.utils.MD5;
import com.dalribex.template.utils.ToastUtil;
import com.dalribex.template.utils.UtilTools;
import com.spi.library.Activity.SPIBaseActivity;
import com.spi.library.view.animation.animation.ObjectAnimator;
import com.spi.library.view.slidepanel.SlidingUpPanelLayout;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.RoutePlanningObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;
import commonlibrary.volley.VolleyLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

/**
 * 分时、周租、机场Tab的管理者
 * 进行地图的绘制，搜索路线
 */
public class MainTabManager implements ICallBackScrollView, TencentMap.OnMarkerClickListener,InterfaceLoadData {
    /**
     * Order status values matched in the switch of initStatus against the parsed order status
     * string; the constants below up to WAIT_PAY play the same role, and ALREADY_SEND_CAR and
     * WAIT_PAY map to the same label.
     */
    private static final int ALREADY_COMLETE = 50;
    private static final int ALREADY_GET_CAR = 10;
    private static final int ALREADY_SCRAP = 40;
    private static final int ALREADY_SEND_CAR = 20;
    /**
     * Action id given to GetCanCarListModel by getRentalCarListModel and matched in loadNetData,
     * so the single-car reply is told apart from other loads on this listener.
     */
    private static final int GET_CAR_BY_ID = 1000;
    private static final int WAIT_GET_CAR = 0;
    private static final int WAIT_PAY = 30;
    private static final String TAG = "MainTabManager";
    /**
     * Source of the map, the location, the views, the progress dialog and the data requests;
     * nearly every method reaches the screen only through this fragment.
     */
    private BaseHomeRentalFragment baseHomeRentalFragment;
    /**
     * Taken from the fragment once in the constructor and final, so a manager stays bound to the
     * map it was built with.
     */
    private final TencentMap tencentMap;
    private final UiSettings uiSetting;
    /**
     * Search client reused by searAllRoute for the whole route chain; getDrivePlan and
     * refreshTabData build their own clients for each request.
     */
    TencentSearch tencentSearch;
    private static final double DISTANCE_MIDDLE = 500;
    /**
     * Value returned by the scroll view's touch listener; true consumes the touch so the scroll
     * view does not scroll, false lets it scroll. The panel listener sets it true in the ANCHORED,
     * COLLAPSED and DRAGGING states and false in EXPANDED.
     */
    public boolean isScroll = true;
    /**
     * Last instance built by getMainTabManager; getRentalCarListModel sets the get-car flag
     * through this reference rather than through this.
     */
    private static MainTabManager mainTabManager;
    /**
     * Point used as the origin for distance sorting, walking routes, the selected-location pin and
     * reverse geocoding. setCenter and every finished camera move overwrite it, and
     * refreshTabData, searAllRoute, sortArrive and isShowOverlay read its fields directly, so it
     * must be set before any of them runs.
     */
    private LatLng center;
    /**
     * Marker lists, one per layer; removeOtherCurrentionTap calls remove on every marker in each
     * list that exists.
     */
    private List<Marker> markersCity = null;
    private List<Marker> markersFenShi = null;
    private List<Marker> markersWeek = null;
    private List<Marker> markersAir = null;
    /**
     * Marker-to-bean maps used by onMarkerClick to find what was tapped; whether a map is empty
     * tells which layer is currently on the map.
     */
    private HashMap<Marker, CityBean.DataEntity.ListEntity> hashMapCity = new HashMap<Marker, CityBean.DataEntity.ListEntity>();
    private HashMap<Marker, OpenParkBean.DataBean> hashMapWeek = new HashMap<Marker, OpenParkBean.DataBean>();
    private HashMap<Marker, OpenParkBean.DataBean> hashMapAir = new HashMap<Marker, OpenParkBean.DataBean>();
    private HashMap<Marker, GetMapCarListBean.DataBean.ListBean> mapCarMarkers = new HashMap<>();
    /**
     * Active tab index: 0 time rental, 1 week rental, 2 airport rental. The switches in this class
     * have no case for other values, so those fall through without action.
     */
    private int currentPosition;
    /**
     * City list for the city markers and for matching the geocoded city name in refreshTabData;
     * kept by reference as the caller passed it.
     */
    private List<CityBean.DataEntity.ListEntity> cityList;
    /**
     * Full time-rental car list; selectPriceList splits it into price buckets, and refreshTabData
     * clears this same list object when the city changes.
     */
    private List<GetCanCarListBean.DataBean.ListBean> listCars;
    /**
     * Park list last drawn on the week tab, kept so defaultHintInit can redraw the markers without
     * a new request.
     */
    private List<OpenParkBean.DataBean> localListWeek;
    /**
     * Week park chosen by fliterWeekList or by a marker tap, then routed to by getDrivePlan.
     */
    private OpenParkBean.DataBean minWeekDistance;
    private List<OpenParkBean.DataBean> localListAir;
    private OpenParkBean.DataBean minAirDistance;
    //localData
    private ArrayList<GetCanCarListBean.DataBean.ListBean> priceNineList;
    /**
     * Price buckets rebuilt by selectPriceList from the whole-number part of each car's price;
     * priceNineList holds price 9, priceFifth 15, priceNineth 19, priceTwontyFive 25 and
     * priceTwontyNine 29.
     */
    private ArrayList<GetCanCarListBean.DataBean.ListBean> priceFifth;
    private ArrayList<GetCanCarListBean.DataBean.ListBean> priceNineth;
    private ArrayList<GetCanCarListBean.DataBean.ListBean> priceTwontyNine;
    private ArrayList<GetCanCarListBean.DataBean.ListBean> priceTwontyFive;
    /**
     * Time-rental car handed to setTimeCarInfoOneModel; set to the car nearest the center by
     * fliterList, or by setSelectionTimeItem and markerClick.
     */
    private GetCanCarListBean.DataBean.ListBean minTimeDistance;
    /**
     * Scroll view of the open dialog, set by onCallBackScrollView; the panel listener scrolls it
     * back to the top whenever the panel anchors, collapses or is dragged.
     */
    private ScrollView mScrollView;
    /**
     * City name from the last reverse geocode; refreshTabData reloads the tab data only when this
     * changes, unless a tab click forces it.
     */
    private String city = null;
    /**
     * Flag that getRentalCarListModel sets to false when a single-car lookup starts; other callers
     * read it through isGetCarFinish.
     */
    private boolean getCarFinish = true;
    /**
     * Gate for the hour price views; when false, setVisiblePriceView hides them whatever it is
     * asked.
     */
    private boolean isShowPriceFuction;

    /**
     * Registers this manager as the marker-click listener, so onMarkerClick receives every marker
     * tap on this map, then sets the gesture and control options and creates the search client.
     */
    private MainTabManager(Activity activity, BaseHomeRentalFragment baseHomeRentalFragment) {
        this.activity = activity;
        this.baseHomeRentalFragment = baseHomeRentalFragment;
        tencentMap = baseHomeRentalFragment.tencentMap;
        uiSetting = tencentMap.getUiSettings();
        baseHomeRentalFragment.tencentMap.setOnMarkerClickListener(this);
        uiSetting.setCompassEnabled(false);
        uiSetting.setScaleViewPosition(2);
        //设置地图的手势操作是否可用。true表示可用(缺省值)；false表示不可用
        uiSetting.setScrollGesturesEnabled(true);
        uiSetting.setRotateGesturesEnabled(false);
        uiSetting.setTiltGesturesEnabled(false);
        //设置地图缩放控件是否可见
        uiSetting.setZoomControlsEnabled(false);
        // This later call leaves rotate gestures enabled, whatever the earlier call set.
        uiSetting.setRotateGesturesEnabled(true);
        tencentSearch = new TencentSearch(activity);
        // Hooks the address bar click now, so a manager responds to it from the moment it is
        // built.
        onClickLoaction();
    }
    /**
     * Sets the origin used by the distance, route and geocode methods; the camera listener also
     * writes it on every finished move.
     */
    public void setCenter(LatLng center) {
        this.center = center;
    }
    /**
     * Sets the remembered city, which decides whether the next reverse geocode counts as a city
     * change.
     */
    public void setCity(String city) {
        this.city = city;
    }
    /**
     * Reports the flag that getRentalCarListModel clears when a single-car lookup starts.
     */
    public boolean isGetCarFinish() {
        return getCarFinish;
    }

    public void setGetCarFinish(boolean getCarFinish) {
        this.getCarFinish = getCarFinish;
    }

    /**
     * Stores the list by reference; setCityMarker and refreshTabData read it later, so a list
     * changed by the caller changes what they see.
     */
    public void setCityList(List<CityBean.DataEntity.ListEntity> cityList) {
        this.cityList = cityList;
    }

    /**
     * Stores the list by reference, so when refreshTabData clears listCars on a city change the
     * caller's list is emptied too.
     */
    public void setListCars(List<GetCanCarListBean.DataBean.ListBean> listCars) {
        this.listCars = listCars;
    }

    public List<GetCanCarListBean.DataBean.ListBean> getListCars() {
        return listCars;
    }

    /**
     * Opens the city and park picker on an address bar tap, passing the current tab index so the
     * picker knows which tab asked.
     */
    public void onClickLoaction() {
        baseHomeRentalFragment.rlAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityCarParkActivity.skipCityCarActivity((SPIBaseActivity) baseHomeRentalFragment.getActivity(),currentPosition);
            }
        });
    }

    /**
     * Switches the screen by zoom level. Above 6.1 it makes sure the current tab has data, shows
     * the map controls and geocodes the center. At 6.1 or below it clears every marker layer and
     * draws the city markers instead. For example, a zoom of 12 on tab 1 with a cached week list
     * and no week markers drawn redraws the parks without any request, while a zoom of 5 removes
     * park markers and shows one marker per city.
     */
    public void defaultHintInit(float zoomLeavel) {
        if (zoomLeavel > 6.1F) {
            switch (currentPosition) {
                case 0:
                    // Tab 0 always asks again, using the device location rather than the camera
                    // center; with no device location nothing is requested.
                    if (baseHomeRentalFragment.mLocation != null) {
                        String latitude = String.valueOf(baseHomeRentalFragment.mLocation.getLatitude());
                        String longitude = String.valueOf(baseHomeRentalFragment.mLocation.getLongitude());
                        baseHomeRentalFragment.setGpsLocalModel(latitude, longitude, baseHomeRentalFragment.latLng);
                    }
                    break;
                case 1:
                    // The cached park list is redrawn only when no week markers are in the map, so
                    // an existing layer is not drawn twice; with no cache the parks are requested
                    // by device location.
                    if (localListWeek != null && localListWeek.size() > 0) {
                        if (hashMapWeek.isEmpty()) refreshMapViewCarOpenPark(localListWeek);
                    } else {
                        if (baseHomeRentalFragment.mLocation != null) {
                            String latitude = String.valueOf(baseHomeRentalFragment.mLocation.getLatitude());
                            String longitude = String.valueOf(baseHomeRentalFragment.mLocation.getLongitude());
                            baseHomeRentalFragment.setGpsLocalModel(latitude, longitude, baseHomeRentalFragment.latLng);
                        }
                    }
                    break;
                case 2:
                    if (localListAir != null && localListAir.size() > 0) {
                        if (hashMapAir.isEmpty()) refreshMapViewCarOpenPark(localListAir);
                    } else {
                        if (baseHomeRentalFragment.mLocation != null) {
                            String latitude = String.valueOf(baseHomeRentalFragment.mLocation.getLatitude());
                            String longitude = String.valueOf(baseHomeRentalFragment.mLocation.getLongitude());
                            baseHomeRentalFragment.setGpsLocalModel(latitude, longitude, baseHomeRentalFragment.latLng);
                        }
                    }
                    break;
            }
            baseHomeRentalFragment.btnShowLocation.setVisibility(View.VISIBLE);
            baseHomeRentalFragment.tvRentalCar.setVisibility(View.VISIBLE);
            baseHomeRentalFragment.ivSelectedPosition.setVisibility(View.VISIBLE);
            baseHomeRentalFragment.rlAdress.setVisibility(View.VISIBLE);
            baseHomeRentalFragment.recyclerviewTitle.setVisibility(View.VISIBLE);
            // Starts reverse geocoding of center, so the address bar shows a placeholder until the
            // reply arrives.
            redadAdress();
        } else {
            baseHomeRentalFragment.setToolbarVisable(View.VISIBLE);
            // Without a city list, whatever markers are on the map stay there at this zoom.
            if(cityList!=null&&cityList.size()>0){
                removeOtherCurrentionTap();
                setCityMarker();
            }
            baseHomeRentalFragment.btnShowLocation.setVisibility(View.VISIBLE);
            baseHomeRentalFragment.tvRentalCar.setVisibility(View.GONE);
            baseHomeRentalFragment.ivSelectedPosition.setVisibility(View.GONE);
            baseHomeRentalFragment.rlAdress.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one marker per city with non-empty coordinates, labelled with the city name drawn over
     * the round marker image at the h4 text size. Each marker goes into markersCity and
     * hashMapCity so a tap can find its city. It does not remove earlier markers, which is why
     * defaultHintInit clears the layers first. Coordinate strings that are present but not numeric
     * make Double.valueOf throw NumberFormatException.
     */
    public void setCityMarker() {
        float textsize = baseHomeRentalFragment.getActivity().getResources().getDimension(R.dimen.h4);
        Drawable drawable1 = baseHomeRentalFragment.getActivity().getResources().getDrawable(R.drawable.round_marker);
        if (markersCity == null) markersCity = new ArrayList<>();
        if (cityList != null) {
            int cityListSize = cityList.size();
            for (int i = 0; i < cityListSize; i++) {// 从cityList中获取经纬度, 在地图上显示城市标识
                CityBean.DataEntity.ListEntity itemCity = cityList.get(i);
                String lat = itemCity.getCityLatitude();
                if (isNotEmpty(lat)) {
                    String lon = itemCity.getCityLongitude();
                    if (isNotEmpty(lon)) {
                    double latitude = Double.valueOf(lat);
                    double longitude = Double.valueOf(lon);
                    Marker cityMarker = tencentMap.addMarker(new MarkerOptions()
                            .position(new LatLng(latitude, longitude)));
                    cityMarker.setPosition(new LatLng(latitude, longitude));

                    // A fresh bitmap is made from the drawable on every pass because both bitmaps
                    // are recycled before the next city.
                    Bitmap markerBitMap = CommonUtil.drawable2Bitmap(drawable1);
                    if (markerBitMap != null) {
                        Bitmap newBitMap = CommonUtil.getTextMarkerBitMap(markerBitMap, itemCity.getCityName(), textsize);
                        cityMarker.setIcon(BitmapDescriptorFactory.fromBitmap(newBitMap));
                        newBitMap.recycle();
                    }
                    markerBitMap.recycle();

                    cityMarker.setInfoWindowEnable(false);
                    cityMarker.showInfoWindow();
                    markersCity.add(cityMarker);
                    hashMapCity.put(cityMarker, itemCity);

                    }
                }
            }
        }
    }


    /**
     * Installs the camera listener; only a finished move does anything, and only while a network
     * is available. The center is updated before the panel check, so it follows the camera even
     * while a dialog panel is open; the geocode, the data request and the pin bounce run only when
     * the panel is hidden.
     */
    public void setAddMapCamerChange() {
        baseHomeRentalFragment.tencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            public float myZoom;

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                if (UtilTools.isOpenNetwork(baseHomeRentalFragment.getActivity())) {
                    myZoom = cameraPosition.zoom;
                    VolleyLog.setTag(TAG);
                    VolleyLog.d("ZOOM===" + myZoom);
                    center = cameraPosition.target;
                    if (baseHomeRentalFragment.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                        baseHomeRentalFragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                redadAdress();
                                baseHomeRentalFragment.setGpsLocalModel(String.valueOf(center.latitude), String.valueOf(center.longitude), center);
                                // Above the 6.1 zoom threshold the center pin bounces:
                                // translationY goes 0, -50, 0, 0 over 1000 ms, lifting it 50
                                // pixels and letting it settle back.
                                if (myZoom > 6.1F) {
                                    ObjectAnimator
                                            .ofFloat(baseHomeRentalFragment.ivSelectedPosition, "translationY",
                                                    new float[]{0, -50, 0, 0}).setDuration(1000)
                                            .start();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Returns the index of the first car whose id equals the selected car's id. No match, or an
     * empty id, also yields 0, so 0 cannot tell the first item from not found. For example, ids a,
     * b, c with b selected return 1, and id z returns 0. selectItem must not be null, since its id
     * is read before the loop.
     */
    public int getSelectedPosition(List<GetCanCarListBean.DataBean.ListBean> selectList, GetCanCarListBean.DataBean.ListBean selectItem) {
        int selectedPosition = 0;
        int selectSize = selectList.size();
        String selectCarId = selectItem.getId();
        for (int i = 0; i < selectSize; i++) {
            GetCanCarListBean.DataBean.ListBean lIem = selectList.get(i);
            String carId = lIem.getId();
            if (isNotEmpty(carId)&&isNotEmpty(selectCarId)) {
                if (selectCarId.equals(carId)) {
                    selectedPosition = i;
                    VolleyLog.d("车辆====" + lIem.getCategoryName());
                    break;
                }
            }
        }
        return selectedPosition;
    }

    /**
     * Builds a new manager on every call and replaces the static reference, so each call also
     * registers the new instance as the marker-click and address-click listener.
     */
    public static MainTabManager getMainTabManager(Activity activity, BaseHomeRentalFragment baseHomeRentalFragment) {
        mainTabManager = new MainTabManager(activity, baseHomeRentalFragment);
        return mainTabManager;
    }


    /**
     * Sets the tab index that every tab switch in this class reads; it should be set before the
     * park drawing and routing methods run for that tab.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * True for any non-null string of length above zero; TextUtils.isEmpty checks length only, so
     * a string of spaces counts as non-empty.
     */
    public boolean isNotEmpty(String content){
        return !TextUtils.isEmpty(content);
    }

    /**
     * 检索价格不同的车辆
     */
    public void selectPriceList(List<GetCanCarListBean.DataBean.ListBean> listCars) {
        // Stores the list and rebuilds all five buckets from scratch, so earlier buckets are
        // dropped. Each price is parsed and truncated to int before matching: "19.9" becomes 19
        // and goes to priceNineth, while "20" matches no case and stays only in listCars. Items
        // with empty prices are skipped, and a price that is not numeric makes Double.valueOf
        // throw NumberFormatException.
        this.listCars = listCars;
        priceNineList = new ArrayList<>();
        priceFifth = new ArrayList<>();
        priceNineth = new ArrayList<>();
        priceTwontyNine = new ArrayList<>();
        priceTwontyFive = new ArrayList<>();

        if (listCars != null && listCars.size() > 0) {
            for (int i = 0; i < listCars.size(); i++) {
                GetCanCarListBean.DataBean.ListBean item = listCars.get(i);
                String strPrice = item.getPrice();
                if (isNotEmpty(strPrice)) {
                    double price = Double.valueOf(strPrice);
                    int inPrice = (int) price;
                    switch (inPrice) {
                        case 9:
                            priceNineList.add(item);
                            break;
                        case 15:
                            priceFifth.add(item);
                            break;
                        case 19:
                            priceNineth.add(item);
                            break;
                        case 25:
                            priceTwontyFive.add(item);
                            break;
                        case 29:
                            priceTwontyNine.add(item);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Fills the fragment's car name, plate, price and image for an order and writes the status
     * label into the given view. A status outside the six constants leaves the label unchanged,
     * and a status that is not an integer makes Integer.valueOf throw NumberFormatException.
     */
    public void initStatus(OrderBean.DataEntity.ListEntity entry, TextView textView) {
        String orderPrice = entry.getOrdercost(); // 订单费用
        String strCategoryName = entry.getModelname();  // 车名
        String strCarNum = entry.getPlateNumber();  // 车牌号
        //初始化车辆信息----车名/车牌号
        if (!TextUtils.isEmpty(strCategoryName)) {
            if (!TextUtils.isEmpty(strCarNum)) {
                baseHomeRentalFragment.tvCarInfo.setText(strCategoryName + "/" + strCarNum);
            } else {
                baseHomeRentalFragment.tvCarInfo.setText(strCategoryName + "/" + "暂无车牌号");
            }
        } else {
            if (!TextUtils.isEmpty(strCarNum)) {
                baseHomeRentalFragment.tvCarInfo.setText("暂无车名/" + strCarNum);
            } else {
                baseHomeRentalFragment.tvCarInfo.setText(strCategoryName + "/" + strCarNum);
                baseHomeRentalFragment.tvCarInfo.setText("暂无车名/" + "暂无车牌号");
            }
        }

        String strCategoryImage = entry.getImgurl();
        // With no order cost the price view keeps whatever text it showed before.
        if (isNotEmpty(orderPrice)) {
            baseHomeRentalFragment.tvPrice.setText("¥" + orderPrice);
        }

        // The image is loaded only for a non-empty URL; otherwise the car image view keeps its
        // earlier content.
        if (!TextUtils.isEmpty(strCategoryImage)) {
            CommonUtil.loadNetImageOption(strCategoryImage, baseHomeRentalFragment.ivCar, CommonUtil.OPTIONS_HEADPHOTO);
        }

        // 订单状态 0待取车，10已取车，20待支付，30待支付，40已取消，50已完成
        String orderStatus = entry.getOrderstatus();
        if (!TextUtils.isEmpty(orderStatus)) {
            int inOrderStatus = Integer.valueOf(orderStatus);
            switch (inOrderStatus) {
                case WAIT_GET_CAR:
                    textView.setText("待取车");
                    break;
                case ALREADY_GET_CAR:
                    textView.setText("已取车");
                    break;
                case ALREADY_SEND_CAR:
                    textView.setText("待支付");
                    break;
                case WAIT_PAY:
                    textView.setText("待支付");
                    break;
                case ALREADY_SCRAP:
                    textView.setText("已取消");
                    break;
                case ALREADY_COMLETE:
                    textView.setText("已完成");
                    break;
            }
        }

    }

    /**
     * The single walking-route line on the map, or null; drawSolidLine and removeLine keep at most
     * one at a time.
     */
    private Polyline polyLine;
    /**
     * Price filter chosen in the title bar; null means no filter, and rentalTimeCar reads it to
     * pick which list to search.
     */
    private TitlePriceBean item;

    /**
     * Keeps the price item only while it is selected and clears any drawn route first. Selected,
     * the truncated money value picks the bucket passed to refreshMapViewCar, and a value outside
     * the five cases passes nothing; deselected, the full car list is passed when it has items.
     */
    public void selectedPrice(TitlePriceBean item, boolean isSelected) {
        this.item = isSelected ? item : null;
        removeLine();
        if (isSelected) {
            String strPrice = item.getMoney();
            if (isNotEmpty(strPrice)) {
                double price = Double.valueOf(strPrice);
                int inPrice = (int) price;
                switch (inPrice) {
                    case 9:
                        refreshMapViewCar(priceNineList);
                        break;
                    case 15:
                        refreshMapViewCar(priceFifth);
                        break;
                    case 19:
                        refreshMapViewCar(priceNineth);
                        break;
                    case 25:
                        refreshMapViewCar(priceTwontyFive);
                        break;
                    case 29:
                        refreshMapViewCar(priceTwontyNine);
                        break;
                }
            }
        } else {
            if (listCars != null && listCars.size() > 0) {
                refreshMapViewCar(listCars);
            }
        }
    }

    public void refreshMapViewCar(List<GetCanCarListBean.DataBean.ListBean> list) {
    }

    /**
     * Selected-location pin added by isShowOverlay(true); while it exists, getDrivePlan starts
     * routes from its position instead of the camera target.
     */
    private Marker marker;

    /**
     * Draws the route through the given points in the map_walk_line color. removeLine runs first
     * and nulls polyLine, so the check that follows always passes and the new line replaces any
     * old one.
     */
    public void drawSolidLine(List<Location> locations) {
        removeLine();
        if (polyLine == null) {
            PolylineOptions polyLineOverLay = new PolylineOptions()
                    .addAll(getLatLngs(locations))
                    .color(baseHomeRentalFragment.getActivity().getResources().getColor(R.color.map_walk_line));
            polyLine = baseHomeRentalFragment.tencentMap.addPolyline(polyLineOverLay);
        }
    }

    /**
     * Does nothing when no line is drawn; nulling the field lets drawSolidLine add the next line.
     */
    public void removeLine() {
        if (polyLine != null) {
            polyLine.remove();
            polyLine = null;
        }
    }

    /**
     * Converts route points to map points in the same order, so the polyline follows the route as
     * returned.
     */
    protected List<LatLng> getLatLngs(List<Location> locations) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (Location location : locations) {
            latLngs.add(new LatLng(location.lat, location.lng));
        }
        return latLngs;
    }

    /**
     * Sets the gate read by setVisiblePriceView on every later call.
     */
    public void setShowPriceFunction(boolean yes) {
        if (yes) isShowPriceFuction = true;
        else isShowPriceFuction = false;
    }

    /**
     * Removes every car marker from the map and empties mapCarMarkers.
     */
    public void removeMapCar() {
        if (mapCarMarkers != null && !mapCarMarkers.isEmpty()) {
            for (Marker marker : mapCarMarkers.keySet()) {
                marker.remove();
            }
            mapCarMarkers.clear();
        }
    }

    /**
     * Empties the city, week and airport marker maps, calls remove on every marker in the four
     * lists and redraws the map view. Only the maps are emptied here; the lists keep their
     * entries. mapCarMarkers is not touched, so car markers stay until removeMapCar runs.
     */
    public void removeOtherCurrentionTap() {
        if (!hashMapAir.isEmpty()) hashMapAir.clear();
        if (!hashMapWeek.isEmpty()) hashMapWeek.clear();
        if (!hashMapCity.isEmpty()) hashMapCity.clear();
        if (markersCity != null && markersCity.size() > 0) {
            int citySize = markersCity.size();
            for (int i = 0; i < citySize; i++) {
                markersCity.get(i).remove();
            }
        }
        if (markersFenShi != null && markersFenShi.size() > 0) {
            int fenashiSize = markersFenShi.size();
            for (int i = 0; i < fenashiSize; i++) {
                markersFenShi.get(i).remove();
            }
        }
        if (markersWeek != null && markersWeek.size() > 0) {
            int weekSize = markersWeek.size();
            for (int i = 0; i < weekSize; i++) {
                markersWeek.get(i).remove();
            }
        }
        if (markersAir != null && markersAir.size() > 0) {
            int airSize = markersAir.size();
            for (int i = 0; i < airSize; i++) {
                markersAir.get(i).remove();
            }
        }
        tencentMap.getMapView().invalidate();
    }

    /**
     * Draws the parks for tab 1 or tab 2 and keeps the list for that tab. On the airport tab,
     * parks of type "1" get the airport icon and are collected into airsArrive, and sortArrive
     * then picks the nearest of them. An empty or null list only clears the marker layers. On any
     * other tab no marker is made, and the method returns at the first item after the layers are
     * cleared.
     */
    public void refreshMapViewCarOpenPark(List<OpenParkBean.DataBean> localList) {
        // The car markers belong to tab 0; while they stay, onMarkerClick ignores park markers.
        removeMapCar();
        if (localList != null && localList.size() > 0) {
            switch (currentPosition) {
                case 1:
                    localListWeek = localList;
                    if (markersWeek == null) markersWeek = new ArrayList<>();
                    break;
                case 2:
                    localListAir = localList;
                    if (markersAir == null) markersAir = new ArrayList<>();
                    break;
            }
            // The layers are cleared after the tab's marker list is created, so the new markers
            // can be added to it straight away.
            removeOtherCurrentionTap();
            airsArrive = new ArrayList<>();
            for (int i = 0; i < localList.size(); i++) {
                OpenParkBean.DataBean item = localList.get(i);
                Marker parkMarker = null;
                // Park coordinates are parsed with no empty check; an empty or non-numeric string
                // makes Double.valueOf throw NumberFormatException.
                double latitude = Double.valueOf(item.getParkLatitude());
                double longitude = Double.valueOf(item.getParkLongitude());
                String type = item.getType();
                switch (currentPosition) {
                    case 1:
                        parkMarker = baseHomeRentalFragment.tencentMap.addMarker(new MarkerOptions()
                                .position(new LatLng(latitude, longitude))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_open_park)));//绘制标点
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(type) && type.equals("1")) {
                            airsArrive.add(item);
                            parkMarker = baseHomeRentalFragment.tencentMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(latitude, longitude))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_air_marker)));
                        } else {
                            parkMarker = baseHomeRentalFragment.tencentMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(latitude, longitude))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_open_park)));//绘制标点
                        }
                        break;
                }
                if (parkMarker == null) return;
                parkMarker.setInfoWindowEnable(false);

                // Each marker goes into the list and map of the current tab, so onMarkerClick can
                // find the park that was tapped.
                if (markersWeek != null && (currentPosition == 1)) {
                    markersWeek.add(parkMarker);
                    hashMapWeek.put(parkMarker, item);
                }
                if (markersAir != null && (currentPosition == 2)) {
                    markersAir.add(parkMarker);
                    hashMapAir.put(parkMarker, item);
                }
            }
            sortArrive();
        } else {
            removeOtherCurrentionTap();
        }
    }

    /**
     * Sorts the type "1" parks by straight-line distance from center, nearest first, and stores
     * the nearest in airsArriveItemDis for setArraive. With no such parks the earlier
     * airsArriveItemDis is kept. For example, parks at 900 m and 300 m end up in the order 300 m,
     * 900 m, and the 300 m park is stored.
     */
    private void sortArrive() {
        if (airsArrive.size() > 0) {
            Collections.sort(airsArrive, new Comparator<OpenParkBean.DataBean>() {
                @Override
                public int compare(OpenParkBean.DataBean lhs, OpenParkBean.DataBean rhs) {
                    LatLng latlng = getDisLatLng(lhs);
                    LatLng latlngTo = getDisLatLng(rhs);
                    double dTo = getDistance(latlngTo.latitude, latlngTo.longitude, center.latitude, center.longitude);
                    double dL = getDistance(latlng.latitude, latlng.longitude, center.latitude, center.longitude);
                    int com1;
                    if (dL - dTo == 0) {
                        com1 = 0;
                    } else if (dL - dTo > 0) {
                        com1 = 1;
                    } else {
                        com1 = -1;
                    }
                    return com1;
                }
            });

            airsArriveItemDis = airsArrive.get(0);
        }
    }


    /**
     * Tab  绘制路线
     */
    public void getDrivePlan(Serializable item) {
        // Requests a walking route from the selected-location pin, or from the camera target when
        // there is no pin, to a car or a park; the reply goes to directionResponseListener.
        // Coordinates are narrowed to float, which keeps about seven significant digits, so a
        // longitude such as 116.397128 loses roughly a metre. A car with empty coordinates returns
        // at once, park coordinates are parsed without that check, and any other type is ignored.
        if (item instanceof GetCanCarListBean.DataBean.ListBean) {
            GetCanCarListBean.DataBean.ListBean minDistance = (GetCanCarListBean.DataBean.ListBean) item;
            if (TextUtils.isEmpty(minDistance.getLatitude()) || TextUtils.isEmpty(minDistance.getLongitude())) return;
            double latitude = Double.valueOf(minDistance.getLatitude());
            double longitude = Double.valueOf(minDistance.getLongitude());
            float flatitude = (float) latitude;
            float flongitude = (float) longitude;
            LatLng center;
            if (marker != null) center = marker.getPosition();
            else center = tencentMap.getCameraPosition().target;
            float gpsLat = (float) center.latitude;
            float gpsLon = (float) center.longitude;
            Location start = new Location(gpsLat, gpsLon);
            Location end = new Location(flatitude, flongitude);
            Location[] locations = {start, end};
            TencentSearch tencentSearch = new TencentSearch(activity);
            WalkingParam workingParam = new WalkingParam();
            workingParam.from(locations[0]);
            workingParam.to(locations[1]);
            // timeInfo must already exist when a car is passed here; searAllRoute, onMarkerClick
            // and loadNetData are the places that create it.
            timeInfo.onWalkInfoListener(((GetCanCarListBean.DataBean.ListBean) item).getWalkDistance());
            tencentSearch.getDirection(workingParam, directionResponseListener);
        } else if (item instanceof OpenParkBean.DataBean) {
            OpenParkBean.DataBean minDistance = (OpenParkBean.DataBean) item;
            double latitude = Double.valueOf(minDistance.getParkLatitude());
            double longitude = Double.valueOf(minDistance.getParkLongitude());
            float flatitude = (float) latitude;
            float flongitude = (float) longitude;
            LatLng center;
            if (marker != null) center = marker.getPosition();
            else center = tencentMap.getCameraPosition().target;
            float gpsLat = (float) center.latitude;
            float gpsLon = (float) center.longitude;
            Location start = new Location(gpsLat, gpsLon);
            Location end = new Location(flatitude, flongitude);
            Location[] locations = {start, end};
            TencentSearch tencentSearch = new TencentSearch(activity);
            WalkingParam workingParam = new WalkingParam();
            workingParam.from(locations[0]);
            workingParam.to(locations[1]);
            tencentSearch.getDirection(workingParam, directionResponseListener);
        }
    }

    /**
     * Picks the nearest car within the active price filter, or within the full list when there is
     * no filter. An empty bucket shows a toast instead. A price that matches none of the five
     * cases does nothing at all. With no filter and no cars, the progress dialog is hidden and the
     * "暂无车辆" toast is shown.
     */
    public void rentalTimeCar() {
        if (item != null) {
            Log.i("sssaaaasss","rentalTimeCar-item != null");
            int inPrice;
            String strPrice = item.getMoney();
            if (isNotEmpty(strPrice)) {
                double price = Double.valueOf(strPrice);
                inPrice = (int) price;
                switch (inPrice) {
                    case 9:
                        if (priceNineList != null && priceNineList.size() > 0) {
                            fliterList(priceNineList);
                        } else {
                            noticeTosast();
                        }
                        break;
                    case 15:
                        if (priceFifth != null && priceFifth.size() > 0) {
                            fliterList(priceFifth);
                        } else {
                            noticeTosast();
                        }
                        break;
                    case 19:
                        if (priceNineth != null && priceNineth.size() > 0) {
                            fliterList(priceNineth);
                        } else {
                            noticeTosast();
                        }
                        break;
                    case 25:
                        if (priceTwontyFive != null && priceTwontyFive.size() > 0) {
                            fliterList(priceTwontyFive);
                        } else {
                            noticeTosast();
                        }
                        break;
                    case 29:
                        if (priceTwontyNine != null && priceTwontyNine.size() > 0) {
                            fliterList(priceTwontyNine);
                        } else {
                            noticeTosast();
                        }
                        break;
                }
            }

        } else {
            Log.i("sssaaaasss","rentalTimeCar-item == null");
            if (listCars != null && listCars.size() > 0) {
                fliterList(listCars);
            } else {
                baseHomeRentalFragment.hideDialog();
                baseHomeRentalFragment.toast("暂无车辆");
            }
        }
    }

    /**
     * Shared toast shown for a selected price whose bucket has no cars.
     */
    private void noticeTosast() {
        ToastUtil.showToast(activity, "没有此价格的车");
    }

    /**
     * Finds the car nearest center among those with coordinates and passes it to
     * setTimeCarInfoOneModel. It runs only when the device location is known, although distances
     * are measured from center. A min of 0 marks that no car has been taken yet. For example,
     * distances 300, 120 and 450 keep 300 and then 120, so the car at 120 m is chosen. Without a
     * center it returns without choosing a car or touching the dialog.
     */
    private void fliterList(List<GetCanCarListBean.DataBean.ListBean> selectedList) {
        double min = 0;
        if (baseHomeRentalFragment.mLocation != null) {
            minTimeDistance = null;
            for (GetCanCarListBean.DataBean.ListBean item : selectedList) {
                if (isNotEmpty(item.getLatitude())&& isNotEmpty(item.getLongitude())) {
                    LatLng itemL = getDisLatLng(item);
                    if (center == null) return;
                    double distance = getDistance(itemL.latitude, itemL.longitude, center.latitude, center.longitude);
                    VolleyLog.setTag(TAG);
                    VolleyLog.d("distance>>>>>" + distance);
                    if (min != 0) {
                        if (min > distance) {
                            min = distance;
                            minTimeDistance = item;
                        }
                    } else {
                        min = distance;
                        minTimeDistance = item;
                    }
                    VolleyLog.d("minTimeDistance>>>>>" + minTimeDistance.getCategoryName());
                }
            }
            if (minTimeDistance != null) {
                baseHomeRentalFragment.setTimeCarInfoOneModel(minTimeDistance);
            } else {
                baseHomeRentalFragment.hideDialog();
                baseHomeRentalFragment.toast("暂无车辆");
            }
        }
    }

    /**
     * android.location.Location.distanceBetween writes the distance in metres into results[0];
     * that float is widened to double for the callers.
     */
    public double getDistance(double lat1, double lon1,
                              double lat2, double lon2) {// generally used geo measurement function
        float results[] = new float[1];
        android.location.Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0];
    }


    /**
     * Takes the park nearest the device location rather than center, stores it as the chosen park,
     * switches to full screen and requests the route. With an empty list, minWeekDistance keeps
     * its earlier value and that value is what gets passed on. It does nothing when the device
     * location is unknown.
     */
    public void fliterWeekList(List<OpenParkBean.DataBean> selectedList) {
        double min = 0;
        if (baseHomeRentalFragment.mLocation != null) {
            double fliterLatitude = baseHomeRentalFragment.mLocation.getLatitude();
            double fliterLongtude = baseHomeRentalFragment.mLocation.getLongitude();
            for (OpenParkBean.DataBean item : selectedList) {
                // Multiplying by 1E6 and dividing again gives back the parsed degree value, apart
                // from floating-point rounding.
                double latitude = Double.valueOf(item.getParkLatitude()) * 1E6;
                double longitude = Double.valueOf(item.getParkLongitude()) * 1E6;
                double distance = getDistance(fliterLatitude, fliterLongtude, latitude / 1E6, longitude / 1E6);
                if (min != 0) {
                    if (min > distance) {
                        min = distance;
                        minWeekDistance = item;
                    }
                } else {
                    min = distance;
                    minWeekDistance = item;
                }
            }
            setOpenParkBean(minWeekDistance);
            setVisibleFullScreen(true);
            getDrivePlan(minWeekDistance);
        }
    }

    /**
     * Same nearest-park pass as fliterWeekList, for the airport list, storing the result in
     * minAirDistance.
     */
    public void fliterAirList(List<OpenParkBean.DataBean> selectedList) {
        double min = 0;
        if (baseHomeRentalFragment.mLocation != null) {
            double fliterLatitude = baseHomeRentalFragment.mLocation.getLatitude();
            double fliterLongtude = baseHomeRentalFragment.mLocation.getLongitude();
            for (OpenParkBean.DataBean item : selectedList) {
                double latitude = Double.valueOf(item.getParkLatitude()) * 1E6;
                double longitude = Double.valueOf(item.getParkLongitude()) * 1E6;
                double distance = getDistance(fliterLatitude, fliterLongtude, latitude / 1E6, longitude / 1E6);
                if (min != 0) {
                    if (min > distance) {
                        min = distance;
                        minAirDistance = item;
                    }
                } else {
                    min = distance;
                    minAirDistance = item;
                }
            }
            setOpenParkBean(minAirDistance);
            setVisibleFullScreen(true);
            getDrivePlan(minAirDistance);
        }
    }


    /**
     * 绘制路线
     */
    HttpResponseListener directionResponseListener = new HttpResponseListener() {
        // Only a walking result is used: its first route is drawn, the screen goes full screen,
        // and on tabs 1 and 2 the park dialog opens with the route. On tab 0 only the line is
        // drawn. A null response, or a walking result with no routes, changes nothing.
        @Override
        public void onSuccess(int arg0, Header[] arg1, BaseObject response) {
            if (response == null) {
                return;
            }
            RoutePlanningObject obj = (RoutePlanningObject) response;
            if (obj instanceof WalkingResultObject) {
                WalkingResultObject walkingObj = (WalkingResultObject) obj;
                List<WalkingResultObject.Route> walkRoutes = walkingObj.result.routes;
                if (walkRoutes != null && walkRoutes.size() > 0) {
                    WalkingResultObject.Route walk = walkRoutes.get(0);
                    //获取有效路径
                    setVisibleFullScreen(true);
                    drawSolidLine(walk.polyline);
                    if (currentPosition == 1 || currentPosition == 2) showCarOrPoarInfo(walk);
                }
            }
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            switch (currentPosition) {
                case 1:
                    showCarOrPoarInfo(null);
                    break;
                case 2:
                    showCarOrPoarInfo(null);
                    break;
            }
        }
    };


    public void setCreatNewTimeData(CreateNewOrderOneBean createNewOrderOneBean,String carid) {
    }

    /**
     * On tab 0 this restarts the nearest-cars chain from center. On tabs 1 and 2 it creates a new
     * dialog on every call and shows it in fl_content_map. The chosen park is passed only when
     * openParkBean is set, and with a route it also drops the selected-location pin and hands the
     * route to the dialog. Both park dialogs receive the park through onTransWeekData.
     */
    public void showCarOrPoarInfo(WalkingResultObject.Route walk) {
        switch (currentPosition) {
            case 0:
                calculateGoddSelected(center);
                break;
            case 1:
                weekOpenPark = new WeekRentalDialogFragment();
                weekOpenPark.showFragment(baseHomeRentalFragment.getActivity(), weekOpenPark, R.id.fl_content_map);
                if (openParkBean != null) {
                    weekOpenPark.onTransWeekData(openParkBean, this);
                    if (walk != null) {
                        isShowOverlay(true);
                        weekOpenPark.setRentalWalk(walk);
                    }
                }
                break;
            case 2:
                airOpenPark = new AirportHomeRentalDialogFragment();
                airOpenPark.showFragment(baseHomeRentalFragment.getActivity(), airOpenPark, R.id.fl_content_map);
                if (openParkBean != null) {
                    airOpenPark.onTransWeekData(openParkBean, this);
                    if (walk != null) {
                        isShowOverlay(true);
                        airOpenPark.setRentalWalk(walk);
                    }
                }
                break;
        }

    }

    /**
     * With true, it hides the address bar and center pin and adds the selected-location pin at
     * center only when none exists, so repeated calls do not stack pins. With false, it removes
     * that pin, passes the car list to refreshMapViewCar when it has cars, and shows the center
     * pin and address bar again. While the pin exists, routes start from it.
     */
    public void isShowOverlay(boolean isShowOverLay) {
        if (isShowOverLay) {
            baseHomeRentalFragment.rlAdress.setVisibility(View.GONE);
            baseHomeRentalFragment.ivSelectedPosition.setVisibility(View.GONE);
            if (marker == null) {
                MarkerOptions option = new MarkerOptions()
                        .position(center)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                baseHomeRentalFragment.getActivity().getResources(), R.drawable.ic_selected_location)));
                marker = baseHomeRentalFragment.tencentMap.addMarker(option);
            }
        } else {
            if (marker != null) {
                marker.remove();
                marker = null;
            }
            if (listCars != null && listCars.size() > 0) {
                refreshMapViewCar(listCars);
            }
            baseHomeRentalFragment.ivSelectedPosition.setVisibility(View.VISIBLE);
            baseHomeRentalFragment.rlAdress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the park that showCarOrPoarInfo hands to the week or airport dialog.
     */
    public void setOpenParkBean(OpenParkBean.DataBean localItem) {
        this.openParkBean = localItem;
    }

    public void setOpenParkCateGoryBean(ParkCategoryBean parkCategoryBean) {
    }

    /**
     * Leaves full screen, which restores the browsing controls and hides the panel.
     */
    public void setResetScreen() {
        setVisibleFullScreen(false);
    }

    /**
     * Shows or hides the sliding panel, using the anchor point as a mode flag: 1.0f or 0.7f as set
     * here. Showing with anchor 1.0f collapses the panel. Anchor 0.7f collapses it when hidden or
     * collapsed and anchors it otherwise. Any other anchor is set to 1.0f and collapsed. Hiding
     * moves to anchor 0.7f through COLLAPSED and then HIDDEN. The exact float comparisons match
     * because only these two literals are set in this class.
     */
    public void setShowPannel(boolean isShow) {
        if (isShow) {
            baseHomeRentalFragment.slidingLayout.getAnchorPoint();
            if (baseHomeRentalFragment.slidingLayout.getAnchorPoint() == 1.0f) {
                baseHomeRentalFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else if (baseHomeRentalFragment.slidingLayout.getAnchorPoint() == 0.7f) {
                if (baseHomeRentalFragment.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                    baseHomeRentalFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else if (baseHomeRentalFragment.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    baseHomeRentalFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    baseHomeRentalFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            } else {
                baseHomeRentalFragment.slidingLayout.setAnchorPoint(1.0f);
                baseHomeRentalFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        } else {
            if (baseHomeRentalFragment.slidingLayout.getAnchorPoint() == 1.0f) {
                baseHomeRentalFragment.slidingLayout.setAnchorPoint(0.7f);
                baseHomeRentalFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                baseHomeRentalFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            } else if (baseHomeRentalFragment.slidingLayout.getAnchorPoint() == 0.7f) {
                baseHomeRentalFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            } else {
                baseHomeRentalFragment.slidingLayout.setAnchorPoint(0.7f);
                baseHomeRentalFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                baseHomeRentalFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        }
    }


    /**
     * Keeps panel state and dialog state in step. Anchoring, collapsing or dragging scrolls the
     * content to the top, shows the dialogs' slide views and lets touches be consumed; expanding
     * hides the slide views and sets isScroll to false. Any other state, such as HIDDEN, removes
     * the route line and the selected-location pin and refreshes the car markers.
     */
    public void addPannelListener() {
        baseHomeRentalFragment.slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    if (mScrollView != null) mScrollView.fullScroll(ScrollView.FOCUS_UP);
                    isVisibleSlideView(true);
                    VolleyLog.d("onPanelStateChanged", "ANCHORED<<<<<<<<<<<<");
                    isScroll = true;
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    Log.e("onPanelStateChanged", "COLLAPSED<<<<<<<<<<<<");
                    if (mScrollView != null) mScrollView.fullScroll(ScrollView.FOCUS_UP);
                    isVisibleSlideView(true);
                    isScroll = true;
                } else if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) { //上下滑动,
                    if (mScrollView != null) mScrollView.fullScroll(ScrollView.FOCUS_UP);
                    isVisibleSlideView(true);
                    VolleyLog.d("onPanelStateChanged", "DRAGGING<<<<<<<<<<<<");
                    isScroll = true;
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    isScroll = false;
                    isVisibleSlideView(false);
                    VolleyLog.d("onPanelStateChanged", "EXPANDED<<<<<<<<<<<<");
                } else {
                    isVisibleSlideView(true);
                    removeLine();
                    isShowOverlay(false);
                }
            }
        });
    }

    /**
     * Forwards the flag to each dialog that has been created; dialogs never created are skipped.
     */
    public void isVisibleSlideView(boolean isVisibleSldeView) {
        if (isVisibleSldeView) {
            if (timeInfo != null) timeInfo.setSlideVisible(true);
            if (weekOpenPark != null) weekOpenPark.setSlideVisible(true);
            if (airOpenPark != null) airOpenPark.setSlideVisible(true);
        } else {
            if (timeInfo != null) timeInfo.setSlideVisible(false);
            if (weekOpenPark != null) weekOpenPark.setSlideVisible(false);
            if (airOpenPark != null) airOpenPark.setSlideVisible(false);
        }
    }

    /**
     * Acts only when the host activity is MainActivity; elsewhere the views and the panel are left
     * alone. Full screen hides the browsing controls and toolbar, shows the close button and
     * button row, and opens the panel. Leaving it restores those controls, shows the address bar
     * only above zoom 6.1, shows the price views only on tab 0 and hides the panel. The zoom is
     * read before any change.
     */
    public void setVisibleFullScreen(boolean isFullScreen) {
        float zoom = tencentMap.getCameraPosition().zoom;
        if (baseHomeRentalFragment.getActivity() instanceof MainActivity) {
            justIsFullScreenOrderStatus(isFullScreen);
            if (isFullScreen) {
                baseHomeRentalFragment.ivCloseMap.setVisibility(View.VISIBLE);
                baseHomeRentalFragment.rlAdress.setVisibility(View.GONE);
                baseHomeRentalFragment.llBtnCotainer.setVisibility(View.VISIBLE);
                baseHomeRentalFragment.btnShowLocation.setVisibility(View.GONE);
                baseHomeRentalFragment.tvRentalCar.setVisibility(View.GONE);
                baseHomeRentalFragment.recyclerviewTitle.setVisibility(View.GONE);
                setVisiblePriceView(false);
                baseHomeRentalFragment.setToolbarVisable(View.GONE);
                setShowPannel(true);
            } else {
                if (zoom > 6.1F) {
                    baseHomeRentalFragment.rlAdress.setVisibility(View.VISIBLE);
                }
                baseHomeRentalFragment.recyclerviewTitle.setVisibility(View.VISIBLE);
                baseHomeRentalFragment.setToolbarVisable(View.VISIBLE);
                baseHomeRentalFragment.rlAdress.setVisibility(zoom > 6.1F ? View.VISIBLE : View.GONE);
                baseHomeRentalFragment.llBtnCotainer.setVisibility(View.GONE);
                baseHomeRentalFragment.ivCloseMap.setVisibility(View.GONE);
                baseHomeRentalFragment.btnShowLocation.setVisibility(View.VISIBLE);
                baseHomeRentalFragment.tvRentalCar.setVisibility(View.VISIBLE);
                switch (currentPosition) {
                    case 0:
                        setVisiblePriceView(true);
                        break;
                    default:
                        setVisiblePriceView(false);
                        break;
                }
                setShowPannel(false);
            }
        }
    }

    /**
     * When the price feature is off, both price views are hidden even if asked to show them.
     */
    public void setVisiblePriceView(boolean isVisible) {
        if (isShowPriceFuction) {
            if (isVisible) {
                baseHomeRentalFragment.llHourLayout.setVisibility(View.VISIBLE);
                baseHomeRentalFragment.llTabLine.setVisibility(View.VISIBLE);
            } else {
                baseHomeRentalFragment.llHourLayout.setVisibility(View.GONE);
                baseHomeRentalFragment.llTabLine.setVisibility(View.GONE);
            }
        } else {
            baseHomeRentalFragment.llHourLayout.setVisibility(View.GONE);
            baseHomeRentalFragment.llTabLine.setVisibility(View.GONE);
        }
    }

    /**
     * Outside full screen, the order bar is shown only on tab 0 when the fragment holds a time item.
     */
    private void justIsFullScreenOrderStatus(boolean isFullScreen) {
        // Full screen always hides the order bar, whatever the tab.
        if(isFullScreen) baseHomeRentalFragment.rlHasOrder.setVisibility(View.GONE);
        else {
            if(currentPosition == 0 && baseHomeRentalFragment.timeItem!=null){
                baseHomeRentalFragment.rlHasOrder.setVisibility(View.VISIBLE);
            }else {
                baseHomeRentalFragment.rlHasOrder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the dialog's scroll view, opens the panel and installs a touch listener that acts
     * only while the panel is expanded. At the top of the content, a finger moving up (for example
     * from y 400 to 300, a delta of -100) sets isScroll true so the touch is consumed; moving down
     * sets it false so the view scrolls. Every touch returns isScroll, so outside the expanded
     * state the panel listener's value decides.
     */
    @Override
    public void onCallBackScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
        setShowPannel(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            public float down;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (baseHomeRentalFragment.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            down = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int scrollY = view.getScrollY();
                            int height = view.getHeight();
                            int scrollViewMeasuredHeight = mScrollView.getChildAt(0).getMeasuredHeight();
                            if (scrollY == 0) {
                                float moveY = event.getY();
                                if (moveY - down < 0) isScroll = true;
                                else isScroll = false;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            down = 0;
                            break;
                    }
                }
                return isScroll;
            }
        });
    }

    /**
     * Both views receive the same LayoutParams instance.
     */
    public void btnShowLocation() {
        // Pins the views to the parent's bottom edge, centred horizontally; because they share one
        // params object, a later change to it moves both.
        RelativeLayout.LayoutParams retentalCarPar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        retentalCarPar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        retentalCarPar.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        baseHomeRentalFragment.tvRentalCar.setLayoutParams(retentalCarPar);
        baseHomeRentalFragment.btnShowLocation.setLayoutParams(retentalCarPar);
    }


    /**
     * Returns the index of the car nearest dragLatLng. On equal distance the car with the larger
     * carLife wins. For example, distances 200, 150 and 150 with carLife 80 for the first 150 and
     * 120 for the second pick the third car and return 2. The list must be non-empty and every car
     * needs coordinates; carLife values that are present must parse as int.
     */
    public int getMinDistanceDragSelectPosition(List<GetCanCarListBean.DataBean.ListBean> dragListGoods, LatLng dragLatLng) {
        GetCanCarListBean.DataBean.ListBean dragMinDistance = null;
        double minOldDistance = 0;
        int size = dragListGoods.size();
        for (int i = 0; i < size; i++) {
            GetCanCarListBean.DataBean.ListBean dragItem = dragListGoods.get(i);
            LatLng latlng = getDisLatLng(dragItem);
            double distanceBetween = getDistance(latlng.latitude,latlng.longitude,dragLatLng.latitude,dragLatLng.longitude);
            if (minOldDistance != 0) {
                if (minOldDistance > distanceBetween) {
                    minOldDistance = distanceBetween;
                    dragMinDistance = dragItem;
                    VolleyLog.d("距离不相同");
                } else if (minOldDistance == distanceBetween) {
                    VolleyLog.d("距离相同");
                    String xuhang = dragMinDistance.getCarLife();
                    String newXuhang = dragItem.getCarLife();
                    if (isNotEmpty(xuhang)&&isNotEmpty(newXuhang)) {
                        int oldxhang = Integer.valueOf(xuhang);
                        int iNewXuHang = Integer.valueOf(newXuhang);
                        if (iNewXuHang > oldxhang) {
                            minOldDistance = distanceBetween;
                            dragMinDistance = dragItem;
                        }
                    }
                }
            } else {
                minOldDistance = distanceBetween;
                dragMinDistance = dragItem;
            }
        }
        VolleyLog.d("vollery" + dragMinDistance.getCategoryName());
        int dragSelection = getSelectedPosition(dragListGoods, dragMinDistance);
        VolleyLog.d("vollery==" + dragMinDistance.getCategoryName() + "==dragSelection==" + dragSelection);
        return dragSelection;
    }

    /**
     * @param center 气泡中心
     */
    public void calculateGoddSelected(LatLng center) {
        // Keeps cars with coordinates, sorts them by straight-line distance from the given point,
        // keeps the nearest five, resets the chain state and starts the walking-route chain. A
        // coordinate that fails to parse counts as 0 in the comparator, so that car is measured
        // from (0, 0). With no cars, the dialog is hidden and the "暂无车辆" toast is shown.
        List<GetCanCarListBean.DataBean.ListBean> listGoodSelected = new ArrayList<>();
        List<GetCanCarListBean.DataBean.ListBean> range = new ArrayList<>();
        if (listCars != null && listCars.size() > 0) {
            List<GetCanCarListBean.DataBean.ListBean> temp = new ArrayList<>();
            for (GetCanCarListBean.DataBean.ListBean item:listCars){
                if(isNotEmpty(item.getLatitude())&&isNotEmpty(item.getLongitude())){
                    temp.add(item);
                }
            }
            listGoodSelected.clear();
            listGoodSelected.addAll(temp);

                int rangeSize = listGoodSelected.size();
                if (rangeSize > 0) {
                    Collections.sort(listGoodSelected, new Comparator<GetCanCarListBean.DataBean.ListBean>() {
                        @Override
                        public int compare(GetCanCarListBean.DataBean.ListBean lhs, GetCanCarListBean.DataBean.ListBean rhs) {
                            String latitudeA = lhs.getLatitude();
                            String longitudeA = lhs.getLongitude();
                            String latitudeB = rhs.getLatitude();
                            String longitudeB = rhs.getLongitude();
                            double latA = 0;
                            double lgtA = 0;
                            double latB = 0;
                            double lgtB = 0;
                            try {
                                latA = Double.valueOf(latitudeA);
                                lgtA = Double.valueOf(longitudeA);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                latB = Double.valueOf(latitudeB);
                                lgtB = Double.valueOf(longitudeB);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            double disA = getDistance(latA,lgtA,center.latitude,center.longitude);
                            double disB = getDistance(latB,lgtB,center.latitude,center.longitude);
                            return Double.compare(disA,disB);
                        }
                    });
                    // subList returns a view of the sorted list, so the route chain, the walking
                    // sort and listGoodsCar all work on that view; eight cars become the nearest
                    // five.
                    if (listGoodSelected.size() > 5) listGoodSelected = listGoodSelected.subList(0, 5);
                    m = 0;
                    isAll = false;
                    searAllRoute(listGoodSelected);
                } else {
                    baseHomeRentalFragment.hideDialog();
                    baseHomeRentalFragment.toast("暂无车辆");
                }
            }else { baseHomeRentalFragment.hideDialog();
            baseHomeRentalFragment.toast("暂无车辆");}
    }

    /**
     * Index of the car whose route the chain is fetching; reset to 0 by calculateGoddSelected
     * before each new chain.
     */
    int m = 0;
    /**
     * Set true once the last route has arrived, after which searAllRoute does nothing until
     * calculateGoddSelected resets it.
     */
    boolean isAll = false;

    /**
     * Walking routes are fetched one at a time. Each success stores the route on its bean,
     * advances m and calls this method again. After the last bean it sorts by walking distance and
     * opens the time-rental dialog. A failure stops the chain at that car, closes the progress
     * dialog and shows the message. The start point is the center field, not the argument given to
     * calculateGoddSelected.
     */
    private void searAllRoute(final List<GetCanCarListBean.DataBean.ListBean> listGoodSelected) {
        // Nothing happens while isAll is true. Each call routes from center to car m, with both
        // points narrowed to float. A null response ends the chain without hiding the progress
        // dialog. A walking result must contain at least one route, because the first is read
        // without a size check.
        if (!isAll) {
            final GetCanCarListBean.DataBean.ListBean bean = listGoodSelected.get(m);
            WalkingParam workingParam = new WalkingParam();
            float gpsLat = (float) center.latitude;
            float gpsLon = (float) center.longitude;
            double latitude = Double.valueOf(listGoodSelected.get(m).getLatitude());
            double longitude = Double.valueOf(listGoodSelected.get(m).getLongitude());
            float flatitude = (float) latitude;
            float flongitude = (float) longitude;
            Location start = new Location(gpsLat, gpsLon);
            Location end = new Location(flatitude, flongitude);
            Location[] locations = {start, end};
            workingParam.from(locations[0]);
            workingParam.to(locations[1]);
            tencentSearch.getDirection(workingParam, new HttpResponseListener() {
                @Override
                public void onSuccess(int i, Header[] arg1, BaseObject response) {
                    if (response == null) {
                        return;
                    }
                    RoutePlanningObject obj = (RoutePlanningObject) response;
                    if (obj instanceof WalkingResultObject) {
                        WalkingResultObject walkingObj = (WalkingResultObject) obj;
                        List<WalkingResultObject.Route> walkRoutes = walkingObj.result.routes;
                        // The route is kept on the bean itself, so sorByWalkDistance and the
                        // dialog can read its distance later.
                        bean.setWalkDistance(walkRoutes.get(0));
                        m++;
                        if (m < listGoodSelected.size()) {
                            searAllRoute(listGoodSelected);
                        } else if (m == listGoodSelected.size()) {
                            isAll = true;
                            baseHomeRentalFragment.hideDialog();
                            sorByWalkDistance(listGoodSelected);
                            // Once every car has a route, a new dialog opens with this manager
                            // registered as its scroll callback, the screen goes full screen, and
                            // the sorted list is passed with position 0, the car with the shortest
                            // walk.
                            timeInfo = new TimeHomeRentalDialogFragment();
                            timeInfo.setScrollViewInstance(MainTabManager.this);
                            timeInfo.showFragment(baseHomeRentalFragment.getActivity(), timeInfo, R.id.fl_content_map);
                            int selectedPosition = 0;
                            setVisibleFullScreen(true);

                            if (listGoodsCar != null && listGoodsCar.size() > 0) {
                                refreshMapViewCar(listGoodsCar);
                                isShowOverlay(true);
                                timeInfo.onTransData(listGoodsCar, null, selectedPosition);

                            }
                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    Log.i("TAG", s);
                    baseHomeRentalFragment.hideDialog();
                    baseHomeRentalFragment.toast(s);
                }
            });
        }
    }

    // 按步行距离排序，距离相同时续航多的在前
    private void sorByWalkDistance(List<GetCanCarListBean.DataBean.ListBean> listGoodSelected) {
        // Sorts in place and keeps the result in listGoodsCar. For example, A with walk 300 and
        // life 100 against B with walk 300 and life 150: compare(A, B) finds 100 >= 150 false and
        // returns 1, so B comes first. Each carLife must parse as int and each car must already
        // hold a walking route, or the comparator throws.
        Collections.sort(listGoodSelected, new Comparator<GetCanCarListBean.DataBean.ListBean>() {
            @Override
            public int compare(GetCanCarListBean.DataBean.ListBean lhs, GetCanCarListBean.DataBean.ListBean rhs) {
                int i = 1;
                float walkA = lhs.getWalkDistance().distance;
                float walkB = rhs.getWalkDistance().distance;
                int xuhangA = Integer.valueOf(lhs.getCarLife());
                int xuhangB = Integer.valueOf(rhs.getCarLife());
                if (walkA == walkB) {
                    if(xuhangA>=xuhangB){
                        i = -1;
                    }
                } else {
                    if (walkA > walkB) { // 左侧比右侧位置靠后
                        i = 1;
                    }else {
                        i = -1;
                    }
                }
                return i;
            }
        });
        listGoodsCar = listGoodSelected;
    }

    /**
     * Drops duplicates by putting the list into a HashSet, so what counts as a duplicate depends
     * on the bean's equals and hashCode, and the output follows the set's iteration order rather
     * than the input order.
     */
    public static List<GetCanCarListBean.DataBean.ListBean> singleElement(List<GetCanCarListBean.DataBean.ListBean> al) {
        List<GetCanCarListBean.DataBean.ListBean> newAl = new ArrayList<GetCanCarListBean.DataBean.ListBean>();
        HashSet<GetCanCarListBean.DataBean.ListBean> hashSet = new HashSet<GetCanCarListBean.DataBean.ListBean>(al);
        Iterator<GetCanCarListBean.DataBean.ListBean> iterator = hashSet.iterator();
        while (iterator.hasNext()) {
            newAl.add(iterator.next());
        }
        return newAl;
    }


    /**
     * Reads coordinates from a car or a park bean; the result is null when either coordinate is
     * empty or the object is neither type.
     */
    @Nullable
    private LatLng getDisLatLng(Serializable itemCate) {
        String lat = null;
        String lon = null;
        if (itemCate instanceof GetCanCarListBean.DataBean.ListBean) {
            GetCanCarListBean.DataBean.ListBean getCarItem = (GetCanCarListBean.DataBean.ListBean) itemCate;
            lat = getCarItem.getLatitude();
            lon = getCarItem.getLongitude();
        } else if (itemCate instanceof OpenParkBean.DataBean) {
            OpenParkBean.DataBean getCarItem = (OpenParkBean.DataBean) itemCate;
            lat = getCarItem.getParkLatitude();
            lon = ((OpenParkBean.DataBean) itemCate).getParkLongitude();
        }
        LatLng latLng = null;
        if (isNotEmpty(lat) && isNotEmpty(lon)) {
            double dLat = Double.valueOf(lat);
            double dLon = Double.valueOf(lon);
            latLng = new LatLng(dLat, dLon);
        }
        return latLng;
    }

    private void calculateRange(LatLng center, List<GetCanCarListBean.DataBean.ListBean> range, int recenterCar) {
        for (int i = 0; i < recenterCar; i++) {//将这个只是半径500内的车获取出来，进行比较
            GetCanCarListBean.DataBean.ListBean itemLocal = listCars.get(i);
            String latitude = itemLocal.getLatitude();
            if (isNotEmpty(latitude)) {
                String longitude = itemLocal.getLongitude();
                if (isNotEmpty(longitude)) {
                    double dLat = Double.valueOf(latitude);
                    double dLon = Double.valueOf(longitude);
                    LatLng latLng = new LatLng(dLat, dLon);
                    double distanceBetween = getDistance(center.latitude, center.longitude, latLng.latitude, latLng.longitude);
                    if (distanceBetween <= DISTANCE_MIDDLE) range.add(itemLocal);
                }
            }
        }
    }

    /**
     * Overrides the car that markerClick and setTimeCarInfoOneModel use.
     */
    public void setSelectionTimeItem(GetCanCarListBean.DataBean.ListBean minTimeDistance) {
        this.minTimeDistance = minTimeDistance;
        VolleyLog.setTag(TAG);
    }

    private boolean isClickTap;

    public void setClickTap(boolean isClickTap) {
        this.isClickTap = isClickTap;
    }

    /**
     * Exposes the fragment so dialogs holding this manager can reach the same views.
     */
    public BaseHomeRentalFragment getBaseHomeRentalFragment() {
        return baseHomeRentalFragment;
    }


    /**
     * Context for the search clients in the constructor and getDrivePlan, and for the no-price
     * toast.
     */
    private Activity activity;
    private OpenParkBean.DataBean openParkBean;
    /**
     * Nearest type "1" park of the airport tab, set by sortArrive and routed to by setArraive.
     */
    private OpenParkBean.DataBean airsArriveItemDis;
    /**
     * Dialogs last created by showCarOrPoarInfo and the car-list flows; isVisibleSlideView
     * forwards to each that is not null.
     */
    private WeekRentalDialogFragment weekOpenPark;
    /**
     * Type "1" parks of the airport tab, rebuilt on every park refresh and sorted by sortArrive.
     */
    private ArrayList<OpenParkBean.DataBean> airsArrive;
    /**
     * Bean behind the last tapped car marker; markerClick looks it up in listCars by id.
     */
    private GetMapCarListBean.DataBean.ListBean clickMapCar;
    TimeHomeRentalDialogFragment timeInfo;
    private AirportHomeRentalDialogFragment airOpenPark;
    /**
     * Up to five nearest cars sorted by walking distance, set by sorByWalkDistance and shown in
     * the time-rental dialog.
     */
    public List<GetCanCarListBean.DataBean.ListBean> listGoodsCar;

    /**
     * Finds the tapped car in listCars by id and hands it to setTimeCarInfoOneModel. Without a
     * match, minTimeDistance keeps its earlier value and that is what is sent. listCars must be
     * non-null whenever a car has been tapped.
     */
    public void markerClick() {
        if (clickMapCar != null) {
            for (GetCanCarListBean.DataBean.ListBean car : listCars) {
                if (TextUtils.equals(clickMapCar.getId(), car.getId())) {
                    setSelectionTimeItem(car);
                    break;
                }
            }
            baseHomeRentalFragment.setTimeCarInfoOneModel(minTimeDistance);
        }
    }

    /**
     * Every tap returns true except a non-car tap while car markers exist. A user ID of "-1" opens
     * LoginActivity instead. A tapped car already in listCars opens the dialog directly; otherwise
     * it is fetched by id. A park tap goes full screen and routes to it. A city tap saves the
     * city, sets currentCity and animates the camera there.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (UserData.getUserID().equals("-1")) {
            baseHomeRentalFragment.gotoActivity(LoginActivity.class);
        } else {
            if (!mapCarMarkers.isEmpty()) {
                clickMapCar = mapCarMarkers.get(marker);
                if (clickMapCar == null) {
                    return false;
                }
                List<GetCanCarListBean.DataBean.ListBean> carList = new ArrayList<>();
                if (listCars != null && listCars.size() > 0) {
                    for (GetCanCarListBean.DataBean.ListBean car : listCars) {
                        if (TextUtils.equals(clickMapCar.getId(), car.getId())) {
                            carList.add(car);
                            break;
                        }
                    }
                }
                if (carList.isEmpty()) {//需要去网络搜索
                    getRentalCarListModel(clickMapCar.getId(), true);
                } else {
                    timeInfo = new TimeHomeRentalDialogFragment();
                    timeInfo.setScrollViewInstance(MainTabManager.this);
                    timeInfo.showFragment(baseHomeRentalFragment.getActivity(), timeInfo, R.id.fl_content_map);
                    timeInfo.onTransData(carList, null, 0);
                }
            }
            if (!hashMapWeek.isEmpty()) {
                minWeekDistance = hashMapWeek.get(marker);
                if (minWeekDistance != null) {
                    setVisibleFullScreen(true);
                    setOpenParkBean(minWeekDistance);
                    getDrivePlan(minWeekDistance);
                }
            }
            if (!hashMapAir.isEmpty()) {
                minAirDistance = hashMapAir.get(marker);
                if (minAirDistance != null) {
                    setVisibleFullScreen(true);
                    setOpenParkBean(minAirDistance);
                    getDrivePlan(minAirDistance);
                }
            }

            if (!hashMapCity.isEmpty() && hashMapCity.get(marker) != null) {
                CityBean.DataEntity.ListEntity selectCity = hashMapCity.get(marker);
                MyApplication.currentCity = selectCity.getCityName();
                ShareCityBean shareCityBean = new ShareCityBean();
                shareCityBean.setCityId(selectCity.getId());
                shareCityBean.setCityName(selectCity.getCityName());
                UserData.saveCity(shareCityBean);
                String lat = selectCity.getCityLatitude();
                String lon = selectCity.getCityLongitude();
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                    double dLat = Double.parseDouble(lat);
                    double dLon = Double.parseDouble(lon);
                    LatLng latLng = new LatLng(dLat, dLon);
                    // Zoom 15 is above the 6.1 threshold used in this class, so the new view
                    // counts as the tab view rather than the city overview.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15.0f, 0f, 0f));
                    tencentMap.animateCamera(cameraUpdate);
                }
            }
        }
        return true;
    }

    /**
     * Shows the searching placeholder until refreshTabData's reply replaces it; a failed geocode
     * leaves the placeholder in place.
     */
    public void redadAdress() {

        baseHomeRentalFragment.setAdressLocation("正在搜索所选位置...");
        refreshTabData(false);

    }

    /**
     * Reverse-geocodes center with POIs and puts the address in the address bar. A city change, or
     * a tab click, triggers a reload: when the new city is in cityList, all markers and cached
     * lists are cleared in place and the fragment reloads the current tab for that city id; when
     * it is not, only the markers are cleared. city is updated either way, so panning within city
     * A does nothing, and entering an unlisted city B clears the map once. Failures are ignored.
     */
    public void refreshTabData(final boolean clicktab) {
        TencentSearch tencentSearch = new TencentSearch(baseHomeRentalFragment.getActivity());
        float cLat = (float) center.latitude;
        float cLog = (float) center.longitude;
        Location location = new Location(cLat, cLog);
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam().location(location).get_poi(true);
        tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, BaseObject response) {
                if (response == null) {
                    return;
                }
                Geo2AddressResultObject obj = (Geo2AddressResultObject) response;
                String adress = obj.result.address;
                baseHomeRentalFragment.setAdressLocation(adress);
                String localcity = obj.result.ad_info.city;
                MyApplication.currentCity = localcity;
                if (clicktab || city == null || !city.equals(localcity)) {
                    city = localcity;
                    CityBean.DataEntity.ListEntity isHasCarCity = null;
                    if (cityList != null && cityList.size() > 0) {
                        int citySize = cityList.size();
                        for (int i = 0; i < citySize; i++) {
                            CityBean.DataEntity.ListEntity cityItem = cityList.get(i);
                            String cityName = cityItem.getCityName();
                            if (!TextUtils.isEmpty(localcity) && localcity.equals(cityName)) {
                                isHasCarCity = cityItem;
                                MyApplication.currentCity = localcity;
                                break;
                            }
                        }
                    }
                    if (isHasCarCity != null) {
                        removeOtherCurrentionTap();
                        if (listCars != null) listCars.clear();
                        if (localListWeek != null) localListWeek.clear();
                        if (localListAir != null) localListAir.clear();
                        baseHomeRentalFragment.setRefreshSwitchModel(currentPosition, isHasCarCity.getId());
                    } else {
                        removeOtherCurrentionTap();
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            }
        });
    }

    /**
     * Routes to the nearest type "1" park found by sortArrive; with none found it does nothing.
     */
    public void setArraive() {
        if (airsArriveItemDis != null) {
            setVisibleFullScreen(true);
            setOpenParkBean(airsArriveItemDis);
            getDrivePlan(airsArriveItemDis);
        }
    }

    /**
     * Routes to the airport park chosen last, by fliterAirList or a marker tap; with none chosen
     * it does nothing.
     */
    public void setGo() {
        if (minAirDistance != null) {
            setVisibleFullScreen(true);
            setOpenParkBean(minAirDistance);
            getDrivePlan(minAirDistance);
        }
    }

    /**
     * Synchronized on this manager. It clears the city and park layers and then adds a marker for
     * each car with coordinates, keeping it in mapCarMarkers for taps. Markers already in
     * mapCarMarkers stay, since this only adds. A parse failure on either coordinate puts that
     * marker at (0, 0). An isOpenEvent of 0 gets the normal car icon, and any other value the
     * event icon.
     */
    public synchronized void refreshMapCars(List<GetMapCarListBean.DataBean.ListBean> mapCars) {
        removeOtherCurrentionTap();
        if (mapCars == null || mapCars.isEmpty()) {
            return;
        }
        int size = mapCars.size();
        for (int i = 0; i < size; i++) {
            GetMapCarListBean.DataBean.ListBean item = mapCars.get(i);
            if (!TextUtils.isEmpty(item.getLatitude()) && !TextUtils.isEmpty(item.getLongitude())) {
                double latitude = 0;
                double longitude = 0;
                try {
                    latitude = Double.valueOf(item.getLatitude());
                    longitude = Double.valueOf(item.getLongitude());
                } catch (Exception e) {
                    latitude = 0;
                }
                Marker carMarker = baseHomeRentalFragment.tencentMap.addMarker(new MarkerOptions());
                carMarker.setPosition(new LatLng(latitude, longitude));
                if (item.getIsOpenEvent() == 0) {
                    carMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_location));
                } else {
                    carMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_onevent_car_location));
                }
                carMarker.setInfoWindowEnable(false);
                carMarker.showInfoWindow();
                mapCarMarkers.put(carMarker, item);
            }
        }


    }

    /**
     * Builds the single-car request with the city id and car id, then adds a token computed from
     * the request path and the map as it stands, so the token is added last. The progress dialog
     * shows only when asked, and the reply arrives in loadNetData under GET_CAR_BY_ID.
     */
    public void getRentalCarListModel(String carID, boolean isShowDialog){
        RequestMap requestMap = new RequestMap();
        if(isShowDialog)baseHomeRentalFragment.showDialog("正在获取车辆信息...");
        requestMap.put("cityId", UserData.getCityId());
        requestMap.put("id",carID);
        requestMap.put("token",MD5.getToken("/vehicle/canRentCarList", requestMap));
        mainTabManager.setGetCarFinish(false);
        new GetCanCarListModel(this,requestMap,GET_CAR_BY_ID);
    }

    /**
     * Only GET_CAR_BY_ID is handled, and o must then be a GetCanCarListBean. With code "10000" and
     * a non-empty list, a new time-rental dialog opens at position 0; an empty list shows a
     * not-found toast; any other code shows nothing. The progress dialog is hidden in each of
     * these cases.
     */
    @Override
    public void loadNetData(Object o, int actionId) {
        switch (actionId){
            case GET_CAR_BY_ID:
                GetCanCarListBean canCar = (GetCanCarListBean)o;
                if(TextUtils.equals(canCar.getCode(),"10000")){
                    List<GetCanCarListBean.DataBean.ListBean> carList = canCar.getData().getList();
                    if(carList!=null&&!carList.isEmpty()){
                        timeInfo = new TimeHomeRentalDialogFragment();
                        timeInfo.setScrollViewInstance(MainTabManager.this);
                        timeInfo.showFragment(baseHomeRentalFragment.getActivity(), timeInfo, R.id.fl_content_map);
                        timeInfo.onTransData(carList, null, 0);
                    }else{
                        baseHomeRentalFragment.toast("没有查到该车辆信息");
                    }
                }
                baseHomeRentalFragment.hideDialog();
                break;
        }
    }
}
