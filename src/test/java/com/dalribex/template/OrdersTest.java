/*
 * Checks the order screens by starting them the way the app does. A static starter is called on a
 * bare FragmentActivity, or a view is clicked. follow then takes the intent that activity
 * recorded, checks its target class and orderId extra, and builds that screen. The tests cover a
 * current order's detail with map markers and a walking route (including a pause before the first
 * location fix), a finished order's details, an unknown order's error toast, and the order list
 * routing each row by status. Text checks use shows, which searches every text under the window's
 * decor view.
 */
package com.dalribex.template;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.dalribex.template.ui.activity.MemberManagementActivity;
import com.dalribex.template.ui.activity.OrderDetailActivity;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.dalribex.template.ui.activity.OrderListActivity;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order screens' jobs, started as the app starts them. */
public class OrdersTest extends RentalTestBase {

    /** Starts the screen that `from` just asked for. */
    private static <T extends Activity> T follow(Activity from, Class<T> type, String orderId) {
        // Takes rather than peeks the next intent, so each started screen can be followed only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(orderId, intent.getStringExtra("orderId"));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A plain host activity for the static starters; it only records the intents they start.
     */
    private static FragmentActivity from() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The data's current time order shows its detail, car marker and walking route; close finishes. */
    @Test
    public void currentOrderShowsDetailCarAndRoute() throws Exception {
        login("1", "13812345678");
        FragmentActivity from = from();
        OrderLineDetailActivity.skipToOrderLineDetailActivity(from, "1001");
        final OrderLineDetailActivity activity = follow(from, OrderLineDetailActivity.class, "1001");
        final TencentMap map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        // The wait needs both the route polyline and the car text before markers and points are
        // checked.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.getPolylines().size() == 1 && shows(activity, "车辆：荣威Ei5/京B23456");
            }
        });
        assertTrue(shows(activity, "待取车"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_view).getVisibility());
        // Marker 0 is the user's position and marker 1 the car at 39.9131, 116.4018. The route
        // runs from the user's fix at 39.915, 116.404 to the car's latitude, within 1e-4.
        List<Marker> markers = map.getMarkers();
        assertEquals(2, markers.size());
        assertEquals("我的位置", markers.get(0).getTitle());
        assertEquals(39.9131, markers.get(1).getPosition().latitude, 1e-6);
        assertEquals(116.4018, markers.get(1).getPosition().longitude, 1e-6);
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertEquals(39.915, route.get(0).latitude, 1e-4);
        assertEquals(116.404, route.get(0).longitude, 1e-4);
        assertEquals(39.9131, route.get(route.size() - 1).latitude, 1e-4);
        activity.findViewById(R.id.iv_close_map).performClick();
        assertTrue(activity.isFinishing());

        // Left before the first fix and back once the car is shown: the fix resumes and routes.
        OrderLineDetailActivity.skipToOrderLineDetailActivity(from, "1001");
        // Created, started, resumed and then paused at once, so the car is drawn while paused; the
        // single marker awaited is the car alone.
        ActivityController<OrderLineDetailActivity> left = Robolectric.buildActivity(OrderLineDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).create().start().resume().pause();
        final TencentMap leftMap = ((MapView) left.get().findViewById(R.id.map_view)).getMap();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return leftMap.getMarkers().size() == 1;
            }
        });
        // Resuming lets the location fix arrive, which adds the user's marker and the route.
        left.resume();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return leftMap.getMarkers().size() == 2 && leftMap.getPolylines().size() == 1;
            }
        });
        // The car marker was added first here, so the user's position is at index 1, unlike in the
        // first run.
        assertEquals("我的位置", leftMap.getMarkers().get(1).getTitle());
    }

    /** A finished order's details. */
    @Test
    public void orderDetailShowsTheOrder() throws Exception {
        login("1", "13812345678");
        FragmentActivity from = from();
        OrderDetailActivity.skipToActivity(from, "1002", false);
        final OrderDetailActivity activity = follow(from, OrderDetailActivity.class, "1002");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(activity, "已完成");
            }
        });
        assertTrue(shows(activity, "订单号：WK202505200001"));
        assertTrue(shows(activity, "车辆：北汽EU5/京D10001"));
        assertTrue(shows(activity, "开始时间：2025-05-20 10:00\n结束时间：2025-05-27 10:00"));
        assertTrue(shows(activity, "费用：¥599.00"));
        // The latest dialog must be closed by the time the details show.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The current order's error path: an unknown order toasts the server message and the map stays hidden. */
    @Test
    public void unknownOrderToastsAndHidesMap() throws Exception {
        login("1", "13812345678");
        FragmentActivity from = from();
        OrderLineDetailActivity.skipToOrderLineDetailActivity(from, "9999");
        OrderLineDetailActivity activity = follow(from, OrderLineDetailActivity.class, "9999");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "订单不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // On the error both the map and its close button are GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.map_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_close_map).getVisibility());
    }

    /** The member centre's row lists current and finished orders; each opens the trip or the details by status. */
    @Test
    public void orderListOpensLineOrDetailByStatus() throws Exception {
        login("1", "13812345678");
        MemberManagementActivity member = Robolectric.buildActivity(MemberManagementActivity.class).setup().get();
        member.findViewById(R.id.ll_order).performClick();
        Intent intent = shadowOf(member).getNextStartedActivity();
        final OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_order);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the adapter has at least two rows: row 0 is current order 1001 and
                // row 1 is finished order 1002.
                return list.getAdapter() != null && list.getAdapter().getCount() >= 2;
            }
        });
        List<String> first = texts(list.getAdapter().getView(0, null, list));
        List<String> second = texts(list.getAdapter().getView(1, null, list));
        assertEquals("荣威Ei5/京B23456", first.get(0));
        assertEquals("待取车  ¥0.00", first.get(1));
        assertEquals("北汽EU5/京D10001", second.get(0));
        assertEquals("已完成  ¥599.00", second.get(1));
        // Clicking routes by status: the current order opens OrderLineDetailActivity and the
        // finished one OrderDetailActivity, each with its own orderId.
        list.performItemClick(null, 0, 0);
        follow(activity, OrderLineDetailActivity.class, "1001");
        list.performItemClick(null, 1, 1);
        follow(activity, OrderDetailActivity.class, "1002");
    }
}
