/*
 * Drives the home screen's week and airport tabs through Robolectric against the local rental
 * server, from the map's park markers to a stored order. openTab logs user 1 in, builds
 * MainActivity, selects a title tab and waits until the map shows exactly the location marker and
 * the expected parks. markers and panel turn the map and its content panel into string lists that
 * can be compared. Each test then taps views and waits with idleUntil for answers from worker
 * threads. startedOrder and order finally read the order back from the server by the id handed to
 * the order page.
 */
package com.dalribex.template;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The week and airport rentals, from the title tab to the order page. */
public class ParkRentalTest extends RentalTestBase {

    /**
     * Set by openTab and read by every helper, so each test must call openTab first.
     */
    private MainActivity activity;
    private TencentMap map;

    /** The week tab's nearest park, its car and next week's dates are ordered. */
    @Test
    public void weekTabOrdersTheNearestParksCar() throws Exception {
        // markers() lists the location marker first, then the park at 39.914, then the one at
        // 39.907.
        openTab(1, "39.914 ic_open_park", "39.907 ic_open_park");
        activity.findViewById(R.id.tv_rental_car).performClick();
        idleUntil(() -> panel().contains("北京市东城区王府井大街138号"));
        assertTrue(panel().containsAll(Arrays.asList("北汽EU5", "¥599", "保险 ¥50/单(24小时)", "距608.0m", "步行7分钟")));
        // The walking route ends at the chosen park, so its last point must lie within 0.0001 of
        // that park's latitude.
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertEquals(39.914, route.get(route.size() - 1).latitude, 1e-4);
        // Splitting on "~ " gives the start day first and the end day second; parse reads only the
        // leading yyyy-MM-dd of days[0].
        String[] days = ((TextView) activity.findViewById(R.id.tv_date)).getText().toString().split("~ ");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar monday = Calendar.getInstance();
        monday.setTime(day.parse(days[0]));
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
        // The parsed start is that day's midnight, so a gap above 0 and up to 604800000 ms means a
        // Monday after now and at most a week away.
        long ahead = monday.getTimeInMillis() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 7 * 86400000L);
        // Start plus four days must equal the end label: a Monday start gives a Friday end.
        monday.add(Calendar.DAY_OF_MONTH, 4);
        assertEquals(day.format(monday.getTime()), days[1]);
        ((Gallery) activity.findViewById(R.id.gallery_supervalues)).setSelection(1);
        // Selecting the gallery's second car refreshes the panel to its price; waiting here makes
        // sure the order uses that car, not the first.
        idleUntil(() -> panel().contains("¥499"));
        activity.findViewById(R.id.btn_rental_car).performClick();
        // The order is read back from the server, so the check covers what was stored; the whole
        // body is the failure message.
        String order = order(startedOrder());
        assertTrue(order, order.contains("\"modelname\":\"荣威Ei5\"") && order.contains("\"startTime\":\"" + days[0] + " 00:00\""));
    }

    /** A park marker opens that park; the send-car switch is refused and turns back off. */
    @Test
    public void parkMarkerOpensItsParkAndSendCarIsRefused() throws Exception {
        openTab(1, "39.914 ic_open_park", "39.907 ic_open_park");
        // Index 2 is the second park (39.907), since openTab left exactly the location marker and
        // two parks.
        map.clickMarker(map.getMarkers().get(2));
        idleUntil(() -> panel().contains("北京市西城区西单北大街120号"));
        assertTrue(panel().containsAll(Arrays.asList("比亚迪秦", "¥699")));
        SwitchCompat sendCar = activity.findViewById(R.id.switch_send_car_service);
        // The tap is refused: the switch ends unchecked and a dialog gives the reason.
        sendCar.performClick();
        assertFalse(sendCar.isChecked());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(Arrays.asList("您所在的位置已经超出送车服务范围", "好"), texts(notice.getWindow().getDecorView()));
    }

    /** The nearest airport park, "接机" re-routes to the arrival park; flight and times are ordered. */
    @Test
    public void airportTabOrdersAFlightCar() throws Exception {
        // Tab 2 shows an airport marker and a park; the nearest airport park comes up with the
        // departure option checked.
        openTab(2, "40.053 ic_air_marker", "40.051 ic_open_park");
        activity.findViewById(R.id.tv_rental_car).performClick();
        idleUntil(() -> panel().contains("北京市顺义区首都机场T3航站楼出发层"));
        assertTrue(((RadioButton) activity.findViewById(R.id.rbtn_go_air)).isChecked());
        // Switching to arrival swaps the park while keeping the car and its per-minute and per-km
        // prices.
        activity.findViewById(R.id.rbtn_arrive_air).performClick();
        idleUntil(() -> panel().contains("北京市顺义区首都机场T3航站楼到达层"));
        assertTrue(panel().containsAll(Arrays.asList("北汽EU5", "0.5", "1.2")));
        activity.findViewById(R.id.btn_rental_car).performClick();
        // A first booking tap without a flight number only toasts; the second tap, after the
        // number and both times are set, starts the order page.
        idleUntil(() -> "请填写航班号".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.clear_edit_text)).setText("CA1234");
        pick(R.id.rl_use_air_time, 9, 30);
        pick(R.id.rl_use_car_time, 10, 0);
        assertTrue(panel().containsAll(Arrays.asList("2030-01-15 09:30", "2030-01-15 10:00")));
        activity.findViewById(R.id.btn_rental_car).performClick();
        String order = order(startedOrder());
        // reserveOrder "1" and a start time equal to the picked use time show the order was stored
        // as a booking for that slot.
        assertTrue(order, order.contains("\"reserveOrder\":\"1\"") && order.contains("\"modelname\":\"北汽EU5\"")
                && order.contains("\"startTime\":\"2030-01-15 10:00\""));
    }

    /** Opens the home screen for user 1, taps the title tab and waits for its park markers. */
    private void openTab(int tab, String... parks) throws Exception {
        login("1", "13812345678");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        // More than three markers means the home screen's first load has finished.
        idleUntil(() -> map.getMarkers().size() > 3);
        ((RecyclerView) activity.findViewById(R.id.recyclerview_title)).getChildAt(tab).performClick();
        List<String> shown = new ArrayList<>(Arrays.asList("39.915 mark_location"));
        shown.addAll(Arrays.asList(parks));
        // Exact equality also waits until markers from before the tab switch are gone.
        idleUntil(() -> markers().equals(shown));
    }

    /**
     * Each marker becomes "latitude iconEntryName", e.g. "39.914 ic_open_park", so order, position
     * and icon are checked in one comparison.
     */
    private List<String> markers() {
        List<String> out = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            out.add(m.getPosition().latitude + " " + activity.getResources().getResourceEntryName(m.getIcon().getResourceId()));
        }
        return out;
    }

    private List<String> panel() {
        return texts(activity.findViewById(R.id.fl_content_map));
    }

    /** Picks 2030-01-15 at the given time in the picker that the row opens. */
    private void pick(int row, int hour, int minute) {
        activity.findViewById(row).performClick();
        // Idling lets the dialog fragment attach before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DateSelcetedDialogFragment");
        View view = picker.getView();
        ((DatePicker) view.findViewById(R.id.dp_date)).updateDate(2030, 0, 15);
        ((TimePicker) view.findViewById(R.id.tp_time)).setCurrentHour(hour);
        ((TimePicker) view.findViewById(R.id.tp_time)).setCurrentMinute(minute);
        view.findViewById(R.id.btn_date_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment must be removed after confirm, showing the picked time was accepted.
        assertFalse(picker.isAdded());
    }

    /** Waits for the order page and returns the order id it was started with. */
    private String startedOrder() throws Exception {
        // A one-slot array lets the lambda keep the intent: getNextStartedActivity removes it from
        // the queue, so it cannot be fetched again after the wait.
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(OrderLineDetailActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0].getStringExtra("orderId");
    }

    /** The server's record of the order, as the order page loads it. */
    private static String order(String id) throws Exception {
        // rental.host holds the URL of the server started for this test.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("rental.host") + "/order/getOrderDetail").openConnection();
        // Writing a body makes HttpURLConnection send a POST with the id as a form field.
        c.setDoOutput(true);
        c.getOutputStream().write(("orderId=" + id).getBytes("UTF-8"));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the input's start, so next() returns the whole body
            // as one token; an empty body throws NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
