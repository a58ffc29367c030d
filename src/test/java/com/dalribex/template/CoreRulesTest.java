/*
 * Checks four rules of the app's utilities directly, without screens: the request token's digest,
 * identity number validation, what clearing the stored user keeps, and two-decimal money text.
 */
package com.dalribex.template;

import com.dalribex.template.bean.ShareCityBean;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.CommonUtil;
import com.dalribex.template.utils.MD5;
import com.dalribex.template.utils.UtilTools;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import commonlibrary.volley.RequestMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's own rules that requests, identity checks, the stored user and prices rest on. */
public class CoreRulesTest extends RentalTestBase {

    @Test
    public void tokenIsMd5OfPathAndEntriesInOrder() throws Exception {
        // Entries go in an order the token must keep, and the null value is expected to appear as
        // an empty value after "=".
        RequestMap map = new RequestMap();
        map.put("lng", "116.404");
        map.put("lat", "39.959");
        map.put("city", "北京市");
        map.put("reserveDate", null);
        StringBuilder hex = new StringBuilder();
        // The expected token is the MD5 of the path without its leading slash plus the entries as
        // a query. The Chinese text is left unencoded and hashed as UTF-8, and the result is
        // written as lowercase two-digit hex.
        for (byte b : MessageDigest.getInstance("MD5").digest(
                "city/gpsCity?lng=116.404&lat=39.959&city=北京市&reserveDate=".getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        // Guards the sample: its digest starts with a zero byte, so a match also requires getToken
        // to keep that byte as "00".
        assertTrue(hex.toString().startsWith("00"));
        assertEquals(hex.toString(), MD5.getToken("/city/gpsCity", map));
        // A path with or without the leading slash gives the same token.
        assertEquals(hex.toString(), MD5.getToken("city/gpsCity", map));
    }

    @Test
    public void personTokenNeedsCheckDigitOrFifteenDigits() {
        // Eighteen characters pass only when the last one matches the check digit, with X in
        // either case. Fifteen digits pass; sixteen or nineteen characters fail.
        assertTrue(CommonUtil.isPersonToken("11010519491231002X"));
        assertTrue(CommonUtil.isPersonToken("11010519491231002x"));
        assertTrue(CommonUtil.isPersonToken("440524188001010014"));
        assertFalse(CommonUtil.isPersonToken("440524188001010015"));
        assertTrue(CommonUtil.isPersonToken("110105491231002"));
        assertFalse(CommonUtil.isPersonToken("4405241880010100"));
        assertFalse(CommonUtil.isPersonToken("44052418800101001X4"));
    }

    @Test
    public void userDataKeepsOneValuePerThingAndClearKeepsCity() {
        login("7", "13800000001");
        UserData.setIsCompany("1");
        UserData.setCompanyName("达力租车");
        ShareCityBean city = new ShareCityBean();
        city.setCityId("2");
        city.setCityName("上海市");
        UserData.saveCity(city);
        assertEquals("7", UserData.getUserID());
        assertEquals("7", UserData.getStrUserID());
        assertEquals("1", UserData.getIsEnterPrise());
        assertEquals("达力租车", UserData.getEnterprisename());
        assertEquals("2", UserData.getCityId());
        assertEquals("上海市", UserData.getCityName());
        // Clearing resets the user id to "-1" and the other user fields to "", but leaves the
        // saved city.
        UserData.clearUserData();
        assertEquals("-1", UserData.getUserID());
        assertEquals("-1", UserData.getStrUserID());
        assertEquals("", UserData.getMobile());
        assertEquals("", UserData.getIsEnterPrise());
        assertEquals("", UserData.getEnterprisename());
        assertEquals("2", UserData.getCityId());
        assertEquals("上海市", UserData.getCityName());
    }

    @Test
    public void moneyHasTwoDecimals() {
        assertEquals("12.34", UtilTools.formatMoney(12.34));
        assertEquals("3.00", UtilTools.formatMoney(3));
        // In double, 0.1 + 0.2 is slightly above 0.3, and 9.999 rounds up; both cases check
        // rounding to two decimals.
        assertEquals("0.30", UtilTools.formatMoney(0.1 + 0.2));
        assertEquals("10.00", UtilTools.formatMoney(9.999));
    }
}
