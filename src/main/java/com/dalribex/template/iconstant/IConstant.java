/*
 * Shared constants: keys for request maps and extras, map zoom levels, notice texts shown to the
 * user, message codes for bind and login results, location permission request codes, cache
 * directory paths and codes named for the GET and POST methods.
 */
package com.dalribex.template.iconstant;

public interface IConstant {
    /**
     * Key under which the signed request token is stored in a RequestMap, as CityCarParkActivity
     * does before building each model.
     */
    String Token="token";
    String test1="bean";
    String test2="bean";
    //城市
    String city="city";
    //城市
    String ACTION_CITY="city";
    //省份
    String province="province";



    float ZOOM_DEFAULT =6f;
    float ZOOM_WEEK_AIR =11f;
    float ZOOM_DEFAULT_FIVE =15f;

    String PHONE_NOTICE ="请输入正确的手机号";
    String PASSWORD_NOTICE ="密码长度为6-8位";
    String bean = "bean";
    String status = "status";
    //充值
    String recharge="recharge";
    String C="c";
    String M="m";
    String A="a";
    //绑定成功
    int Bind_Success=0X10000223;
    //绑定失败
    int Bind_Failure=0X20000223;
    //登陆成功
    int login_Success=0X222;
    //登陆失败
    int login_Failure=0X223;
    //登陆取消
    int login_cancel=0X224;
    int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION=0X0011;
    int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION =0X0012;
    //imagloader缓存
    String YIWEI_IMAGE_CACHE="/imagecache";
    //file缓存
    String YIWEI_FILE="/YiWei";
    int GET =0X20;
    int POST =0X21;
    }
