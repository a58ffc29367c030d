/*
 * Keeps the logged-in user and the chosen city in one SharedPreferences file, "user_data", through
 * static getters and setters. init must run before any other method, because each of them uses sp.
 * Writes use apply, so later reads in this process see them at once while the disk write happens
 * in the background.
 */
package com.dalribex.template.userdata;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalribex.template.bean.ShareCityBean;

/**
 * 保存登录用户信息和当前城市（SharedPreferences）；未登录时用户 id 为 "-1"
 */
public class UserData {
    private static final String CITY_ID = "cityId";
    private static final String CITY_NAME = "cityName";
    private static final String USER_ID = "userId";
    private static final String MOBILE = "mobile";
    /**
     * Null until init runs; any call before that throws NullPointerException.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** 登录成功后保存用户 id 和手机号 */
    public static void saveUser(String id, String mobile) {
        sp.edit().putString(USER_ID, id).putString(MOBILE, mobile).apply();
    }

    public static String getUserID() {
        // getStrUserID returns this same value.
        return sp.getString(USER_ID, "-1");
    }

    public static String getStrUserID() {
        return getUserID();
    }

    public static String getMobile() {
        return sp.getString(MOBILE, "");
    }

    /** "1" 为企业用户 */
    public static void setIsCompany(String isCompany) {
        put("isCompany", isCompany);
    }

    /**
     * Reads the key written by setIsCompany and returns "" if it was never set.
     */
    public static String getIsEnterPrise() {
        return sp.getString("isCompany", "");
    }

    public static void setCompanyName(String companyName) {
        put("companyName", companyName);
    }

    public static String getEnterprisename() {
        return sp.getString("companyName", "");
    }

    public static void setTokenPerson(String tokenPerson) {
        put("tokenPerson", tokenPerson);
    }

    public static void setMoney(String money) {
        put("money", money);
    }

    public static String getMoney() {
        return sp.getString("money", "");
    }

    public static void setCouponsize(String couponsize) {
        put("couponsize", couponsize);
    }

    /**
     * Stored as an int, unlike the other values, which are strings.
     */
    public static void setMemberType(int memberType) {
        sp.edit().putInt("memberType", memberType).apply();
    }

    public static void saveCity(ShareCityBean city) {
        // Both city fields go in one edit, so they are stored together.
        sp.edit().putString(CITY_ID, city.getCityId()).putString(CITY_NAME, city.getCityName()).apply();
    }

    public static String getCityId() {
        return sp.getString(CITY_ID, "");
    }

    public static String getCityName() {
        return sp.getString(CITY_NAME, "");
    }

    /** 退出登录：清除用户信息，保留所选城市 */
    public static void clearUserData() {
        // Read before clearing, because clear removes them too.
        String cityId = getCityId();
        String cityName = getCityName();
        // The editor applies clear before the puts of the same edit, so the two city keys survive.
        // For example, cityId "5" stays "5" while getUserID falls back to "-1".
        sp.edit().clear().putString(CITY_ID, cityId).putString(CITY_NAME, cityName).apply();
    }
}
