/*
 * Shows one order's detail panel over a map, marks the car and the user's position, and draws a
 * walking route between them. onCreateView binds views, hides the map, reads orderId, embeds
 * OrderDetailFragment, prepares the map, sensor and location manager, and then starts location
 * updates and the orientation sensor. The route needs both ends: the detail fragment's callback
 * supplies the car coordinates, the location listener supplies the user's fix, and getDrivePlan
 * runs from both places but plans only once a fix exists. onResume and onPause register and remove
 * the location and sensor listeners, and the map view is driven through the fragment lifecycle.
 */
package com.dalribex.template.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalribex.template.R;
import com.dalribex.template.bean.OrderCarBean;
import com.dalribex.template.model.OrderCarModel;
import com.dalribex.template.ui.activity.OrderDetailFragment;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.MD5;
import com.spi.library.fragment.BaseFragment;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.RoutePlanningObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import commonlibrary.event.EventBus;
import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/****************************
 * 订单线路
 */
public class OrderLineFragment extends BaseFragment implements TencentLocationListener,
        SensorEventListener, InterfaceLoadData, TencentMap.OnMarkerClickListener {
    MapView mMapView;//地图
    FrameLayout flContent;
    private String orderId;//订单id
    private TencentMap tencentMap;
    /**
     * Marker for the user, created on the first good fix and rotated by the orientation sensor;
     * null until then.
     */
    private Marker myLocation;
    /**
     * Circle showing fix accuracy, created on the first good fix and resized on later ones.
     */
    private Circle accuracy;
    private LatLng latLng;
    private String carLat, carLon;//车辆坐标，首次定位时规划路线
    /**
     * Created once; later showCarDialog calls only make its container visible again.
     */
    private OrderDetailFragment orderDetailFragment;
    private SensorManager sensorManager;
    private Sensor oritationSensor;
    private TencentLocationRequest locationRequest;
    private TencentLocationManager mLocationManager;
    /**
     * Route line; once set it is never replaced, so only the first route result is drawn.
     */
    private Polyline polyLine;
    private View view;
    /**
     * Makes the zoom-15 camera move happen on the first good fix only.
     */
    public boolean isFirstLocate = true;
    ImageView ivCloseMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_detail_map, null);
        bindView(view);
        // The map stays hidden until car coordinates arrive or the order line request succeeds.
        setCloseOrMapVisilbe(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
        }
        // The callback registered here uses tencentMap, which is assigned only in initMapView
        // below.
        showCarDialog();
        initMapView();
        startLocation();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    /**
     * 地图相关api
     **********************/
    private void initMapView() {
        if (isAdded()) {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            // TYPE_ORIENTATION reports azimuth in degrees in values[0], which onSensorChanged uses
            // as the marker rotation.
            oritationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

            UiSettings uiSet = mMapView.getMap().getUiSettings();
            uiSet.setZoomGesturesEnabled(true);
            uiSet.setScrollGesturesEnabled(true);
            tencentMap = mMapView.getMap();
            // Starts at a wide zoom of 6; the first fix moves the camera to zoom 15.
            tencentMap.animateCamera(CameraUpdateFactory.zoomTo(6));
            mLocationManager = TencentLocationManager.getInstance(getActivity());
            // Fixes are reported in GCJ-02 coordinates so they line up with the map.
            mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
            // This request is replaced in startLocation, which sets the interval.
            locationRequest = TencentLocationRequest.create();
        }
    }

    /**
     * 显示或隐藏订单详情容器
     */
    private void setSwitchView(boolean isVisible) {
        if (flContent != null) {
            if (isVisible) {
                flContent.setVisibility(View.VISIBLE);
            } else {
                flContent.setVisibility(View.GONE);
            }
        }
    }

    /***************
     * showCarDialog
     * view 的处理
     *********************/
    public void showCarDialog() {
        // Creation and the coordinate callback happen once per fragment instance; later calls only
        // show the container.
        if (orderDetailFragment == null) {
            orderDetailFragment = OrderDetailFragment.getInstanceFragment(getActivity(), orderId);
            showFragment(getActivity(), orderDetailFragment, R.id.fl_content_map);
            orderDetailFragment.setLatLon(new OrderDetailFragment.OnLatLon() {
                @Override
                public void getCarLatLon(String carLat, String carLon) {
                    //显示关闭按钮和地图
                    setCloseOrMapVisilbe(true);
                    Marker carMarker = tencentMap.addMarker(new MarkerOptions());
                    // Coordinates arrive as strings; text that is not a number throws here.
                    double dlat = Double.valueOf(carLat);
                    double dLon = Double.valueOf(carLon);
                    carMarker.setPosition(new LatLng(dlat, dLon));
                    carMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_location));
                    // Any marker click reopens the detail panel; the user marker is set
                    // non-clickable so only the car marker reacts.
                    tencentMap.setOnMarkerClickListener(OrderLineFragment.this);
                    // Without a location fix yet, the first fix requests the route.
                    OrderLineFragment.this.carLat = carLat;
                    OrderLineFragment.this.carLon = carLon;
                    getDrivePlan(carLat, carLon);
                }
            });
        }
        setSwitchView(true);
    }

    /**
     * 开始定位并注册方向传感器
     */
    private void startLocation() {
        locationRequest = TencentLocationRequest.create();
        // Asks for a fix every 5000 ms.
        locationRequest.setInterval(5000);
        mLocationManager.requestLocationUpdates(locationRequest, this);
        // Needs initMapView to have set sensorManager and oritationSensor first.
        sensorManager.registerListener(this, oritationSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (myLocation != null) {
            // Rotates the user marker to the sensor azimuth; readings before the first fix are
            // dropped.
            myLocation.setRotation(event.values[0]);
        }
    }

    private void stopLocation() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        // Removing both listeners here is what lets onResume register them again without adding a
        // second copy.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 位置改变
     * onLocationChanged
     **********************/
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Any non-zero error code is ignored, leaving the previous fix, marker and circle
        // unchanged.
        if (error == 0) {
            mLocation = location;
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Each good fix is also posted on the event bus for any subscriber that wants the
            // position.
            EventBus.getDefault().post(latLng);
            // Only the first good fix creates the marker and, if car coordinates are already
            // known, asks for the route.
            if (myLocation == null) {
                myLocation = tencentMap.addMarker(new MarkerOptions()
                        .title("我的位置")
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_location)));
                myLocation.setClickable(false);
                if (carLat != null) {
                    getDrivePlan(carLat, carLon);
                }
            }
            // 精度区域
            if (accuracy == null) {
                // Radius is the fix accuracy in meters; fill and stroke are fully transparent, so
                // the circle is not visible.
                accuracy = tencentMap.addCircle(new CircleOptions()
                        .center(latLng)
                        .radius(location.getAccuracy())
                        .fillColor(0)
                        .strokeWidth(0f)
                        .strokeColor(0));
            }
            // 中心区域设置
            setCenterZoom(latLng);
            // Every later fix keeps the circle transparent and updates its radius and the marker
            // position.
            accuracy.setFillColor(0);
            accuracy.setStrokeColor(0);
            myLocation.setPosition(latLng);
            accuracy.setRadius(location.getAccuracy());

            // Later fixes move only the marker; the camera stays where the user left it.
            if (isFirstLocate) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15f, 0, 0));
                tencentMap.animateCamera(cameraUpdate);
                isFirstLocate = false;
            }
        }
    }

    /**
     * Last good fix; getDrivePlan uses it as the route start and does nothing while it is null.
     */
    private TencentLocation mLocation;

    /**
     * 位居中设置
     */
    private void setCenterZoom(LatLng latLng) {
        // Moves only the user marker; the camera is not changed.
        myLocation.setPosition(latLng);
    }

    /****************** 提交数据
     * 获取订单线路
     **********************/
    public void setGetOrderLineModel() {
        // The layout id doubles as the action id, which is how loadNetData recognises this reply.
        RequestMap requestMap = new RequestMap();
        showDialog(getActivity(), false);
        requestMap.put("orderId", orderId);
        requestMap.put("customerId", UserData.getUserID());
        // The token is computed over orderId and customerId only.
        requestMap.put("token", MD5.getToken("/interface/orderCar", requestMap));
        new OrderCarModel(this, requestMap, R.layout.fragment_order_detail_map);
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void bindView() {

    }

    /**
     * 提交数据获取数据后
     **********************/
    @Override
    public void loadNetData(Object response, int actionId) {
        // The loading dialog is dismissed before the action id is checked.
        dismissDialog();
        switch (actionId) {
            case R.layout.fragment_order_detail_map:
                OrderCarBean orderCarBean = (OrderCarBean) response;
                // Code "10000" shows the map; any other code hides it and brings back the detail
                // panel.
                if (orderCarBean.getCode().equals("10000")) {
                    setCloseOrMapVisilbe(true);
                    orderCarBean.getData();
                } else {
                    setCloseOrMapVisilbe(false);
                    showCarDialog();
                }
                break;
        }
    }

    private void setCloseOrMapVisilbe(boolean isVisible) {
        OrderLineDetailActivity orderLineDetailActivity = null;
        // The toolbar is only toggled when the host is OrderLineDetailActivity; other hosts just
        // get the view changes.
        if (getActivity() instanceof OrderLineDetailActivity) {
            orderLineDetailActivity = (OrderLineDetailActivity) getActivity();
        }
        // Map and close button are shown with the toolbar hidden, or hidden with the toolbar
        // shown.
        if (isVisible) {
            if (orderLineDetailActivity != null) {
                orderLineDetailActivity.setToolBarVisible(View.GONE);
            }
            if (ivCloseMap != null) {
                ivCloseMap.setVisibility(View.VISIBLE);
            }
            if (mMapView != null) {
                mMapView.setVisibility(View.VISIBLE);
            }
        } else {
            if (orderLineDetailActivity != null) {
                orderLineDetailActivity.setToolBarVisible(View.VISIBLE);
            }
            if (ivCloseMap != null) {
                ivCloseMap.setVisibility(View.GONE);
            }
            if (mMapView != null) {
                mMapView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 规划从当前位置到车辆的步行路线
     **********************/
    protected void getDrivePlan(String lat, String lon) {
        // Car coordinates arrive as strings and are narrowed to float for the search Location
        // objects.
        double latitude1 = Double.valueOf(lat);
        double longitude1 = Double.valueOf(lon);

        float flatitude = (float) latitude1;
        float flongitude1 = (float) longitude1;
        // Without a fix nothing is requested; the first good fix calls this method again using the
        // stored car coordinates.
        if (mLocation != null) {

            float gpsLat = (float) mLocation.getLatitude();
            float gpsLon = (float) mLocation.getLongitude();
            com.tencent.lbssearch.object.Location start = new com.tencent.lbssearch.object.Location(gpsLat, gpsLon);
            com.tencent.lbssearch.object.Location end = new com.tencent.lbssearch.object.Location(flatitude, flongitude1);
            com.tencent.lbssearch.object.Location[] locations = new
                    com.tencent.lbssearch.object.Location[]{start, end};
        /*
         * 使用步行路线规划
         */
            TencentSearch tencentSearch = new TencentSearch(getActivity());
            // Plans a walking route from the user's fix to the car.
            WalkingParam workingParam = new WalkingParam();
            workingParam.from(locations[0]);
            workingParam.to(locations[1]);
            if (tencentSearch != null) {
                tencentSearch.getDirection(workingParam, directionResponseListener);
            }
        }
    }

    HttpResponseListener directionResponseListener = new HttpResponseListener() {
        @Override
        public void onSuccess(int arg0, Header[] arg1,
                              com.tencent.lbssearch.httpresponse.BaseObject response) {
            // A null response leaves the map without a route.
            if (response == null) {
                return;
            }

            RoutePlanningObject obj = (RoutePlanningObject) response;
            //只处理步行路线结果
            if (obj instanceof WalkingResultObject) {
                WalkingResultObject object = (WalkingResultObject) obj;
                List<WalkingResultObject.Route> walkRoutes = object.result.routes;
                if (walkRoutes != null && walkRoutes.size() > 0) {
                    drawSolidLine(walkRoutes.get(0).polyline);
                    showCarDialog();
                }
            }
        }

        // Failures are ignored, so no route is drawn and no message is shown.
        @Override
        public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

        }
    };

    /**
     * Draws only when no line exists yet; later calls keep the first route.
     */
    protected void drawSolidLine(List<com.tencent.lbssearch.object.Location> locations) {
        //绘制实线
        if (polyLine == null) {
            PolylineOptions polyLineOverLay = new PolylineOptions()
                    .addAll(getLatLngs(locations))
                    .color(getActivity().getResources().getColor(R.color.map_walk_line));
            polyLine = tencentMap.addPolyline(polyLineOverLay);
        }
    }

    /**
     * Converts search points to map points one by one in the same order, so the line follows the
     * route.
     */
    protected List<LatLng> getLatLngs(List<com.tencent.lbssearch.object.Location> locations) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (com.tencent.lbssearch.object.Location location : locations) {
            latLngs.add(new LatLng(location.lat, location.lng));
        }
        return latLngs;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Registers the location and sensor listeners again after onPause removed them.
        startLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        // Removes both listeners while paused; onResume registers them again.
        stopLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**********************
     * 事件
     **********************/
    public void _onClick() {
        // The close button ends the host activity.
        getActivity().finish();
    }

    /****************
     * 点击小车的布局
     *********************/
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click, so the map's default marker handling does not run.
        showCarDialog();
        return true;
    }

    @Override
    public void bindView(View view) {
        // Must run before initMapView and setCloseOrMapVisilbe, which use these views.
        mMapView = (MapView) view.findViewById(R.id.map_view);
        flContent = (FrameLayout) view.findViewById(R.id.fl_content_map);
        ivCloseMap = (ImageView) view.findViewById(R.id.iv_close_map);
        ivCloseMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _onClick();
            }
        });
    }
}
