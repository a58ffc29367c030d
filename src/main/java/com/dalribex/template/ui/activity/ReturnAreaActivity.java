/*
 * Shows the return zones of one city on a map, drawing each zone from the server's zone list as a
 * circle or a polygon, with markers for the car and for the user. With car coordinates from the
 * intent, the camera and a car marker go to the car, and the car's position is sent to the GPS
 * city lookup. Without them, a stored city id fetches the zone list at once, or else the first
 * location fix supplies the coordinates for that lookup. Both requests return through loadNetData:
 * the lookup's city id feeds the zone-list request, whose answer is drawn. The flags isLocalCity,
 * isgetCityID and isFirstLocate decide what the first fix does, and the orientation sensor turns
 * the user's marker.
 */
package com.dalribex.template.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalribex.template.MyApplication;
import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.CityBean;
import com.dalribex.template.bean.GetCityCarInfoParBean;
import com.dalribex.template.bean.GpsCityBean;
import com.dalribex.template.model.GetCityCarInfoModel;
import com.dalribex.template.model.GpsModel;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.MD5;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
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
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import commonlibrary.event.EventBus;
import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Receives both server replies through loadNetData, location fixes through onLocationChanged and
 * orientation readings through onSensorChanged.
 */
public class ReturnAreaActivity extends BaseActivity implements InterfaceLoadData,TencentLocationListener, SensorEventListener{
    /**
     * Action id of the GPS city lookup; the zone-list request uses the layout resource id as its
     * action id, and loadNetData tells the two apart by these values.
     */
    private static final int GET_GPS_CITY_INFO_MODEL =1;//根据GPS位置获取城市id
    MapView mMapView;
    ImageView ivCloseMap;
    TencentMap tencentMap;//腾讯地图实例

    private Marker myLocation;//当前位置图标
    private Circle accuracy;//当前位置精度范围
    /**
     * Only the first successful fix may move the camera and start the city lookup; later fixes
     * just move the markers.
     */
    private boolean isFirstLocate = true;//是否首次定位
    private TencentLocation mLocation;//定位坐标
    /**
     * When true, the first fix's coordinates are sent to the GPS city lookup, because no city id
     * is known yet.
     */
    private boolean isgetCityID =false;//是否需要获取城市id
    private TencentLocationManager mLocationManager;    //定位管理

    private SensorManager sensorManager;
    private Sensor oritationSensor;
    private TencentLocationRequest locationRequest;//定位请求
    private Marker marker = null;//车辆定位
    private String carLat;
    private String carLon;
    /**
     * True when the map follows the user instead of the car; only then does the first fix move the
     * camera.
     */
    private boolean isLocalCity;
    private LatLng latLng;
    /**
     * Shared with the application; searchCity matches reverse-geocoded city names against this
     * list.
     */
    private List<CityBean.DataEntity.ListEntity> cityList;//城市列表
    private MyApplication mApplication;

    /**
     * The coordinates travel as strings in a nested bundle under "bundle", and onCreate reads them
     * back with the same keys. If either is null or empty, the screen follows the user's location
     * instead of the car.
     */
    public static void skipToReturnAreaActivity(Activity mActivity, String carLat,String carLon) {
        Intent mIntent = new Intent(mActivity, ReturnAreaActivity.class);
        Bundle bundle =new Bundle();
        bundle.putString("carLat_bundle",carLat);
        bundle.putString("carLon_bundle",carLon);
        mIntent.putExtra("bundle",bundle);
        mActivity.startActivity(mIntent);
    }

    @Override
    public void bindView(View v) {
        // The view argument is ignored; views come from the content view, so this must run after
        // setContentView.
        mMapView =(MapView) findViewById(R.id.map);
        ivCloseMap = (ImageView) findViewById(R.id.iv_close_map);
        ivCloseMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _onClick();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_area);
        // bindView has to come before initMapView, because initMapView reads the map from
        // mMapView, and tencentMap is used further down.
        bindView(null);
        initMapView();
        mApplication = (MyApplication) getApplication();
        cityList = mApplication.cityList;
        setToolBarVisible(View.GONE);
        Bundle bundle =getIntent().getBundleExtra("bundle");
        if(bundle!= null){
            carLat = bundle.getString("carLat_bundle");
            carLon = bundle.getString("carLon_bundle");
        }
        mMapView.onStart();
        mLocationManager = TencentLocationManager.getInstance(this);
        // Set before any location request, so every fix arrives in GCJ-02 coordinates.
        mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);//国测局坐标
        locationRequest =TencentLocationRequest.create();
        // Car branch: zoom 15 on the car, place its marker and ask the server which city holds the
        // car. Location updates are not started in this branch, so the user's marker and its
        // sensor rotation only appear if searchCity later starts them.
        if(isNotEmpty(carLat) && isNotEmpty(carLon)){
            isLocalCity=false;
            double cLat = Double.parseDouble(carLat);
            double cLog = Double.parseDouble(carLon);
            LatLng latLng = new LatLng(cLat, cLog);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new
                    CameraPosition(latLng, 15, 0, 0));
            tencentMap.animateCamera(cameraUpdate);
            initCarLocation(cLat,cLog);
            setGpsLocalModel(carLat,carLon);

        }else{
            isLocalCity=true;
            String cityId= UserData.getCityId();
            // With a stored city id the zones load at once, and location runs only to show the
            // user, so isgetCityID is false. Without one, the first fix's coordinates drive the
            // city lookup.
            if(isNotEmpty(cityId)){
                cityReturnListModel(cityId);
                isgetCityID=false;
                startLocation();                    //调用startLocation方法去定位
            }else{
                isgetCityID=true;
                startLocation();                    //调用startLocation方法去定位
            }
        }

    }

    /**
     * 根据经纬度逆地址解析出城市，再获取该城市的网点列表
     */
    public void searchCity(String lat,String lng){
        // Reverse-geocodes the coordinates to a city name, looks that name up in cityList and
        // loads the zones of the city it finds.
        final TencentSearch tencentSearch = new TencentSearch(this);

        float cLat = Float.parseFloat(lat);
        float cLog = Float.parseFloat(lng);
        Location location = new Location(cLat,cLog);
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam()
                .location(location).get_poi(true);
        tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener() {

            @Override
            public void onSuccess(int i, Header[] headers, BaseObject baseObject) {
                if(baseObject!=null){
                    Geo2AddressResultObject obj = (Geo2AddressResultObject) baseObject;
                    String localcity= obj.result.ad_info.city;
                    CityBean.DataEntity.ListEntity isHasCarCity=null;
                    if(cityList!= null&&cityList.size()>0){
                        int citySize=cityList.size();
                        for(int cityIndex=0;cityIndex<citySize;cityIndex++){
                            CityBean.DataEntity.ListEntity cityItem = cityList.get(cityIndex);
                            String cityName = cityItem.getCityName();
                            // Exact string match on the name; the first matching entry wins.
                            if(cityName.equals(localcity)){
                                isHasCarCity=cityItem;
                                break;
                            }
                        }
                    }
                    // If no city in the list matches, it falls back to the user's location. These
                    // flags act only on a fix that arrives while isFirstLocate is still true.
                    if(isHasCarCity!=null){
                        String cityId =isHasCarCity.getId();
                        cityReturnListModel(cityId);
                    }else{
                        isLocalCity=true;
                        isgetCityID=true;
                        startLocation();                    //调用startLocation方法去定位
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }
    /**
     * 初始化地图
     */
    private void initMapView() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ORIENTATION readings give the azimuth that onSensorChanged applies to the user's
        // marker.
        oritationSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ORIENTATION);
        tencentMap = mMapView.getMap(); // 获取地图对象
    }
    /**
     * 绘制圆
     * @param lat
     * @param lon
     * @param raduis
     */
    public void drawCircle(double lat,double lon, double raduis){
        // Each call adds a new circle and nothing is removed, so every zone-list reply adds its
        // shapes on top of those already drawn.
        LatLng latLng = new LatLng(lat,lon);
        CircleOptions circleOp =new CircleOptions();
        circleOp.center(latLng);
        circleOp.radius(raduis);//设置半径
        circleOp.strokeColor(pRes.getColor(R.color.main_color));//设置描边颜色
        circleOp.strokeWidth(2);//设置宽度
        circleOp.fillColor(pRes.getColor(R.color.map_park_air));  //填充颜色
        // The options are built first, but nothing is added when the view or its map is missing.
        if(mMapView == null){
            return;
        }
        if(mMapView.getMap() == null){
            return;
        }
        mMapView.getMap().addCircle(circleOp);
    }

    /**
     * 绘制多边形
     * @param latLngs
     */
    public void drawPolygon(LatLng[] latLngs){
        // Vertices whose coordinates were empty are already left out; see refreshMapViewCar.
        PolygonOptions polygonOptions =new PolygonOptions();
        polygonOptions.add(latLngs);//多边形顶点
        polygonOptions.strokeColor(pRes.getColor(R.color.main_color));
        polygonOptions.strokeWidth(2.0f);
        polygonOptions.fillColor(pRes.getColor(R.color.map_park_air));
        if(mMapView == null){
            return;
        }
        if(mMapView.getMap() == null){
            return;
        }
        mMapView.getMap().addPolygon(polygonOptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view gets each lifecycle call right after the activity's own, here and in
        // onPause, onStop, onRestart and onDestroy.
        mMapView.onResume();                      //最后一步在mapview.onresume
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();//最后一步
    }

    public void myLocation(View view) {
        if (mLocation == null) {
            return;
        }
    }

    private void setGpsLocalModel(String latitude,String longitude) {
        RequestMap requestMap = new RequestMap();
        requestMap.put("lat", latitude);
        requestMap.put("lng", longitude);
        // The token is put last, after the parameters it is built from, since getToken is handed
        // the map as filled so far.
        requestMap.put("token", MD5.getToken("/city/gpsCity", requestMap));
        // The reply comes back through loadNetData with GET_GPS_CITY_INFO_MODEL as its action id.
        new GpsModel(this, requestMap, GET_GPS_CITY_INFO_MODEL);
    }


    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Fixes with any error code other than ERROR_OK are ignored.
        if (error == TencentLocation.ERROR_OK) {
            mLocation = location;
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Publishes the fix to the application and over EventBus, so other screens can read
            // the user's last position.
            mApplication.latLng=latLng;
            EventBus.getDefault().post(latLng);
            // The marker and accuracy circle are created on the first fix only; later fixes move
            // them below.
            if (myLocation == null) {
                myLocation = tencentMap.addMarker(new MarkerOptions().
                        title("我的位置").
                        position(latLng).
                        icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_location)));
                myLocation.setClickable(false);
            }
            if (accuracy == null) {
                accuracy = tencentMap.addCircle(new CircleOptions().
                        center(latLng).
                        radius(location.getAccuracy()).
                        fillColor(Color.TRANSPARENT).
                        strokeWidth(0).
                        strokeColor(Color.TRANSPARENT));
            }
            // The accuracy circle stays fully transparent, so its centre and radius follow each
            // fix but nothing is drawn.
            accuracy.setFillColor(Color.TRANSPARENT);
            accuracy.setStrokeColor(Color.TRANSPARENT);
            myLocation.setPosition(latLng);
            accuracy.setCenter(latLng);
            accuracy.setRadius(location.getAccuracy());

            // First fix only: in user mode, center at zoom 15, and if no city id is known, send
            // these coordinates to the city lookup.
            if(isFirstLocate){
                String latitude= String.valueOf(location.getLatitude());
                String longitude=  String.valueOf(location.getLongitude());
                if(isLocalCity){
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new
                            CameraPosition(latLng, 15, 0, 0));
                    tencentMap.animateCamera(cameraUpdate);
                }
                if(isgetCityID){
                    setGpsLocalModel(latitude,longitude);
                }

                isFirstLocate=false;

            }
            mMapView.invalidate();

        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }


    /**
     * 开启定位request
     */
    private void startLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        // Requests a fix every 5000 ms, with this activity as the listener, and registers the
        // orientation sensor at the same time.
        request.setInterval(5000);
        mLocationManager.requestLocationUpdates(request, this);
        //注册传感器，方向改变时更新方向
        sensorManager.registerListener(this, oritationSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        //移除定位request
        mLocationManager.removeUpdates(this);
        //销毁传感器
        sensorManager.unregisterListener(this);
    }
    /**
     * 将坐标系常量转换成string类型
     */
    private String posToString(int coordinateType) {
        // GCJ02 matches setCoordinateType in onCreate. Any other value than these two gets the
        // invalid label.
        if (coordinateType == TencentLocationManager.COORDINATE_TYPE_GCJ02) {
            return "国测局坐标(火星坐标)";
        } else if (coordinateType == TencentLocationManager.COORDINATE_TYPE_WGS84) {
            return "WGS84坐标(GPS坐标, 地球坐标)";
        }
        return "非法坐标";
    }
    /**
     * 根据cityId获取网点列表
     * @param cityId
     */
    private void cityReturnListModel(String cityId) {
        // An empty or null id sends no request.
        if(!TextUtils.isEmpty(cityId)){
            RequestMap requestMap = new RequestMap();
            // Shows the network dialog; loadNetData dismisses it when the reply arrives.
            requestMap.setShowNetDialog(this);
            requestMap.put("cityId", cityId);
            requestMap.put("token", MD5.getToken("/carRental/findParkinglot", requestMap));
            // The layout resource id is reused as this request's action id, and loadNetData checks
            // for it.
            new GetCityCarInfoModel(this, requestMap,R.layout.activity_return_area);
        }
    }

    /**
     * 车辆定位
     * @param latitude
     * @param longitude
     */
    private void initCarLocation(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude,longitude);
        // Removes the previous car marker, so at most one car marker is on the map.
        if (marker != null) {
            marker.remove();
        }
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_location))
                .draggable(false);
        marker = tencentMap.addMarker(markerOptions);
        marker.setInfoWindowEnable(false); //不显示infowindow
    }

    /**
     * 地图绘制网点范围
     * @param localList
     */
    private void refreshMapViewCar(List<GetCityCarInfoParBean.ParkLocationsEntity> localList) {
        // Each zone is drawn by type: 1 is a circle, 2 and 3 are polygons, and other types are
        // skipped.
        for(int i=0;i<localList.size();i++){

            GetCityCarInfoParBean.ParkLocationsEntity item= localList.get(i);
            List<GetCityCarInfoParBean.ParkLocationsEntity.CarRangelistEntity> canRangeList= item.getCarRangelist();
            // An empty radius counts as 0.
            double radius = Double.valueOf(isNotEmpty(item.getRadius())?item.getRadius():"0");//半径
            int type = item.getType();
            if(type==1){
                if(canRangeList!= null && canRangeList.size()>0) {
                    // Only the first range entry is used, as the circle's centre; any further
                    // entries are ignored.
                    GetCityCarInfoParBean.ParkLocationsEntity.CarRangelistEntity entity= canRangeList.get(0);
                    double latitude;
                    double longitude;
                    try {
                        latitude = Double.valueOf(entity.getLatitude());
                        longitude = Double.valueOf(entity.getLongitude());
                    }catch (Exception e){
                        // A missing or non-numeric centre leaves this zone out.
                        e.printStackTrace();
                        continue;
                    }

                    drawCircle(latitude, longitude, radius);
                }
            }else if(type==2||type==3){ //多边形网点
                if(canRangeList!= null){
                    int ranSize= canRangeList.size();

                    if(ranSize>0){
                        // Vertices with an empty latitude or longitude are skipped. For 4 points
                        // with the third lacking a longitude, the polygon is [p0, p1, p3].
                        List<LatLng> latLngs=new ArrayList<>();
                        for(int j=0;j<canRangeList.size();j++){
                            GetCityCarInfoParBean.ParkLocationsEntity.CarRangelistEntity rangeItem= canRangeList.get(j);
                            String lat= rangeItem.getLatitude();
                            String lon= rangeItem.getLongitude();
                            if(isNotEmpty(lat) && isNotEmpty(lon)){
                                double dLat = Double.parseDouble(lat);
                                double dLog = Double.parseDouble(lon);
                                LatLng latLng = new LatLng(dLat, dLog);
                                latLngs.add(latLng);
                            }
                        }
                        // If every vertex was skipped, an empty array is passed on.
                        drawPolygon(latLngs.toArray(new LatLng[latLngs.size()]));
                    }
                }

            }
        }
        Drawable drawable1 = getResources().getDrawable(R.drawable.map_transparent);
        drawable1.getIntrinsicHeight();
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        mMapView.invalidate();//刷新地图

    }

    /**
     * 传感器
     *
     * @param event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        // rotate the location marker
        if (myLocation != null) {
            // For TYPE_ORIENTATION, values[0] is the azimuth in degrees. Readings before the first
            // fix are dropped because the marker does not exist yet.
            myLocation.setRotation(event.values[0]);
        }
    }

    /**
     * 传感器
     *
     * @param sensor
     * @param accuracy
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        mMapView.onRestart();          //最后一步
    }

    /**
     * 退出时，调用destroy方法，
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Stops location updates and the sensor listener started by startLocation.
        stopLocation();
    }
    public void _onClick() {
        // Bound to the close icon; finishing the activity is the only way out offered on screen.
        finish();
    }

    @Override
    public void loadNetData(Object data, int ActionId) {
        // Dismissed for both replies, including the lookup that showed no dialog.
        dismissDialog();
        if (ActionId == GET_GPS_CITY_INFO_MODEL) {//根据gps位置获取城市id
            GpsCityBean gpsCityBean = (GpsCityBean) data;
            // Only code "10000" counts as success; any other reply is dropped without a message.
            if (gpsCityBean.getCode().equals("10000")) {
                String cityId=  gpsCityBean.getData().getId();
                // Chains the two requests: the city found for the coordinates becomes the cityId
                // of the zone-list request.
                cityReturnListModel(cityId);
            }
        }else if(ActionId ==R.layout.activity_return_area){//根据cityId获取网点列表
            GetCityCarInfoParBean mGetCityCarInfo = (GetCityCarInfoParBean) data;
            if (mGetCityCarInfo.getCode().equals("10000")) {
                List<GetCityCarInfoParBean.ParkLocationsEntity> parkLocations = mGetCityCarInfo.getParkLocations();
                // An empty or missing zone list leaves the map unchanged.
                if (parkLocations != null && parkLocations.size() > 0) {
                    refreshMapViewCar(parkLocations);
                }
            }
        }
    }
}
