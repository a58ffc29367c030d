/*
 * Drives MainActivity under Robolectric and checks each home-screen job by what appears on screen,
 * on the map and in started intents. Each test waits with idleUntil or idleFor from the base class
 * for the asynchronous location fix, car list and server answers. The system property
 * rental.location, written as "latitude,longitude,city", chooses the position the app receives.
 * Helpers at the end start a logged-in screen, wait for a panel, read the map and camera, and name
 * the next started screen.
 */
package com.dalribex.template;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.template.ui.activity.CityCarParkActivity;
import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.widget.CommonOrderDialog;
import com.spi.library.view.slidepanel.SlidingUpPanelLayout;
import com.spi.library.view.slidepanel.SlidingUpPanelLayout.PanelState;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs, through MainActivity as the app starts it. */
public class HomeTest extends RentalTestBase {

    /** The fix locates the city, draws its cars, and the camera's end shows the address. */
    @Test
    public void startLocatesCityCarsAndAddress() throws Exception {
        // setup runs create through resume and makes the activity visible before any fix arrives.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TencentMap map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        final TextView address = (TextView) activity.findViewById(R.id.tv_adress_location);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than three markers means the position marker plus the cars; the address
                // text appears only once the camera has stopped.
                return map.getMarkers().size() > 3 && address.getText().toString().contains("王府井");
            }
        });
        assertEquals("1", UserData.getCityId());
        assertEquals("北京市", UserData.getCityName());
        // The located city is stored and the camera sits at zoom 15.
        assertEquals(15f, map.getCameraPosition().zoom, 0.01f);
        assertTrue(RentalTestBase.texts(activity.getWindow().getDecorView()).contains("一键用车"));
    }

    /** The location button waits for the first fix; fixes stop while the screen is paused. */
    @Test
    public void locationButtonWaitsForFixAndFixesPauseWithScreen() throws Exception {
        // Built without visible(), so the location button is pressed before the window shows and
        // before any fix arrives.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start()
                .postCreate(null).resume();
        final MainActivity activity = controller.get();
        activity.findViewById(R.id.btn_show_location).performClick();
        controller.visible();
        final TextView address = (TextView) activity.findViewById(R.id.tv_adress_location);
        idleUntil(() -> address.getText().toString().contains("王府井"));
        controller.pause();
        // A new position that must not reach the app while it is paused.
        System.setProperty("rental.location", "39.9,116.3,北京市");
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        // After six seconds paused, the earlier fix's latitude is still in place.
        assertEquals(39.915, MyApplication.latLng.latitude, 1e-9);
        controller.resume();
        // Resuming brings the new fix without any advance of the clock.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.9, MyApplication.latLng.latitude, 1e-9);
    }

    /** Far from any city 一键用车 toasts "暂无车辆"; in Beijing it routes to the nearest car and shows it. */
    @Test
    public void oneTapShowsNearestCar() throws Exception {
        // A position with no cars near it.
        System.setProperty("rental.location", "30.66,104.06,成都市");
        login("1", "13812345678");
        MainActivity far = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1000);
        far.findViewById(R.id.tv_rental_car).performClick();
        assertEquals("暂无车辆", ShadowToast.getTextOfLatestToast());
        // Back in the city, the panel must show the nearest car, the route to it as a single
        // polyline, and the price and insurance texts.
        System.setProperty("rental.location", "39.915,116.404,北京市");
        MainActivity activity = start("1");
        activity.findViewById(R.id.tv_rental_car).performClick();
        panel(activity, "北汽EU5/京A12345");
        assertTrue(texts(activity.findViewById(R.id.fl_content_map)).containsAll(Arrays.asList("荣威Ei5", "300公里",
                "距163.0m", "步行2分钟", "0.3元/分钟 时长优惠（整日租:99元）", "不计免赔10元/单（24小时）")));
        assertEquals(1, map(activity).getPolylines().size());
        Gallery cars = (Gallery) activity.findViewById(R.id.gallery_time);
        // Selecting the third car in the gallery switches the panel and hides the discount label.
        // Going back to the first car shows it again, with the original price struck through.
        cars.setSelection(2);
        panel(activity, "比亚迪秦/京C34567");
        assertEquals(GONE, activity.findViewById(R.id.tv_zhekoujia).getVisibility());
        cars.setSelection(0);
        panel(activity, "北汽EU5/京A12345");
        assertEquals(VISIBLE, activity.findViewById(R.id.tv_zhekoujia).getVisibility());
        TextView origin = (TextView) activity.findViewById(R.id.tv_price_origin);
        assertTrue((origin.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    /** At phone size the time card is pushed up to show its lower rows, and pulled back down. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void timeCardDragsUpAndDown() throws Exception {
        // Phone size leaves too little room below the map for the whole card, so its lower rows
        // need the drag.
        MainActivity activity = start("1");
        activity.findViewById(R.id.tv_rental_car).performClick();
        panel(activity, "北汽EU5/京A12345");
        SlidingUpPanelLayout sliding = (SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout);
        View rent = activity.findViewById(R.id.btn_rental_car);
        assertTrue(rent.getGlobalVisibleRect(new Rect()));
        // Dragging up from y 1000 to y 300 expands the panel, and the insurance list and the rent
        // button are then both on screen.
        swipe(activity, 1000, 300);
        assertEquals(PanelState.EXPANDED, sliding.getPanelState());
        assertTrue(activity.findViewById(R.id.lv_insurance).getGlobalVisibleRect(new Rect()));
        assertTrue(rent.getGlobalVisibleRect(new Rect()));
        // Dragging back down collapses the panel with the button still visible.
        swipe(activity, 300, 1000);
        assertEquals(PanelState.COLLAPSED, sliding.getPanelState());
        assertTrue(rent.getGlobalVisibleRect(new Rect()));
    }

    /** 立即用车 opens the new order, or by the server's refusal the top-up, verification or deposit screen. */
    @Test
    public void submitLeadsByAnswer() throws Exception {
        // The user id given at login decides the answer. User 5 gets a new order and its trip
        // screen with the order id. Users 4 and 2 get a dialog whose left button leads on. User 3
        // goes straight to the deposit payment screen.
        assertTrue(submit("5", null).matches("OrderLineDetailActivity \\d+"));
        assertEquals("EvAccountActivity", submit("4", "去充值"));
        assertEquals("UserInfoTokenActivity", submit("2", "去认证"));
        assertEquals("MemberPayActivity", submit("3", null));
    }

    /** A car marker opens that car (fetched by id when the tap comes before the car list). Markers: my
     *  position, then the cars 101, 102, 103. */
    @Test
    public void carMarkerOpensThatCar() throws Exception {
        login("1", "13812345678");
        // Built without start(), so a marker is tapped as soon as the cars are drawn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TencentMap map = map(activity);
        idleUntil(() -> map.getMarkers().size() > 3);
        // Index 3 is the third car; index 0 is the position marker.
        assertTrue(map.clickMarker(map.getMarkers().get(3)));
        panel(activity, "比亚迪秦/京C34567");
        activity.findViewById(R.id.iv_close_map).performClick();
        idleFor(1000);
        assertTrue(map.clickMarker(map.getMarkers().get(2)));
        panel(activity, "荣威Ei5/京B23456");
    }

    /** The tab strip switches the markers, the button, the order banner and the camera. */
    @Test
    public void tabsSwitchMarkersButtonBannerCamera() throws Exception {
        MainActivity activity = start("1");
        final TencentMap map = map(activity);
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.recyclerview_title);
        TextView button = (TextView) activity.findViewById(R.id.tv_rental_car);
        // Tab 1 swaps the car markers for park markers, renames the button, hides the order banner
        // and zooms out to 11 on the same centre.
        tabs.getChildAt(1).performClick();
        idleUntil(() -> icons(map, R.drawable.ic_open_park) == 2 && icons(map, R.drawable.icon_car_location) == 0);
        assertEquals("预约周租", button.getText().toString());
        assertEquals(GONE, activity.findViewById(R.id.rl_has_order).getVisibility());
        assertEquals("39.915,116.404 11.0", camera(activity));
        tabs.getChildAt(2).performClick();
        // Tab 2 shows the single airport marker.
        idleUntil(() -> icons(map, R.drawable.ic_air_marker) == 1);
        assertEquals("预约机场用车", button.getText().toString());
        tabs.getChildAt(0).performClick();
        // Tab 0 restores the car markers, the banner and zoom 15.
        idleUntil(() -> icons(map, R.drawable.icon_car_location) == 2 && icons(map, R.drawable.ic_open_park) == 0);
        assertEquals("一键用车", button.getText().toString());
        assertEquals(VISIBLE, activity.findViewById(R.id.rl_has_order).getVisibility());
        assertEquals("39.915,116.404 15.0", camera(activity));
    }

    /** The address bar opens the tab's park list; the picked park centres the map at zoom 15. */
    @Test
    public void addressBarPickedParkMovesCamera() throws Exception {
        MainActivity activity = start("1");
        activity.findViewById(R.id.rl_adress).performClick();
        // The park list is opened with the current tab index, which is 0 here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, intent.getBundleExtra("bundle").getInt("currentposition"));
        // The list screen is driven on its own; picking its first row closes it and moves the home
        // map's camera onto that park.
        CityCarParkActivity parks = Robolectric.buildActivity(CityCarParkActivity.class, intent).setup().get();
        final ListView list = (ListView) parks.findViewById(R.id.lv_city_car_park);
        idleUntil(() -> list.getCount() > 0);
        list.performItemClick(null, 0, 0);
        assertTrue(parks.isFinishing());
        assertEquals("39.914,116.411 15.0", camera(activity));
    }

    /** The user icon asks for login, then opens the member centre; 全览 zooms out; location recentres. */
    @Test
    public void menuAndLocationButton() throws Exception {
        MainActivity activity = start(null);
        // Logged out, the home icon leads to login; once logged in, it leads to the member centre.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("LoginActivity", next(activity));
        login("1", "13812345678");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("MemberManagementActivity", next(activity));
        shadowOf(activity).clickMenuItem(R.id.action_orders);
        // The action_orders item is the overview button: the zoom drops to 6.
        assertEquals(6f, map(activity).getCameraPosition().zoom, 0f);
        // The location button brings back zoom 15 on the position; the banner's car text for user
        // 1 marks when the screen has loaded.
        activity.findViewById(R.id.btn_show_location).performClick();
        final TextView car = (TextView) activity.findViewById(R.id.tv_car_info);
        idleUntil(() -> "荣威Ei5/京B23456".equals(car.getText().toString()));
        assertEquals("39.915,116.404 15.0", camera(activity));
    }

    /** Back first closes the panel, then asks for a second press within 2 s to exit. */
    @Test
    public void backKeyClosesPanelThenExitsOnSecondPress() throws Exception {
        MainActivity activity = start("1");
        // Marker 1, the first car, opens its panel.
        map(activity).clickMarker(map(activity).getMarkers().get(1));
        panel(activity, "北汽EU5/京A12345");
        // The first back only closes the panel, so the rental button shows again and no toast
        // appears.
        back(activity);
        assertEquals(VISIBLE, activity.findViewById(R.id.tv_rental_car).getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
        back(activity);
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        // 2.1 s is past the 2 s window, so the next back asks again instead of exiting; the fourth
        // press, inside the new window, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        back(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    /** The order banner opens the trip for a status "0" order, the order details otherwise. */
    @Test
    public void orderBannerOpensTripOrDetails() throws Exception {
        // Each case lists the user id, the banner's car, the status text, and the screen and order
        // id the banner opens.
        String[][] cases = {{"1", "荣威Ei5/京B23456", "待取", "OrderLineDetailActivity 1001"},
                {"4", "比亚迪秦/京C34567", "计费", "OrderDetailActivity 1003"}};
        for (final String[] c : cases) {
            MainActivity activity = start(c[0]);
            final TextView car = (TextView) activity.findViewById(R.id.tv_car_info);
            idleUntil(() -> c[1].equals(car.getText().toString()));
            assertEquals(c[2], ((TextView) activity.findViewById(R.id.tv_order_status)).getText().toString());
            activity.findViewById(R.id.rl_has_order).performClick();
            assertEquals(c[3], next(activity));
        }
    }

    /** Opens the time dialog, taps 立即用车 and the answer dialog's button; returns where it leads. */
    private static String submit(String user, String dialogButton) throws Exception {
        final MainActivity activity = start(user);
        activity.findViewById(R.id.tv_rental_car).performClick();
        panel(activity, "北汽EU5/京A12345");
        idleFor(1000); // taps on 立即用车 less than a second apart count as one
        activity.findViewById(R.id.btn_rental_car).performClick();
        if (dialogButton != null) {
            // The dialog comes only with the server's answer, so the test waits for it before
            // reading its left button.
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonOrderDialog);
            TextView left = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_order_left);
            assertEquals(dialogButton, left.getText().toString());
            left.performClick();
        }
        // peek waits without taking the intent, leaving it for next.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    /** Starts the home screen for the user (null: logged out) and waits for the cars and the address. */
    private static MainActivity start(String user) throws Exception {
        if (user != null) {
            login(user, "139");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TencentMap map = map(activity);
        final TextView address = (TextView) activity.findViewById(R.id.tv_adress_location);
        idleUntil(() -> map.getMarkers().size() > 3 && address.getText().toString().contains("王府井"));
        idleFor(500);
        return activity;
    }

    private static void panel(final MainActivity activity, final String car) throws Exception {
        // Waits for a text under the map panel that equals the car's name and plate.
        idleUntil(() -> texts(activity.findViewById(R.id.fl_content_map)).contains(car));
    }

    private static TencentMap map(MainActivity activity) {
        return ((MapView) activity.findViewById(R.id.map_view)).getMap();
    }

    private static String camera(MainActivity activity) {
        CameraPosition camera = map(activity).getCameraPosition();
        // Gives e.g. "39.915,116.404 15.0"; the float zoom prints with ".0".
        return camera.target.latitude + "," + camera.target.longitude + " " + camera.zoom;
    }

    private static long icons(TencentMap map, int icon) {
        // Counts markers by drawable resource id; markers with no icon are skipped.
        return map.getMarkers().stream().filter(m -> m.getIcon() != null && m.getIcon().getResourceId() == icon).count();
    }

    private static String next(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The greedy match up to the last dot leaves the simple class name, and an orderId extra
        // is appended, e.g. "OrderDetailActivity 1003". getNextStartedActivity removes the intent,
        // so each call reads the next one.
        String name = intent.getComponent().getClassName().replaceAll(".*\\.", "");
        return intent.hasExtra("orderId") ? name + " " + intent.getStringExtra("orderId") : name;
    }

    /** A finger down at one height, moved in steps to another and lifted, through the decor view. */
    private static void swipe(MainActivity activity, float fromY, float toY) {
        View decor = activity.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        // The finger goes down at x 360 and makes ten moves 10 ms apart along the line (step 5
        // from 1000 to 300 is at 650), then lifts at 110 ms.
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 360, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 360,
                    fromY + (toY - fromY) * step / 10, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, 360, toY, 0));
        // Idling runs whatever the gesture posted to the main looper before the caller reads the
        // panel state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(MainActivity activity) {
        // Calls onKeyDown directly with a down event; no key-up is sent.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
