/*
 * Tests the park and place picker, the fee-estimate screen and the return-zone map, each reached
 * through its static launcher. An AboutUsActivity serves as the launcher, and started pops the
 * intent it fired and builds the target from that intent, so launcher extras reach the screen.
 * preFee opens the fee screen for a car parsed from JSON. The picker and pick then feed it
 * choices, either by tapping or by posting the same EventBus objects the picker would. Lists and
 * maps fill from worker threads, so checks wait with idleUntil or filled first.
 */
package com.dalribex.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.template.bean.CityBean;
import com.dalribex.template.bean.GetCanCarListBean;
import com.dalribex.template.bean.GetCityCarInfoParBean;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.bean.ShareCityBean;
import com.dalribex.template.ui.activity.AboutUsActivity;
import com.dalribex.template.ui.activity.CityCarParkActivity;
import com.dalribex.template.ui.activity.PreFeeActivity;
import com.dalribex.template.ui.activity.ReturnAreaActivity;
import com.dalribex.template.userdata.UserData;
import com.google.gson.Gson;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import commonlibrary.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parks, places, fee and return zones, each screen started by its launcher. */
public class PlacesTest extends RentalTestBase {

    /**
     * JUnit builds a new instance per test, so each test gets its own launcher, used only to fire
     * launcher intents.
     */
    private final AboutUsActivity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

    /**
     * Pops the oldest pending intent of from, so calls must follow the launches in the same order.
     */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** PreFeeActivity for car 101 of the server data, as the time-rental dialog starts it. */
    private PreFeeActivity preFee() {
        login("1", "13812345678");
        // Gson's fromJson parses leniently, accepting single-quoted values and bare names, to
        // build the car the time-rental dialog would pass.
        PreFeeActivity.skipToPreFeeActivity(host, new Gson().fromJson("{id:'101',latitude:'39.916200',"
                + "longitude:'116.405100',carAddress:'王府井大街88号',minutePrice:'0.5',kmsPrice:'1.2'}",
                GetCanCarListBean.DataBean.ListBean.class));
        return started(host, PreFeeActivity.class);
    }

    /**
     * Searches only getTouchables(), so the target must be a touchable TextView; the first whose
     * text starts with start wins, and no match fails with the prefix as message.
     */
    private static TextView text(View root, String start) {
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) return (TextView) v;
        }
        throw new AssertionError(start);
    }

    /** Lets the list's first answer arrive. */
    private static ListView filled(final ListView list) throws Exception {
        // Done once any adapter is set; a later refill of the same list is not waited for.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        return list;
    }

    /** Parks of the saved city, place search and back, and a picked park goes back to the caller. */
    @Test
    public void cityCarParkListsSearchesAndHandsBackThePick() throws Exception {
        ShareCityBean city = new ShareCityBean();
        city.setCityId("1");
        city.setCityName("北京市");
        // The picker lists the saved city's parks, so city 1 must be saved before the screen
        // opens.
        UserData.saveCity(city);
        PreFeeActivity pre = preFee();
        // Tapping the end-point row is what starts the picker from the fee screen.
        text(pre.getWindow().getDecorView(), "终点").performClick();
        CityCarParkActivity park = started(pre, CityCarParkActivity.class);
        ListView parks = (ListView) park.findViewById(R.id.lv_city_car_park);
        ListView places = (ListView) park.findViewById(R.id.lv_city_search);
        filled(parks);
        // This launch lists four parks for city 1, while the week-tab launch below lists only two.
        assertEquals(4, parks.getAdapter().getCount());
        assertEquals("[王府井周租网点, 北京市东城区王府井大街138号]", texts(parks.getAdapter().getView(0, null, parks)).toString());
        EditText search = (EditText) park.findViewById(R.id.search_location);
        // Typing switches to place search: the park list hides and the places list fills.
        search.setText("北京");
        filled(places);
        assertEquals(View.GONE, parks.getVisibility());
        assertEquals(6, places.getAdapter().getCount());
        assertEquals("[天安门广场, 北京市东城区东长安街]", texts(places.getAdapter().getView(0, null, places)).toString());
        // Clearing is checked without idling, so the lists swap back on the text change itself.
        search.setText("");
        assertEquals(View.VISIBLE, parks.getVisibility());
        assertEquals(View.GONE, places.getVisibility());
        // Picking row 0 finishes the picker and hands the park back, and the fee screen's
        // end-point row shows its name.
        parks.performItemClick(null, 0, 0);
        assertTrue(park.isFinishing());
        assertEquals("终点：王府井周租网点", text(pre.getWindow().getDecorView(), "终点").getText().toString());

        // From the home's week tab (1) it lists the week parks (orderType 2).
        CityCarParkActivity.skipCityCarActivity(host, 1);
        ListView week = (ListView) started(host, CityCarParkActivity.class).findViewById(R.id.lv_city_car_park);
        filled(week);
        assertEquals(2, week.getAdapter().getCount());
        assertEquals("[王府井周租网点, 北京市东城区王府井大街138号]", texts(week.getAdapter().getView(0, null, week)).toString());

        // A city without week parks shows the empty-list text.
        city.setCityId("3");
        city.setCityName("深圳市");
        // City 3 has no week parks on the server, so the screen shows its empty text instead of a
        // list.
        UserData.saveCity(city);
        CityCarParkActivity.skipCityCarActivity(host, 1);
        CityCarParkActivity shenzhen = started(host, CityCarParkActivity.class);
        final View noData = shenzhen.findViewById(R.id.tv_nodata);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return noData.getVisibility() == View.VISIBLE;
            }
        });

        // A city from the city list is saved and its parks are listed.
        EventBus.getDefault().post(new Gson().fromJson("{id:'1',cityName:'北京市'}",
                CityBean.DataEntity.ListEntity.class));
        // Posting a city entry, as the city list does, saves its id and lists that city's parks
        // again.
        assertEquals("1", UserData.getCityId());
        filled((ListView) shenzhen.findViewById(R.id.lv_city_car_park));
    }

    /** Taps a view of PreFee's trip, posts the pick as CityCarParkActivity does, waits for the estimate. */
    private static void pick(final PreFeeActivity pre, String tap, Class<?> type, String json, final String fee) throws Exception {
        // A null json means the tap alone changes the trip, as with delete.
        text(pre.getWindow().getDecorView(), tap).performClick();
        // Posts the parsed object on the default EventBus in place of the picker's answer.
        if (json != null) EventBus.getDefault().post(new Gson().fromJson(json, type));
        // The wait ends only when the total reads exactly fee, so each estimate is confirmed
        // before the next tap.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) pre.findViewById(R.id.tv_total_fee)).getText().toString().equals(fee);
            }
        });
    }

    /** A past return time is refused and not kept; pass points and an end point give estimates. */
    @Test
    public void preFeeRefusesPastTimeAndEstimatesTheRoute() throws Exception {
        PreFeeActivity pre = preFee();
        TextView time = (TextView) pre.findViewById(R.id.tv_fee_select_time);
        // Kept to prove the refused time leaves the label unchanged.
        String shown = time.getText().toString();
        pre.findViewById(R.id.rl_select_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) pre.getSupportFragmentManager().findFragmentByTag("DateSelcetedDialogFragment");
        Calendar yesterday = Calendar.getInstance();
        // One day back is before now whatever the time picker holds.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePicker) dialog.getView().findViewById(R.id.dp_date)).updateDate(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        dialog.getView().findViewById(R.id.btn_date_confirm).performClick();
        assertEquals("还车时间需大于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, time.getText().toString());
        // The dialog stays open after the refusal, so the test dismisses it.
        assertTrue(dialog.getDialog().isShowing());
        dialog.dismiss();
        // Opened again, the dialog starts at the shown time, not the refused one.
        pre.findViewById(R.id.rl_select_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same fragment object is read again, which relies on the screen re-showing the
        // fragment it kept.
        DatePicker date = (DatePicker) dialog.getView().findViewById(R.id.dp_date);
        // DatePicker months start at 0, so month 0 prints as "01" to match the label's yyyy-MM-dd
        // prefix.
        assertEquals(shown.substring(0, 10), String.format("%04d-%02d-%02d", date.getYear(), date.getMonth() + 1,
                date.getDayOfMonth()));
        dialog.dismiss();
        assertTrue(texts(pre.getWindow().getDecorView()).containsAll(Arrays.asList("起点：王府井大街88号", "0.5", "1.2")));

        Class<?> place = SearchResultObject.SearchResultData.class;
        // Trace of the total: a place pass point gives ¥2, a park pass point raises it to ¥5, the
        // first delete removes the place and leaves ¥3, and a place end point gives ¥5.
        pick(pre, "＋", place, "{title:'天安门广场',location:{lat:39.90374,lng:116.39783}}", "¥2");
        pick(pre, "＋", OpenParkBean.DataBean.class, "{parkName:'北京站网点',parkLatitude:'39.90268',parkLongitude:'116.42717'}", "¥5");
        pick(pre, "删除", null, null, "¥3");
        pick(pre, "终点", place, "{title:'王府井步行街',address:'王府井大街',location:{lat:39.9145,lng:116.4114}}", "¥5");
        // Child 1 of addAddress holds the remaining pass point; it is the park, so text() found
        // the first row's delete button.
        assertEquals("[途经点：北京站网点, 删除]", texts(((ViewGroup) pre.findViewById(R.id.addAddress)).getChildAt(1)).toString());
    }

    /** Centred on the car, the car's city's return zones are drawn; the close button finishes. */
    @Test
    public void returnAreaDrawsTheCarCitysZones() throws Exception {
        // The launcher takes the car's latitude and longitude as strings.
        ReturnAreaActivity.skipToReturnAreaActivity(host, "39.916200", "116.405100");
        ReturnAreaActivity area = started(host, ReturnAreaActivity.class);
        final TencentMap map = ((MapView) area.findViewById(R.id.map)).getMap();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return map.getPolygons().size() > 0;
            }
        });
        // A single circle of radius 3000 is drawn around the car beside the city's zones; the
        // first zone has four vertices.
        assertEquals(1, map.getCircles().size());
        assertEquals(3000, map.getCircles().get(0).getRadius(), 0.1);
        assertEquals(4, map.getPolygons().get(0).getPoints().size());
        assertEquals(39.9162, map.getCameraPosition().target.latitude, 1e-4);
        // A vertex without a latitude is left out of its polygon.
        area.loadNetData(new Gson().fromJson("{code:'10000',parkLocations:[{type:2,carRangelist:[{latitude:'39.92',"
                + "longitude:'116.42'},{latitude:'',longitude:'116.43'},{latitude:'39.91',longitude:'116.44'}]}]}",
                GetCityCarInfoParBean.class), R.layout.activity_return_area);
        // loadNetData adds a polygon after the first, and dropping the empty-latitude vertex
        // leaves 2 of its 3 points.
        assertEquals(2, map.getPolygons().get(1).getPoints().size());
        area.findViewById(R.id.iv_close_map).performClick();
        assertTrue(area.isFinishing());
    }
}
