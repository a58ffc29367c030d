/*
 * Keeps app-wide state in static fields that screens read and write directly: the opened cities,
 * the located position and city, and the member flag. onCreate passes the application to
 * UserData.init before any screen starts.
 */
package com.dalribex.template;

import android.app.Application;

import com.dalribex.template.bean.CityBean;
import com.dalribex.template.userdata.UserData;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/**
 * 应用入口，保存全局共享的城市、定位和会员状态
 */
public class MyApplication extends Application {
    public static List<CityBean.DataEntity.ListEntity> cityList;
    public static LatLng latLng;
    public static String currentCity;
    public static boolean isMember;
    /** 为 true 时长按首页标题打开日志页 */
    public static boolean isTest = false;

    @Override
    public void onCreate() {
        super.onCreate();
        UserData.init(this);
    }
}
