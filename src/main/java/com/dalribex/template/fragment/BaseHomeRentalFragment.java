/*
 * Runs the home map screen for three rental tabs: time rental, week rental and airport rental. It
 * draws the user's position and heading on a Tencent map, a row of title tabs, a price row and a
 * panel for the user's current order. Each network request is sent with this fragment as the
 * listener and an integer action id, and every response comes back through loadNetData, which
 * switches on that id. Most handlers check currentPosition so that a late response for another tab
 * does not change the screen. The usual chain is: onResume starts location, the first fix asks for
 * the GPS city, and the saved city id then drives the map-car or park requests. Car lists,
 * selections and full-screen state live in the shared MainTabManager, which this fragment and its
 * callbacks both read and change.
 */
package com.dalribex.template.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.dalribex.template.MyApplication;
import com.dalribex.template.R;
import com.dalribex.template.adapter.HomeTitleTabRentalFragmentAdapter;
import com.dalribex.template.adapter.TimeRentalFragmentAdapter;
import com.dalribex.template.bean.AdveriseBean;
import com.dalribex.template.bean.CityBean;
import com.dalribex.template.bean.CreateNewOrderOneBean;
import com.dalribex.template.bean.GetCanCarListBean;
import com.dalribex.template.bean.GetMapCarListBean;
import com.dalribex.template.bean.GpsCityBean;
import com.dalribex.template.bean.IsCompanyBean;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.bean.OrderBean;
import com.dalribex.template.bean.ParkCategoryBean;
import com.dalribex.template.bean.ShareCityBean;
import com.dalribex.template.bean.TitleHomeTabBean;
import com.dalribex.template.bean.TitlePriceBean;
import com.dalribex.template.helper.MainTabManager;
import com.dalribex.template.iconstant.ICallBackCity;
import com.dalribex.template.iconstant.IClickRight;
import com.dalribex.template.model.AdveriseModel;
import com.dalribex.template.model.CityModel;
import com.dalribex.template.model.CreateNewOrderOneModel;
import com.dalribex.template.model.GetCanCarListModel;
import com.dalribex.template.model.GetMapCarListModel;
import com.dalribex.template.model.GpsModel;
import com.dalribex.template.model.IsCompanyModel;
import com.dalribex.template.model.OpenParkModel;
import com.dalribex.template.model.OrderModel;
import com.dalribex.template.ui.activity.LogActivity;
import com.dalribex.template.ui.activity.LoginActivity;
import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.ui.activity.OrderDetailActivity;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.CommonUtil;
import com.dalribex.template.utils.MD5;
import com.dalribex.template.utils.UtilTools;
import com.spi.library.fragment.BaseFragment;
import com.spi.library.view.slidepanel.SlidingUpPanelLayout;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import commonlibrary.ApiRequest.InterfaceRequestError;
import commonlibrary.event.EventBus;
import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;
import commonlibrary.volley.VolleyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 类描述：分时 就是get button 以及 title tab
 */
public class BaseHomeRentalFragment extends BaseFragment implements TencentLocationListener, SensorEventListener, InterfaceLoadData, HomeTitleTabRentalFragmentAdapter.OnItemSelectedListener, TimeRentalFragmentAdapter.OnItemSelectedListener, IClickRight, InterfaceRequestError {

    /**
     * Root of the inflated layout, kept so onDestroyView can detach it from whatever parent it was
     * added to.
     */
    private View view;
    public RecyclerView recyclerview;
    public Button tvRentalCar;
    public LinearLayout llHourLayout;
    public ImageView ivCar;
    public TextView tvCarInfo;
    public TextView tvOrderStatus;
    public TextView tvPrice;
    public RelativeLayout rlHasOrder;
    private LinearLayoutManager linearLayoutManager;
    public TimeRentalFragmentAdapter adapter;
    private HomeTitleTabRentalFragmentAdapter homeTabTitleAdapter;
    public RecyclerView recyclerviewTitle;
    public RelativeLayout rlItem;
    public View llTabLine;
    public FrameLayout flContentMap;
    public RelativeLayout llViewMap;
    public ImageView ivCloseMap;
    public SlidingUpPanelLayout slidingLayout;
    LinearLayout dragview;
    public MapView mapView;
    public SensorManager sensorManager;
    public ImageView ivSelectedPosition;
    TextView ivTitle;
    Toolbar toolbar;
    /**
     * Selected price entries. The same map instance is handed to TimeRentalFragmentAdapter, so
     * clearing it here clears the adapter's selection; the adapter is then told through
     * notifyDataSetChanged.
     */
    HashMap<Integer, TitlePriceBean> hashMap = new LinkedHashMap<>();
    /**
     * Holds only the selected title tab, keyed by currentPosition. It is passed by reference to
     * HomeTitleTabRentalFragmentAdapter.
     */
    HashMap<Integer, TitleHomeTabBean> hashMapTab = new LinkedHashMap<>();
    public Sensor oritationSensor;
    public TencentLocationManager mLocationManager;
    public Marker myLocation;
    private Circle accuracy;
    /**
     * True until the first good location fix; only that first fix moves the camera and starts the
     * GPS-city request. Nothing shown sets it back to true, so this happens once per fragment
     * instance.
     */
    private boolean isFirstLocate = true;
    public TencentLocationRequest locationRequest;
    public TencentMap tencentMap;
    public String mRequestParams;
    public TencentLocation mLocation;
    private MenuItem itemMenu;
    public LinearLayout llBottomBtnLoc;
    public ImageButton btnShowLocation;
    public Button btnRentalCar;
    public Button btnPreMoney;
    /**
     * Index of the selected tab: 0 is time rental, 1 is week rental, 2 is airport rental. Every
     * switch in this class uses these three values.
     */
    private int currentPosition = 0;
    public LinearLayout llBtnCotainer;
    /**
     * Set by setCurrentOrder: true only on tab 0. It decides whether the price row adapter is
     * built and whether price selections are cleared.
     */
    private boolean isHasPriceTitle = false;
    public RelativeLayout rlAdress;
    TextView tvAdressLocation;
    public List<CityBean.DataEntity.ListEntity> cityList;
    private boolean isClickMarker = false;
    /**
     * Null until the first successful fix. Camera moves that return to the user check it first.
     */
    public LatLng latLng;
    /**
     * Positions of the three tabs built by initTabData. They match the values of currentPosition.
     */
    private static final int TIME_ID = 0;
    private static final int WEEK_ID = 1;
    private static final int AIR_ID = 2;
    /**
     * Action ids for order-list responses per tab. loadNetData handles WEEK and AIR; callers
     * choose them through setSelectOrderModel(model).
     */
    public static final int TIME = 11;
    public static final int WEEK = 13;
    public static final int AIR = 12;
    public MainTabManager mainTabManager;
    private MyApplication mApplication;
    // 获取附近车辆列表
    private static final int GET_MAP_CAR_LIST = 17;
    // 获取分时/gps/city 如果code=10006 则清空mainmanager
    private static final int GET_GPS_CITY_INFO_MODEL = 0;
    // 分时租，附近列表 车辆信息
    private static final int GET_CAR_LIST_MODEL = 4;
    /**
     * Action id for the park-category response. It leads to a route plan toward the stored week or
     * airport park.
     */
    private static final int CATEGORY_MODEL = 8;
    /**
     * 周租的出车网点
     */
    private static final int GET_WEEK_CR_LIST_MODEL = 6;
    /**
     * 机场预约车
     */
    private static final int GET_AIR_CR_LIST_MODEL = 9;

    /**
     * Action id for the create-order response sent by setModelCreateOneRequest.
     */
    private static final int SHOW_TIME_CAR_ONE = 7;
    /**
     * Action id for the order list loaded by onResume and refreshOrder. Its handler fills
     * timeItem.
     */
    private static final int FLATER_CAR_ORDER = 5;
    /**
     * Order status codes compared with the integer value of getOrderstatus() in initStatus.
     * WAIT_GET_CAR is also compared as the string "0" in justWaitOrderStatus. These values overlap
     * with action ids, but each set is used in a different switch.
     */
    private static final int ALREADY_SEND_CAR = 20;
    private static final int WAIT_GET_CAR = 0;
    private static final int ALREADY_GET_CAR = 10;
    private static final int ALREADY_SCRAP = 40;
    private static final int ALREADY_COMLETE = 50;
    private static final int WAIT_PAY = 30;
    /**
     * Set to true once the location permission is found or granted. resetRefresh reads it to
     * decide between a toast and a camera move.
     */
    public boolean isHasLocationPermission;
    /**
     * Car chosen in setTimeCarInfoOneModel. The SHOW_TIME_CAR_ONE handler uses it as the route
     * target.
     */
    private GetCanCarListBean.DataBean.ListBean minTimeDistance;
    private ShareCityBean shareCityBean;
    private List<OpenParkBean.DataBean> listWeekPark;
    private List<OpenParkBean.DataBean> listAirPark;
    private OpenParkBean.DataBean minWeekDistance;
    private OpenParkBean.DataBean minWeekAirDistance;

    /**
     * 是否是企业用户
     */
    private static final int IS_COMPANY = 18;
    /**
     * Action id for the advertisement list that is requested once from onCreateView.
     */
    private static final int ADVERTISEMENT_ACTION_ID = 16;
    private String carid;
    /**
     * The user's current order on each tab, or null. setCurrentOrder and onOrderClick read the one
     * for the current tab, and resetOrderStatus nulls all three before each reload.
     */
    public OrderBean.DataEntity.ListEntity timeItem;
    public OrderBean.DataEntity.ListEntity weekItem;
    public OrderBean.DataEntity.ListEntity airItem;

    public void setClickMarker(boolean clickMarker) {
        isClickMarker = clickMarker;
    }

    /**
     * Set when the rent button is tapped while the rental car list is still loading. The
     * GET_CAR_LIST_MODEL handler then calls reantalCar, which clears the flag again.
     */
    private boolean isShowCarDialog = false;

    /**
     * Opens the order for the current tab. An order is opened only when its id is non-empty, and
     * on tabs 0 and 1 also its status; without an order the panel is hidden. justWaitOrderStatus
     * picks the screen to open.
     */
    public void onOrderClick() {
        switch (currentPosition) {
            case 0:
                if (timeItem != null) {
                    String orderId = timeItem.getId();
                    if (isNotEmpty(orderId)) {
                        String status = timeItem.getOrderstatus();
                        if (isNotEmpty(status)) {
                            justWaitOrderStatus(orderId, status);
                        }
                    }
                } else {
                    rlHasOrder.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (weekItem != null) {
                    String orderId = weekItem.getId();
                    if (isNotEmpty(orderId)) {
                        String status = weekItem.getOrderstatus();
                        if (isNotEmpty(status)) {
                            justWaitOrderStatus(orderId, status);
                        }
                    }
                } else {
                    rlHasOrder.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (airItem != null) {
                    String orderId = airItem.getId();
                    if (isNotEmpty(orderId)) {
                        String status = airItem.getOrderstatus();
                        justWaitOrderStatus(orderId, status);
                    }
                } else {
                    rlHasOrder.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Leaves full-screen mode through the manager. It is wired to the close icon on the map.
     */
    public void onClickClose() {
        mainTabManager.setVisibleFullScreen(false);
    }

    /**
     * Looks up every view this fragment uses, then wires the order panel to onOrderClick and the
     * close icon to onClickClose. This must run before any method that touches these fields, which
     * is why onCreateView calls it right after inflating.
     */
    @Override
    public void bindView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        btnShowLocation = (ImageButton) view.findViewById(R.id.btn_show_location);
        tvRentalCar = (Button) view.findViewById(R.id.tv_rental_car);
        llHourLayout = (LinearLayout) view.findViewById(R.id.ll_hour_layout);
        ivCar = (ImageView) view.findViewById(R.id.iv_car);
        tvCarInfo = (TextView) view.findViewById(R.id.tv_car_info);
        tvOrderStatus = (TextView) view.findViewById(R.id.tv_order_status);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        rlHasOrder = (RelativeLayout) view.findViewById(R.id.rl_has_order);
        recyclerviewTitle = (RecyclerView) view.findViewById(R.id.recyclerview_title);
        rlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
        llTabLine = view.findViewById(R.id.ll_tab_line);
        flContentMap = (FrameLayout) view.findViewById(R.id.fl_content_map);
        llViewMap = (RelativeLayout) view.findViewById(R.id.ll_view_map);
        ivCloseMap = (ImageView) view.findViewById(R.id.iv_close_map);
        slidingLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        dragview = (LinearLayout) view.findViewById(R.id.dragview);
        ivSelectedPosition = (ImageView) view.findViewById(R.id.iv_selected_position);
        ivTitle = (TextView) view.findViewById(R.id.iv_title);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        llBottomBtnLoc = (LinearLayout) view.findViewById(R.id.ll_bottom_btn_loc);
        btnRentalCar = (Button) view.findViewById(R.id.btn_rental_car);
        btnPreMoney = (Button) view.findViewById(R.id.btn_pre_money);
        llBtnCotainer = (LinearLayout) view.findViewById(R.id.ll_btn_cotainer);
        mapView = (MapView) view.findViewById(R.id.map_view);
        tvAdressLocation = (TextView) view.findViewById(R.id.tv_adress_location);
        rlAdress = (RelativeLayout) view.findViewById(R.id.rl_adress);
        rlHasOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderClick();
            }
        });
        ivCloseMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickClose();
            }
        });
    }

    /**
     * Empty no-argument overload. The real binding happens in bindView(View).
     */
    @Override
    public void bindView() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the application object. The cast needs the activity's application to be a
        // MyApplication.
        mApplication = (MyApplication) getActivity().getApplication();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params of the root come from the layout itself.
        // The view is attached later by the fragment machinery.
        view = inflater.inflate(R.layout.fragment_basehome_rental, null);
        // Paired with unregister in onDestroyView. While registered, the onEventMainThread methods
        // receive search and park events.
        EventBus.getDefault().register(this);
        bindView(view);
        initGetAdverise();
        // Rent button flow. A user ID of "-1" goes to LoginActivity. With cars already listed,
        // reantalCar runs at once. With an empty list, reantalCar also runs at once if the last
        // fetch finished; otherwise the list is fetched with a dialog and isShowCarDialog makes
        // the response continue the booking.
        tvRentalCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("-1", UserData.getUserID())) {
                    gotoActivity(LoginActivity.class);
                } else if (mainTabManager.getListCars() == null || mainTabManager.getListCars().isEmpty()) {
                    if (mainTabManager.isGetCarFinish()) {
                        reantalCar();
                        Log.i("sssaaaasss", "cile 2");
                    } else {
                        isShowCarDialog = true;
                        getRentalCarListModel(UserData.getCityId(), true);
                        Log.i("sssaaaasss", "cile 3");
                    }
                } else {
                    reantalCar();
                    Log.i("sssaaaasss", "cile 1");
                }
            }
        });
        // Takes the map from the view. Later calls use tencentMap without a null check, so the
        // layout must contain map_view.
        if (mapView != null) {
            tencentMap = mapView.getMap();
        }
        // Only inside MainActivity does the toolbar become the action bar with the user icon as
        // the home indicator.
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setSupportActionBar(toolbar);
            mainActivity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_user);
        }
        // Gets the shared tab manager for this activity and fragment. Later calls in this method
        // and in the listeners assume it is set.
        mainTabManager = MainTabManager.getMainTabManager(getActivity(), this);
        // Reuses a city list already held by this instance; otherwise setCityModle loads all
        // cities and gives them to the manager when they arrive.
        if (cityList != null && cityList.size() >= 0) {
            mainTabManager.setCityList(cityList);
        } else {
            setCityModle();
        }
        // Syncs the manager to the current tab and starts with the price function and panel hidden
        // before the tabs are drawn.
        mainTabManager.setCurrentPosition(currentPosition);
        mainTabManager.setShowPriceFunction(false);
        mainTabManager.setShowPannel(false);
        mainTabManager.addPannelListener();
        // The order matters. setCurrentOrder sets isHasPriceTitle before justHasPriceTitle reads
        // it, so the price adapter is built only when the view is created on tab 0. initMapView
        // prepares the sensor and location manager that onResume later starts.
        if (isAdded()) {
            initTitleTab();
            setCurrentOrder();
            justHasPriceTitle();
            initMapView();
            bindListener();
        }
        // In test builds, a long press on the title opens LogActivity. Returning false lets other
        // long-click handling still run.
        if (MyApplication.isTest) {
            ivTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    BaseHomeRentalFragment.this.startActivity(new Intent(getActivity(), LogActivity.class));
                    return false;
                }
            });
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    /**
     * Resolves the theme's actionBarSize into pixels for the current display. It returns 0 when
     * the theme does not define that attribute.
     */
    private int getToolBarheight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(
                android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(
                    tv.data, getActivity().getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * 标题栏Tab
     */
    private void initTitleTab() {
        if (isAdded()) {
            // Tab strip width is three fifths of the screen using integer division. For a width of
            // 1080: 1080 / 5 = 216, times 3 = 648 px; for 1084 the remainder is dropped, giving
            // 648 as well.
            int itemWidth = CommonUtil.getWidth(getActivity()) / 5 * 3;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, (int) (getResources().getDimension(R.dimen.home_title)));
            // Top margin equal to the toolbar height places the tab strip just below the toolbar.
            layoutParams.topMargin = getToolBarheight();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            recyclerviewTitle.setLayoutParams(layoutParams);
            initRecyViewManager(recyclerviewTitle);
            // Resets the selection so only the current tab is marked. The adapter reads the same
            // map.
            if (!hashMapTab.isEmpty()) {
                hashMapTab.clear();
            }
            List<TitleHomeTabBean> tabData = initTabData();
            hashMapTab.put(currentPosition, tabData.get(currentPosition));
            // The adapter is created only once per fragment instance. Later calls rebuild tabData,
            // but only hashMapTab and the listener reach the existing adapter.
            if (homeTabTitleAdapter == null) {
                homeTabTitleAdapter = new HomeTitleTabRentalFragmentAdapter(getActivity(), tabData, hashMapTab);
            }
            homeTabTitleAdapter.setTabItemSelectedListener(this);
            recyclerviewTitle.setAdapter(homeTabTitleAdapter);
        }


    }

    /**
     * 地图的配置信息
     */
    private void initMapView() {
        // Prepares the orientation sensor and the location manager in GCJ-02 coordinates. Updates
        // only start in startLocation, called from onResume.
        if (isAdded()) {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            oritationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            mLocationManager = TencentLocationManager.getInstance(getActivity());
            mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
            locationRequest = TencentLocationRequest.create();
        }
    }

    /**
     * Continues a booking on the current tab. Tab 0 shows a dialog and lets the manager rent a
     * time car. Tabs 1 and 2 pass their park lists to the manager only when those lists are
     * non-empty, so nothing happens before the park response has arrived.
     */
    public void reantalCar() {
        Log.i("sssaaaasss", "reantalCar 1");
        isShowCarDialog = false;
        if (UserData.getUserID().equals("-1")) {
            gotoActivity(LoginActivity.class);
        } else {
            switch (currentPosition) {
                case 0:

                    showDialog();
                    mainTabManager.rentalTimeCar();

                    Log.i("sssaaaasss", "6");
                    break;
                case 1:

                    if (listWeekPark != null && listWeekPark.size() > 0) {
                        mainTabManager.fliterWeekList(listWeekPark);
                    }
                    Log.i("sssaaaasss", "7");
                    break;
                case 2:
                    if (listAirPark != null && listAirPark.size() > 0) {
                        mainTabManager.fliterAirList(listAirPark);
                    }

                    Log.i("sssaaaasss", "8");
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds the price row only while the current tab shows prices, which is tab 0.
     */
    private void justHasPriceTitle() {
        if (hasPriceTitle()) {
            initRecyclerView();
        }
    }

    /**
     * 初始化时间列表
     */
    private void initRecyclerView() {
        if (isAdded()) {
            initRecyViewManager(recyclerview);
            // Clears old price selections so the new adapter starts with none selected.
            if (!hashMap.isEmpty()) {
                hashMap.clear();
            }
            adapter = new TimeRentalFragmentAdapter(getActivity(), initData(), hashMap);
            recyclerview.setAdapter(adapter);
        }
    }

    /**
     * Gives the list a new horizontal LinearLayoutManager. Both the tab strip and the price row
     * use this.
     */
    private void initRecyViewManager(RecyclerView recycleView) {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 初始化Tab Item数据
     * 首页标题栏的数据
     */
    private List<TitleHomeTabBean> initTabData() {
        List<TitleHomeTabBean> list = new ArrayList<>();
        // Builds exactly three tab items in order 0, 1, 2 so the list index equals the tab
        // position. Each has a title, selected and unselected icons, red selected text and black
        // unselected text.
        for (int i = 0; i < 3; i++) {
            TitleHomeTabBean item = new TitleHomeTabBean();
            switch (i) {
                case TIME_ID:
                    item.setTitle("分时租");
                    item.setImageSelected(R.drawable.ic_hour_rental_selected);
                    item.setUnImageSelected(R.drawable.ic_hour_rental_unselected);
                    item.setTitleColorSelected(getResources().getColor(R.color.red));
                    item.setUnTitleColorSelected(getResources().getColor(R.color.black));
                    break;
                case WEEK_ID:
                    item.setTitle("预约周租");
                    item.setImageSelected(R.drawable.ic_week_rental_selected);
                    item.setUnImageSelected(R.drawable.ic_week_rental_unselected);
                    item.setTitleColorSelected(getResources().getColor(R.color.red));
                    item.setUnTitleColorSelected(getResources().getColor(R.color.black));
                    break;
                case AIR_ID:
                    item.setTitle("预约机场用车");
                    item.setImageSelected(R.drawable.ic_air_rental_selected);
                    item.setUnImageSelected(R.drawable.ic_air_rental_unselected);
                    item.setTitleColorSelected(getResources().getColor(R.color.red));
                    item.setUnTitleColorSelected(getResources().getColor(R.color.black));
                    break;
            }
            list.add(item);
        }
        return list;
    }


    /**
     * Handles each location update. Only ERROR_OK results are used. It stores the fix, publishes
     * the position to MyApplication and EventBus, creates the position marker and an invisible
     * accuracy circle on the first use, and moves both on every fix. The first fix also zooms to
     * level 15, sets the city on the manager and asks the server for the GPS city.
     */
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            mLocation = location;
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The position is shared through a static field and an EventBus post, so other parts
            // of the app get it without holding this fragment.
            MyApplication.latLng = latLng;
            EventBus.getDefault().post(latLng);
            // The marker is added once and then only moved. It cannot be dragged or clicked so it
            // does not compete with car markers.
            if (myLocation == null) {
                myLocation = tencentMap.addMarker(
                        new MarkerOptions().
                                title("我的位置").
                                position(latLng).
                                icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_location)).draggable(false));
                myLocation.setClickable(false);
            }
            // The circle uses the fix accuracy as its radius with transparent fill and stroke. It
            // stays invisible but is kept centered on the user.
            if (accuracy == null) {
                accuracy = tencentMap.addCircle(new CircleOptions().center(latLng).radius(location.getAccuracy()).fillColor(Color.TRANSPARENT).strokeWidth(0).strokeColor(Color.TRANSPARENT));
            }
            accuracy.setFillColor(Color.TRANSPARENT);
            accuracy.setStrokeColor(Color.TRANSPARENT);
            accuracy.setRadius(location.getAccuracy());
            myLocation.setPosition(latLng);
            accuracy.setCenter(latLng);
            // Runs only on the first fix. A copy of the coordinates is used for the camera and for
            // setGpsLocalModel, and the flag is cleared before the request so later fixes skip
            // this block.
            if (isFirstLocate) {
                LatLng latLngTwo = new LatLng(location.getLatitude(), location.getLongitude());
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLngTwo, 15, 0, 0));
                tencentMap.animateCamera(update);
                isFirstLocate = false;
                // The city name from the fix is given to the manager before the camera-change
                // listener is added. The city id comes later from the GPS-city response.
                mainTabManager.setCity(mLocation.getCity());
                mainTabManager.setAddMapCamerChange();
                String latitude = String.valueOf(location.getLatitude());
                String longitude = String.valueOf(location.getLongitude());
                setGpsLocalModel(latitude, longitude, latLngTwo);
            }
        }
    }

    /**
     * 设置中心点
     *
     * @param latitude
     * @param longitude
     * @param latLng
     */
    public void setGpsLocalModel(String latitude, String longitude, LatLng latLng) {
        // When the price row is shown, price selections are cleared because the car list will be
        // reloaded for the new city.
        if(hasPriceTitle()) {
            if (!hashMap.isEmpty()) {
                hashMap.clear();
            }
        }
        setCenterZoom(latLng);
        // accuracy must already exist, so this must be called after onLocationChanged has added
        // the circle, as the first-fix path does.
        accuracy.setCenter(latLng);
        RequestMap requestMap = new RequestMap();
        Log.i("sssaaaasss", "latitude-" + latitude + "-longitude-" + longitude);
        requestMap.put("lat", latitude);
        requestMap.put("lng", longitude);
        // The token is computed from the path and the map after lat and lng are put. The response
        // arrives in loadNetData under GET_GPS_CITY_INFO_MODEL.
        requestMap.put("token", MD5.getToken("/city/gpsCity", requestMap));
        GpsModel gpsModel = new GpsModel(this, requestMap, GET_GPS_CITY_INFO_MODEL);
    }

    /**
     * Only moves the accuracy circle's center; the camera is not touched.
     */
    private void setCenterZoom(LatLng latLng) {
        accuracy.setCenter(latLng);
    }

    /**
     * Reloads the data for one tab in the given city, and only inside MainActivity. Each branch
     * first resets the manager's screen state. Tab 0 loads map cars, tab 1 loads week parks with
     * orderType "2", and tab 2 loads airport parks through getOpenAirParkModel.
     */
    public void setRefreshSwitchModel(int currentPosition, String cityId) {
        if (getActivity() instanceof MainActivity) {
            switch (currentPosition) {
                case 0:
                    mainTabManager.setResetScreen();
                    getCarListModel(cityId);
                    break;
                case 1:
                    mainTabManager.setResetScreen();
                    // Shows the network dialog while the week parks load. The response goes to
                    // GET_WEEK_CR_LIST_MODEL.
                    RequestMap requestMap = new RequestMap();
                    requestMap.setShowNetDialog(getActivity());
                    requestMap.put("cityId", cityId);
                    requestMap.put("orderType", "2");
                    requestMap.put("token", MD5.getToken("/carRental/openPark", requestMap));
                    new OpenParkModel(this, requestMap, GET_WEEK_CR_LIST_MODEL);
                    break;
                case 2:
                    mainTabManager.setResetScreen();
                    getOpenAirParkModel(cityId);
                    break;
            }
        }
    }

    /**
     * Asks for the advertisement list with imagesType "2". The ADVERTISEMENT_ACTION_ID handler
     * shows a dialog if any entry has an image.
     */
    private void initGetAdverise() {
        RequestMap requestMap = new RequestMap();
        requestMap.put("imagesType", "2");
        requestMap.put("token", MD5.getToken("/advertisement/advertisementList", requestMap));
        new AdveriseModel(this, requestMap, ADVERTISEMENT_ACTION_ID);
    }

    /**
     * 获取汽车列表
     *
     * @param cityId
     */
    private void getCarListModel(String cityId) {
        // Loads the cars drawn as map markers for a city. When that list is non-empty, its handler
        // chains to getRentalCarListModel.
        RequestMap requestMap = new RequestMap();
        requestMap.put("cityId", cityId);
        requestMap.put("token", MD5.getToken("/vehicle/canRentCars", requestMap));
        new GetMapCarListModel(this, requestMap, GET_MAP_CAR_LIST);
    }

    /**
     * 获取车辆列表
     *
     * @param cityId
     * @param isShowDialog
     */
    public void getRentalCarListModel(String cityId, boolean isShowDialog) {
        // Loads the rentable car list that the manager uses for booking. getCarFinish is set to
        // false before sending and back to true by the GET_CAR_LIST_MODEL handler or by
        // onErrorCallBack, so it is false while a request is in flight.
        RequestMap requestMap = new RequestMap();
        if (isShowDialog)
            showDialog(getActivity(), true, "正在获取车辆信息...");
        requestMap.put("cityId", cityId);
        requestMap.put("token", MD5.getToken("/vehicle/canRentCarList", requestMap));
        mainTabManager.setGetCarFinish(false);
        GetCanCarListModel getCanCarListModel = new GetCanCarListModel(this, requestMap, GET_CAR_LIST_MODEL);
    }


    /**
     * 初始化数据
     */
    private List<TitlePriceBean> initData() {
        // Builds the five fixed price entries. Money goes from "9" to "29" in the order 9, 15, 19,
        // 25, 29, and all share the same time label.
        List<TitlePriceBean> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            TitlePriceBean item = new TitlePriceBean();
            switch (i) {
                case 0:
                    item.setMoney("9");
                    item.setTime("30分钟");
                    break;
                case 1:
                    item.setMoney("15");
                    item.setTime("30分钟");
                    break;
                case 2:
                    item.setMoney("19");
                    item.setTime("30分钟");
                    break;
                case 3:
                    item.setMoney("25");
                    item.setTime("30分钟");
                    break;
                case 4:
                    item.setMoney("29");
                    item.setTime("30分钟");
                    break;

            }
            list.add(item);
        }
        return list;
    }


    /**
     * Read by justHasPriceTitle and setGpsLocalModel. Its value changes only in setCurrentOrder.
     */
    public boolean hasPriceTitle() {
        return isHasPriceTitle;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the root view because it is kept in a field. The cast expects the root to still
        // have a parent.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);// 需要先清除parent
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards permission results to PermissionsManager so the PermissionsResultAction given
        // in onResume gets onGranted or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the toolbar title, resumes the map, and sets full-screen mode to match the
        // sliding panel: a hidden panel turns it off, any other state turns it on.
        if (getActivity() instanceof MainActivity) {
            toolbar.setTitle("");
        }
        if (mapView != null) mapView.onResume();
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            mainTabManager.setVisibleFullScreen(false);
        } else {
            mainTabManager.setVisibleFullScreen(true);
        }
        // Only the coarse location permission is checked, but both fine and coarse are requested
        // when it is missing. On denial a toast explains that location is needed and location is
        // not started.
        boolean hasPermission = PermissionsManager.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasPermission) {
            startLocation();
            isHasLocationPermission = true;
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    startLocation();
                    isHasLocationPermission = true;
                }

                @Override
                public void onDenied(String permission) {
                    toast("需要定位权限才能订车");
                }
            });
        }
        // Each resume clears the three stored orders and reloads the order list under
        // FLATER_CAR_ORDER.
        setSelectOrderModel(FLATER_CAR_ORDER);
        String cityId = UserData.getCityId();
        // With a saved city id, the current tab's data and the rental car list are reloaded
        // without a dialog. With no saved id, these wait for the GPS-city response.
        if (isNotEmpty(cityId)) {
            setRefreshSwitchModel(currentPosition, cityId);
            getRentalCarListModel(cityId, false);
        }
        // Any user ID other than "-1" also gets a company-customer check.
        String userID = UserData.getUserID();
        if (!TextUtils.equals(userID, "-1")) {
            getUserIsCompany(userID);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
        // Location updates and the sensor stop while paused; onResume starts them again.
        stopLocation();
    }

    /**
     * Stops location updates and the orientation listener. Called from onPause and onDestroy, so
     * it may run twice.
     */
    private void stopLocation() {
        if (mLocationManager != null)
            mLocationManager.removeUpdates(this);
        sensorManager.unregisterListener(this);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // Rotates the position marker to values[0] of the orientation sensor, the azimuth in
        // degrees. Events before the first fix are ignored because the marker does not exist yet.
        if (myLocation != null) {
            myLocation.setRotation(event.values[0]);
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Starts updates every 5000 ms with a fresh request. It records a readable description of the
     * request and coordinate type, and registers the orientation sensor at normal rate.
     */
    private void startLocation() {
        locationRequest = TencentLocationRequest.create();
        locationRequest.setInterval(5000);
        mLocationManager.requestLocationUpdates(locationRequest, this);
        // mRequestParams only holds text for display or logging; the request itself does not use
        // it.
        mRequestParams = locationRequest.toString() + ", 坐标系="
                + posToString(mLocationManager.getCoordinateType());
        justIsOpenGps();
        sensorManager.registerListener(this, oritationSensor, SensorManager.SENSOR_DELAY_NORMAL);

    }


    /**
     * Returns the label for GCJ-02 or WGS-84, and the third label for any other value.
     */
    private String posToString(int coordinateType) {
        return coordinateType == TencentLocationManager.COORDINATE_TYPE_GCJ02 ? "国测局坐标(火星坐标)"
                : coordinateType == TencentLocationManager.COORDINATE_TYPE_WGS84 ? "WGS84坐标(GPS坐标, 地球坐标)"
                : "非法坐标";
    }

    /**
     * Destroys the map and nulls the field so the lifecycle methods that check mapView skip it
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        stopLocation();
    }

    protected void bindListener() {

        // The locate button clears the route, reloads orders and the tab data, moves the camera
        // back to the user, and reloads the rental car list when a city id is saved.
        btnShowLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRefresh();
                String cityId = UserData.getCityId();
                if (isNotEmpty(cityId)) {
                    getRentalCarListModel(cityId, false);
                }
            }
        });
    }

    /**
     * Clears the route line and reloads orders and the current tab's data. The camera only moves
     * back to the user once location permission was granted and the first fix has come.
     */
    private void resetRefresh() {
        mainTabManager.removeLine();
        refreshOrder();
        String cityId = UserData.getCityId();
        if (isNotEmpty(cityId)) {
            setRefreshSwitchModel(currentPosition, cityId);
        }
        if (!isHasLocationPermission) {
            toast("需要定位权限才能订车");
        } else if (latLng != null) {
            CameraUpdate cameraUpdate = getCameraUpdateTap();
            tencentMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Time rental zooms to 15 and week or airport rental zooms out to 11. Any other position
     * returns null. latLng is null until the first fix, so callers move the camera only after it.
     */
    @Nullable
    private CameraUpdate getCameraUpdateTap() {
        CameraUpdate cameraUpdate = null;
        switch (currentPosition) {
            case 0:
                cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0));
                break;
            case 1:
            case 2:
                cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 11, 0, 0));
                break;
        }
        return cameraUpdate;
    }

    /**
     * Registers for updates again with the same request and logs a fixed message for result codes
     * 0 to 3. Any other code is not logged.
     */
    private void justIsOpenGps() {
        int error = mLocationManager.requestLocationUpdates(locationRequest, this);
        switch (error) {
            case 0:
                VolleyLog.e("location", "成功注册监听器");
                break;
            case 1:
                VolleyLog.e("location", "设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                VolleyLog.e("location", "manifest 中配置的 key 不正确");
                break;
            case 3:
                VolleyLog.e("location", "自动加载libtencentloc.so失败");
                break;
        }
    }

    /**
     * 待取车的订单进入行程详情，其余进入订单详情
     *
     * @param orderId
     * @param status
     */
    private void justWaitOrderStatus(String orderId, String status) {
        // WAIT_GET_CAR + "" is the string "0", so only a status exactly equal to "0" opens
        // OrderLineDetailActivity. Any other non-empty or empty status opens OrderDetailActivity
        // without the flag.
        if (isNotEmpty(status) && status.equals(WAIT_GET_CAR + "")) {
            OrderLineDetailActivity.skipToOrderLineDetailActivity(getActivity(), orderId);
        } else {
            OrderDetailActivity.skipToActivity(getActivity(), orderId, false);
        }
    }


    /**
     * Like setSelectOrderModel(FLATER_CAR_ORDER) but with a visible dialog and without clearing
     * the stored orders first. Logged-out users send nothing.
     */
    private void refreshOrder() {
        RequestMap request = new RequestMap();
        if (!UserData.getUserID().equals("-1")) {
            showDialog(getActivity(), true);
            request.put("customerId", UserData.getUserID());
            request.put("token", MD5.getToken("/order/getOrderList", request));
            // orderStatus is put after the token is computed, so getToken receives a map without
            // it. Moving this line would change what the token is built from.
            request.put("orderStatus", "1");
            new OrderModel(this, request, FLATER_CAR_ORDER);
        }
    }

    /**
     * Clears the stored orders and hides the panel before loading, so the panel shows again only
     * if the response finds an order. The model argument becomes the action id, which decides
     * which loadNetData branch handles the list.
     */
    public void setSelectOrderModel(int model) {
        resetOrderStatus();
        RequestMap request = new RequestMap();
        if (!UserData.getUserID().equals("-1")) {
            request.put("customerId", UserData.getUserID());
            request.put("token", MD5.getToken("/order/getOrderList", request));
            request.put("orderStatus", "1");
            new OrderModel(this, request, model);
        }
    }

    /**
     * Handles every response by action id. Inside MainActivity the activity's dialog is dismissed
     * first, whatever the id. Branches that change the screen check currentPosition so late
     * responses for another tab are ignored.
     */
    @Override
    public void loadNetData(Object data, int actionId) {
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.dismissDialog();
        }
        switch (actionId) {
            // On the airport tab, the first order whose reserveOrder is "1" shows the panel and
            // goes to isHasOrderData; the loop stops there.
            case AIR:
                if (currentPosition == 2) {
                    mainTabManager.removeOtherCurrentionTap();
                    OrderBean orderBean2 = (OrderBean) data;
                    if (orderBean2.getCode().equals("10000")) {
                        OrderBean.DataEntity entity = orderBean2.getData();
                        if (data != null) {
                            List<OrderBean.DataEntity.ListEntity> localList = entity.getList();
                            if (localList != null && localList.size() > 0) {
                                int size = localList.size();
                                for (int i = 0; i < size; i++) {
                                    OrderBean.DataEntity.ListEntity item = localList.get(i);
                                    String orderReserve = item.getReserveOrder();
                                    if ("1".equals(orderReserve)) {
                                        rlHasOrder.setVisibility(View.VISIBLE);
                                        isHasOrderData(item, orderReserve);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // A city with a non-empty id and name is saved to UserData. Tab 0 then loads map cars,
            // and tabs 1 and 2 reload their own parks.
            case GET_GPS_CITY_INFO_MODEL:
                GpsCityBean gpsCityBean = (GpsCityBean) data;
                if (gpsCityBean != null) {
                    if (gpsCityBean.getCode().equals("10000")) {
                        GpsCityBean.DataEntity cityInfo = gpsCityBean.getData();
                        String cityId = cityInfo.getId();
                        String cityName = cityInfo.getCityName();
                        if (!TextUtils.isEmpty(cityId) && isNotEmpty(cityName)) {
                            if (shareCityBean == null) {
                                shareCityBean = new ShareCityBean();
                            }
                            shareCityBean.setCityName(cityName);
                            shareCityBean.setCityId(cityId);
                            UserData.saveCity(shareCityBean);
                            // The week and airport tabs load their parks instead of the map cars.
                            if (currentPosition == 0) getCarListModel(cityId);
                            else setRefreshSwitchModel(currentPosition, cityId);
                        }
                    } else if (TextUtils.equals(gpsCityBean.getCode(), "10006")) {
                        mainTabManager.setListCars(null);
                    }
                }
                break;

            case GET_CAR_LIST_MODEL:
                Log.i("sssaaaasss", "1");
                // The fetch is marked finished whatever the tab, so a later tap on the rent button
                // does not wait for it. The list itself is applied only on tab 0.
                mainTabManager.setGetCarFinish(true);
                if (currentPosition == 0) {
                    Log.i("sssaaaasss", "2");
                    mainTabManager.removeOtherCurrentionTap();
                    mainTabManager.setSelectionTimeItem(null);
                    GetCanCarListBean canCar = (GetCanCarListBean) data;
                    if (canCar != null) {

                        Log.i("sssaaaasss", "3");
                        if ("10000".equals(canCar.getCode())) {
                            GetCanCarListBean.DataBean dataCar = canCar.getData();

                            if (dataCar == null)
                                return;
                            Log.i("sssaaaasss", "4-dataCar.getList()-" + (dataCar.getList() == null ? 0 : dataCar.getList().size()));
                            List<GetCanCarListBean.DataBean.ListBean> listCars = dataCar.getList();

                            mainTabManager.setListCars(listCars);

                            // New cars make old price selections invalid. The adapter is refreshed
                            // to show none selected, and the listener is set again.
                            if (!hashMap.isEmpty()) {
                                hashMap.clear();
                            }
                            adapter.notifyDataSetChanged();
                            adapter.setPriceItemSelectedListener(this);
                            // Continues the booking the user started while the list was loading,
                            // as set in the rent button listener.
                            if(isShowCarDialog){
                                reantalCar();
                            }
                        }
                        dismissDialog();

                        Log.i("sssaaaasss", "5");
                    }
                }
                break;
            case SHOW_TIME_CAR_ONE:
                // After a create-order response with code "10000", full screen is shown and, given
                // a car id, the manager gets the order data and plans a route to the chosen car.
                CreateNewOrderOneBean createNewOrderOneBean = (CreateNewOrderOneBean) data;
                if (createNewOrderOneBean != null && createNewOrderOneBean.getCode().equals("10000")) {
                    mainTabManager.setVisibleFullScreen(true);
                    if (isNotEmpty(carid)) {
                        mainTabManager.setCreatNewTimeData(createNewOrderOneBean, carid);
                        mainTabManager.getDrivePlan(minTimeDistance);
                    }
                }
                break;
            case FLATER_CAR_ORDER:
                OrderBean orderBean = (OrderBean) data;
                if (orderBean.getCode().equals("10000")) {
                    OrderBean.DataEntity entity = orderBean.getData();
                    if (entity != null) {
                        List<OrderBean.DataEntity.ListEntity> localList = entity.getList();
                        if (localList != null && localList.size() > 0) {
                            int size = localList.size();
                            // Every order with reserveOrder "0" is assigned in turn, so with
                            // several such orders the last one in the list becomes timeItem. The
                            // panel shows only while tab 0 is current.
                            for (int i = 0; i < size; i++) {
                                OrderBean.DataEntity.ListEntity local = localList.get(i);
                                String orderReserve = local.getReserveOrder();
                                if ("0".equals(orderReserve)) {
                                    timeItem = local;
                                    if (currentPosition == 0) {
                                        if (rlHasOrder != null) {
                                            rlHasOrder.setVisibility(View.VISIBLE);
                                        }
                                        initStatus(timeItem, tvOrderStatus);
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            case GET_WEEK_CR_LIST_MODEL:
                // The week park list replaces the stored one and is drawn on the map. reantalCar
                // later filters this same list.
                OpenParkBean openPark = (OpenParkBean) data;
                if (openPark != null && openPark.getCode() == Integer.valueOf("10000")) {
                    List<OpenParkBean.DataBean> openParkList = openPark.getData();
                    if (openParkList != null) {
                        listWeekPark = openParkList;
                        mainTabManager.refreshMapViewCarOpenPark(listWeekPark);
                    }
                }
                break;
            case GET_AIR_CR_LIST_MODEL:
                OpenParkBean openParkAir = (OpenParkBean) data;
                if (openParkAir != null && String.valueOf(openParkAir.getCode()).equals("10000")) {
                    List<OpenParkBean.DataBean> openParkList = openParkAir.getData();
                    if (openParkList != null) {
                        listAirPark = openParkList;
                        mainTabManager.refreshMapViewCarOpenPark(listAirPark);
                    }
                }
                break;
            case CATEGORY_MODEL:
                // Code "10000" turns on full screen; on tab 1 or 2 the category goes to the
                // manager and a route is planned to that tab's stored park.
                ParkCategoryBean parkCategoryBean = (ParkCategoryBean) data;
                if (parkCategoryBean.getCode().equals("10000")) {
                    mainTabManager.setVisibleFullScreen(true);
                    switch (currentPosition) {
                        case 1:
                            mainTabManager.setOpenParkCateGoryBean(parkCategoryBean);
                            mainTabManager.getDrivePlan(minWeekDistance);
                            break;
                        case 2:
                            mainTabManager.setOpenParkCateGoryBean(parkCategoryBean);
                            mainTabManager.getDrivePlan(minWeekAirDistance);
                            break;
                    }
                }

                break;
            case IS_COMPANY:
                // Stores the company flag and company name in UserData when data is present.
                IsCompanyBean isCompanyBean = (IsCompanyBean) data;
                if (TextUtils.equals(isCompanyBean.getCode(), "10000")) {
                    IsCompanyBean.DataBean bean = isCompanyBean.getData();
                    if (bean != null) {
                        UserData.setIsCompany(bean.getIsCompanyCustomer());
                        UserData.setCompanyName(bean.getCompanyName());
                    }
                }
                break;
            case WEEK:
                // On the week tab, the first order with reserveOrder "2" shows the panel and is
                // passed to isHasOrderData.
                if (currentPosition == 1) {
                    mainTabManager.removeOtherCurrentionTap();
                    OrderBean orderBean1 = (OrderBean) data;
                    if (orderBean1.getCode().equals("10000")) {
                        OrderBean.DataEntity entity = orderBean1.getData();
                        if (data != null) {
                            List<OrderBean.DataEntity.ListEntity> localList = entity.getList();
                            if (localList != null && localList.size() > 0) {
                                int size = localList.size();
                                for (int i = 0; i < size; i++) {
                                    OrderBean.DataEntity.ListEntity item = localList.get(i);
                                    String orderReserve = item.getReserveOrder();
                                    if ("2".equals(orderReserve)) {
                                        rlHasOrder.setVisibility(View.VISIBLE);
                                        isHasOrderData(item, orderReserve);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case ADVERTISEMENT_ACTION_ID:
                // Entries without an image path are dropped. For example, three entries with one
                // empty path leave two, and the dialog appears only if at least one remains.
                AdveriseBean adveriseBean = (AdveriseBean) data;
                if ("10000".equals(adveriseBean.getCode())) {
                    AdveriseBean.DataBean dataAdver = adveriseBean.getData();
                    if (dataAdver != null) {
                        List<AdveriseBean.DataBean.ListBean> listBeens = dataAdver.getList();
                        if (listBeens != null && listBeens.size() > 0) {
                            List<AdveriseBean.DataBean.ListBean> realList = new ArrayList<>();
                            for (AdveriseBean.DataBean.ListBean bean : listBeens) {
                                if (!TextUtils.isEmpty(bean.getImagesPath())) {
                                    realList.add(bean);
                                }
                            }
                            if (realList.size() > 0) {
                                AdversimentDialog dialog = AdversimentDialog.instanceAdversimentFragment(getActivity(), realList);
                                if (getActivity() != null)
                                    dialog.showFragmentDialog(getActivity(), dialog);
                            }
                        }
                    }
                }
                break;
            case GET_MAP_CAR_LIST:
                // Old markers and the selected time item are cleared before the new cars are
                // drawn, so markers never pile up across reloads.
                dismissDialog();
                mainTabManager.removeOtherCurrentionTap();
                mainTabManager.setSelectionTimeItem(null);
                GetMapCarListBean mapCarBean = (GetMapCarListBean) data;
                if (mapCarBean != null && TextUtils.equals(mapCarBean.getCode(), "10000")) {
                    GetMapCarListBean.DataBean mapCarsBean = mapCarBean.getData();
                    if (mapCarsBean != null) {
                        List<GetMapCarListBean.DataBean.ListBean> mapCars = mapCarsBean.getList();
                        mainTabManager.removeMapCar();
                        mainTabManager.refreshMapCars(mapCars);
                        // Cars on the map trigger the rental list request for the saved city. An
                        // empty or missing list clears the manager's car list instead, so the rent
                        // button sees it as empty.
                        if(mapCars!= null && mapCars.size()>0){
                            String cityId = UserData.getCityId();
                            getRentalCarListModel(cityId, false);
                        }else{
                            if(mainTabManager.getListCars() != null)
                            {
                                mainTabManager.getListCars().clear();
                            }

                        }

                    }
                }
                break;
        }
    }


    /**
     * Sets the menu item for the current tab. Tab 0 shows the city name with every "市" character
     * removed and no icon, while tabs 1 and 2 show the orders icon with no title. The cast needs
     * MainActivity.
     */
    private void tabVisible(String cityName) {
        MainActivity mainAct = (MainActivity) getActivity();
        switch (currentPosition) {
            case 0:
                if (cityName.contains("市")) {
                    String s = cityName.replace("市", "");
                    mainAct.itemMenu.setTitle(s);
                } else {
                    mainAct.itemMenu.setTitle(cityName);
                }
                mainAct.itemMenu.setIcon(0);
                break;
            case 1:
                mainAct.itemMenu.setTitle("");
                mainAct.itemMenu.setIcon(getResources().getDrawable(R.drawable.btn_orders));
                break;
            case 2:
                mainAct.itemMenu.setTitle("");
                mainAct.itemMenu.setIcon(getResources().getDrawable(R.drawable.btn_orders));
                break;
        }
    }

    /**
     * Nulls each stored order and hides the panel. The time order is cleared only when rlHasOrder
     * exists, the other two in any case.
     */
    private void resetOrderStatus() {
        if (timeItem != null && rlHasOrder != null) {
            timeItem = null;
            rlHasOrder.setVisibility(View.GONE);
        }
        if (weekItem != null) {
            weekItem = null;
            rlHasOrder.setVisibility(View.GONE);
        }
        if (airItem != null) {
            airItem = null;
            rlHasOrder.setVisibility(View.GONE);
        }
    }

    /**
     * 找到进行中的预约订单时回调
     *
     * @param item
     * @param orderReserve
     */
    public void isHasOrderData(OrderBean.DataEntity.ListEntity item, String orderReserve) {
    }

    /**
     * Fills the order panel. The car line is "model/plate", with a placeholder for whichever part
     * is empty, giving four cases. The price is shown with a ¥ prefix when present, and the car
     * icon depends on the tab. The status text is written into the given TextView.
     */
    public void initStatus(OrderBean.DataEntity.ListEntity entry, TextView textView) {
        String orderPrice = entry.getOrdercost();
        String strCategoryName = entry.getModelname();
        String strCarNum = entry.getPlateNumber();
        if (!TextUtils.isEmpty(strCategoryName)) {
            if (!TextUtils.isEmpty(strCarNum)) {
                tvCarInfo.setText(strCategoryName
                        + "/" + strCarNum);
            } else {
                tvCarInfo.setText(strCategoryName
                        + "/" + "暂无车牌号");
            }
        } else {
            if (!TextUtils.isEmpty(strCarNum)) {
                tvCarInfo.setText("暂无车名"
                        + "/" + strCarNum);
            } else {
                tvCarInfo.setText("暂无车名"
                        + "/" + "暂无车牌号");
            }
        }
        entry.getImgurl();
        if (isNotEmpty(orderPrice)) {
            // Double.valueOf throws NumberFormatException when the cost is not numeric. An empty
            // cost leaves the old price text in place.
            double money = Double.valueOf(orderPrice);
            tvPrice.setText("¥" + UtilTools.formatMoney(money));
        }
        switch (currentPosition) {
            case 0:
                ivCar.setImageResource(R.drawable.ic_has_time_car);
                break;
            case 1:
                ivCar.setImageResource(R.drawable.ic_has_wekk_car);
                break;
            case 2:
                ivCar.setImageResource(R.drawable.ic_has_air_car);
                break;
        }
        String orderStatus = entry.getOrderstatus();
        if (!TextUtils.isEmpty(orderStatus)) {
            // Integer.valueOf throws for a non-numeric status. Codes 20 and 30 show the same
            // label, and an unknown code leaves the previous text unchanged.
            int inOrderStatus = Integer.valueOf(orderStatus);
            switch (inOrderStatus) {
                case ALREADY_SCRAP:
                    textView.setText("已取消");
                    break;
                case ALREADY_COMLETE:
                    textView.setText("已完成");
                    break;
                case ALREADY_SEND_CAR:
                    textView.setText("待付");
                    break;
                case WAIT_GET_CAR:
                    textView.setText("待取");
                    break;
                case ALREADY_GET_CAR:
                    textView.setText("计费");
                    break;
                case WAIT_PAY:
                    textView.setText("待付");
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onItemSelectedPrice(RecyclerView.ViewHolder viewHolder, TitlePriceBean item, boolean isSelected) {
        // Passes a price tap and its selected state to the manager.
        mainTabManager.selectedPrice(item, isSelected);
    }

    @Override
    public void onItemSelectedTab(RecyclerView.ViewHolder viewHolder, TitleHomeTabBean item, boolean isSelected, int position) {

        // Switching tabs updates the manager and the order panel first. The camera moves only when
        // its zoom is above 6: after onClickRight zooms to exactly 6.0 the test fails, so the
        // overview zoom is kept and no markers or route are removed.
        currentPosition = position;
        mainTabManager.setCurrentPosition(currentPosition);
        setCurrentOrder();
        float zoom = tencentMap.getCameraPosition().zoom;
        LatLng center = tencentMap.getCameraPosition().target;
        if (center != null) {
            mainTabManager.setCenter(center);
            if (zoom > 6.0f) {
                mainTabManager.removeOtherCurrentionTap();
                mainTabManager.removeLine();
                CameraUpdate cameraUpdate = getCameraUpdateTap();
                if (latLng != null) tencentMap.animateCamera(cameraUpdate);
            }
        }
    }

    public void setCurrentOrder() {
        // Shows the current tab's order in the panel, turns the price row on only for tab 0, and
        // sets the rent button's label for the tab.
        switch (currentPosition) {
            case 0:
                if (timeItem != null) {
                    rlHasOrder.setVisibility(View.VISIBLE);
                    initStatus(timeItem, tvOrderStatus);
                } else {
                    rlHasOrder.setVisibility(View.GONE);
                }
                mainTabManager.setVisiblePriceView(true);
                isHasPriceTitle = true;
                tvRentalCar.setText("一键用车");
                break;
            case 1:
                mainTabManager.setVisiblePriceView(false);
                isHasPriceTitle = false;
                if (weekItem != null) {
                    rlHasOrder.setVisibility(View.VISIBLE);
                    initStatus(weekItem, tvOrderStatus);
                } else {
                    rlHasOrder.setVisibility(View.GONE);
                }
                tvRentalCar.setText("预约周租");
                break;
            case 2:
                mainTabManager.setVisiblePriceView(false);
                isHasPriceTitle = false;
                if (airItem != null) {
                    rlHasOrder.setVisibility(View.VISIBLE);
                    initStatus(airItem, tvOrderStatus);
                } else {
                    rlHasOrder.setVisibility(View.GONE);
                }
                tvRentalCar.setText("预约机场用车");
                break;
        }
    }

    /**
     * Records the chosen car and its id, then asks the manager to show its info. When the manager
     * is missing it is created, but setClickTap is not called on that path. Logged-out users go to
     * LoginActivity.
     */
    public void setTimeCarInfoOneModel(GetCanCarListBean.DataBean.ListBean item) {
        minTimeDistance = item;
        if (mainTabManager != null) {
            mainTabManager.setClickTap(true);
        } else {
            mainTabManager = MainTabManager.getMainTabManager(getActivity(), this);
        }
        carid = item.getId();
        if (UserData.getUserID().equals("-1")) {
            gotoActivity(LoginActivity.class);
        } else {
            if (!TextUtils.isEmpty(carid)) {
                mainTabManager.showCarOrPoarInfo(null);
            }
        }
    }

    /**
     * Sends the create-order request for carid with the car's coordinates. The response goes to
     * SHOW_TIME_CAR_ONE.
     */
    private void setModelCreateOneRequest(GetCanCarListBean.DataBean.ListBean item, String userId) {
        RequestMap requestMap = new RequestMap();
        requestMap.setShowNetDialog(getActivity());
        requestMap.put("customerId", userId);
        requestMap.put("goodsId", carid);
        // lat and lon are put after the token is computed, so getToken gets the map with only
        // customerId and goodsId.
        requestMap.put("token", MD5.getToken("interface/orderNew/createNewOrder", requestMap));
        String latitude = item.getLatitude();
        String longitude = item.getLongitude();
        requestMap.put("lat", latitude);
        requestMap.put("lon", longitude);
        new CreateNewOrderOneModel(this, requestMap, SHOW_TIME_CAR_ONE);
    }

    /**
     * Same request as the week branch of setRefreshSwitchModel but with orderType "1". It has its
     * own action id so the two park lists do not mix.
     */
    private void getOpenAirParkModel(String cityId) {
        RequestMap requestMap = new RequestMap();
        requestMap.setShowNetDialog(getActivity());
        requestMap.put("cityId", cityId);
        requestMap.put("orderType", "1");// 1 为机场 2 为周租
        requestMap.put("token", MD5.getToken("/carRental/openPark", requestMap));
        new OpenParkModel(this, requestMap, GET_AIR_CR_LIST_MODEL);

    }

    /**
     * Clears markers from other tabs and zooms out to level 6, which is the threshold checked in
     * onItemSelectedTab.
     */
    @Override
    public void onClickRight(MenuItem item) {
        mainTabManager.removeOtherCurrentionTap();
        tencentMap.animateCamera(CameraUpdateFactory.zoomTo(6.0f));
    }

    /**
     * Uses its own listener, so the action id 0 here never reaches this fragment's loadNetData,
     * where 0 means the GPS-city response. Only a code "10000" with a non-empty list updates the
     * field, the static MyApplication.cityList and the manager.
     */
    private void setCityModle() {
        final RequestMap requestMap = new RequestMap();
        requestMap.put("token", MD5.getToken("/city/getAllCity", requestMap));
        CityModel cityModel = new CityModel(new InterfaceLoadData() {
            @Override
            public void loadNetData(Object object, int actionId) {
                CityBean cityBean = (CityBean) object;
                if (cityBean.getCode().equals("10000")) {
                    CityBean.DataEntity data = cityBean.getData();
                    List<CityBean.DataEntity.ListEntity> listCity = data.getList();
                    if (listCity != null && listCity.size() > 0) {
                        BaseHomeRentalFragment.this.cityList = listCity;
                        MyApplication.cityList = listCity;
                        mainTabManager.setCityList(cityList);
                    }
                }
            }
        }, requestMap, 0);
    }


    /**
     * Opens the city picker. The choice is used only when both the name and the id are non-empty
     * and the activity is MainActivity.
     */
    private void showCityDialog(CityBean.DataEntity data) {
        CityDialogFragment dialog = CityDialogFragment.getInstanceCityDialogFragment(data);
        dialog.setCallBackCity(new ICallBackCity() {
            @Override
            public void onCallBackCity(CityBean.DataEntity.ListEntity itemMiddle) {
                String cityName = itemMiddle.getCityName();
                String strCityIds = itemMiddle.getId();
                if (isNotEmpty(cityName)) {
                    if (isNotEmpty(strCityIds)) {
                        if (getActivity() instanceof MainActivity) {
                            MainActivity activity = (MainActivity) getActivity();
                            activity.itemMenu.setTitle(cityName);
                            if (shareCityBean == null) {
                                shareCityBean = new ShareCityBean();
                            }
                            shareCityBean.setCityId(strCityIds);
                            shareCityBean.setCityName(cityName);
                            // The city is saved before resetRefresh, which reads
                            // UserData.getCityId() to reload the tab data.
                            UserData.saveCity(shareCityBean);
                            resetRefresh();
                        }
                    }
                }
            }
        });
        dialog.showFragmentDialog(getActivity(), dialog);
    }


    /**
     * 定点搜索
     *
     * @param searchItem
     */
    public void onEventMainThread(SearchResultObject.SearchResultData searchItem) {
        if (UserData.getUserID().equals("-1")) {
            gotoActivity(LoginActivity.class);
        } else {
            // The search result's float coordinates are widened to double and the camera moves
            // there at zoom 15. Logged-out users are sent to log in instead.
            Location location = searchItem.location;
            float flat = location.lat;
            float flng = location.lng;
            double dLat = Double.valueOf(flat);
            double dLon = Double.valueOf(flng);
            LatLng latLng = new LatLng(dLat, dLon);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0));
            tencentMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * 门店搜索
     *
     * @param item
     */
    public void onEventMainThread(OpenParkBean.DataBean item) {
        if (UserData.getUserID().equals("-1")) {
            gotoActivity(LoginActivity.class);
        } else {
            // Park coordinates arrive as strings. Empty values skip the camera move, and a
            // non-numeric value makes parseDouble throw.
            String parLatitude = item.getParkLatitude();
            String parLon = item.getParkLongitude();
            if (isNotEmpty(parLatitude) && isNotEmpty(parLon)) {
                double dLat = Double.parseDouble(parLatitude);
                double dLon = Double.parseDouble(parLon);
                LatLng latLng = new LatLng(dLat, dLon);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0));
                tencentMap.animateCamera(cameraUpdate);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }


    /**
     * Null-checked because the manager may call this before bindView has found the text view.
     */
    public void setAdressLocation(String address) {
        if (tvAdressLocation != null) {
            tvAdressLocation.setText(address);
        }
    }


    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setToolbarVisable(int isVisable) {
        toolbar.setVisibility(isVisable);
    }

    /**
     * Only a failed rental car list is handled. The fetch is marked finished and the dialog
     * closed, so the next rent tap is not blocked; other failures are ignored here.
     */
    @Override
    public void onErrorCallBack(String errorMsg, String url, int actionId) {
        switch (actionId) {
            case GET_CAR_LIST_MODEL:
                mainTabManager.setGetCarFinish(true);
                dismissDialog();
                break;

        }

    }

    /**
     * Requests the company status for the given user. The IS_COMPANY branch stores the result.
     */
    private void getUserIsCompany(String userID) {
        RequestMap requestMap = new RequestMap();
        requestMap.put("id", userID);
        requestMap.put("token", MD5.getToken("/customer/isCompanyCustomer", requestMap));
        new IsCompanyModel(this, requestMap, IS_COMPANY);
    }
}
