/*
 * Pins behaviour of the shared libraries the app relies on: a GpsModel request with a signed or a
 * wrong token, failures routed to onErrorCallBack, EventBus main-thread delivery by parameter
 * type, JudgeDate date and duration formatting, and SlidingUpPanelLayout states. The request tests
 * share Listener and gpsCity. Listener records the bean or the error, the action id, and whether
 * the callback ran on the main looper's thread. gpsCity builds the request and passes
 * listener.done to idleUntil. The failure test rewrites the rental.host system property before
 * each request, so each request's api reflects the host current when it was built.
 */
package com.dalribex.template;

import android.os.Looper;
import android.view.View;

import com.dalribex.template.bean.GpsCityBean;
import com.dalribex.template.model.GpsModel;
import com.dalribex.template.utils.MD5;
import com.spi.library.view.slidepanel.SlidingUpPanelLayout;
import com.spi.library.view.slidepanel.SlidingUpPanelLayout.PanelState;
import com.spi.library.view.wheel.JudgeDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import commonlibrary.ApiRequest.InterfaceRequestError;
import commonlibrary.event.EventBus;
import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules of the maker's libraries that the jobs rest on: requests, EventBus, dates, the panel. */
public class LibraryRulesTest extends RentalTestBase {

    /** Records what a request listener hears, and on which thread. */
    static class Listener implements InterfaceLoadData, InterfaceRequestError {
        /**
         * Set only by loadNetData and left null on the error path, which done() and the failure
         * test both rely on.
         */
        Object bean;
        String error;
        String api;
        int actionId;
        /**
         * True when the latest callback ran on the main looper's thread; the tests assert it for
         * success and for failure alike.
         */
        boolean onMain;

        @Override
        public void loadNetData(Object data, int actionId) {
            bean = data;
            heard(actionId);
        }

        @Override
        public void onErrorCallBack(String error, String api, int actionId) {
            this.error = error;
            this.api = api;
            heard(actionId);
        }

        /**
         * Shared by both callbacks so the action id and the thread check are recorded the same way
         * whichever path fires.
         */
        private void heard(int actionId) {
            this.actionId = actionId;
            onMain = Thread.currentThread() == Looper.getMainLooper().getThread();
        }

        /**
         * Either callback ends the wait; a success that delivered a null bean with no error would
         * leave this false.
         */
        boolean done() {
            return bean != null || error != null;
        }
    }

    /**
     * Uses fixed coordinates. With rightToken the token is MD5.getToken over the request path and
     * the map as it stands after lat and lng are put; otherwise it is a fixed wrong value.
     * Constructing GpsModel is what sends the request, and action id 7 is echoed back to the
     * listener.
     */
    private static Listener gpsCity(boolean rightToken) throws Exception {
        RequestMap map = new RequestMap();
        map.put("lat", "39.915");
        map.put("lng", "116.404");
        map.put("token", rightToken ? MD5.getToken("/city/gpsCity", map) : "0123");
        final Listener listener = new Listener();
        new GpsModel(listener, map, 7);
        idleUntil(listener::done);
        return listener;
    }

    @Test
    public void requestAnswersOnMainThreadWithBeanAndChecksToken() throws Exception {
        // A correct token yields code 10000 and the city in the bean. A wrong token still arrives
        // through loadNetData, with code 10001, not through onErrorCallBack.
        Listener ok = gpsCity(true);
        GpsCityBean bean = (GpsCityBean) ok.bean;
        assertTrue(ok.onMain);
        assertEquals(7, ok.actionId);
        assertEquals("10000", bean.getCode());
        assertEquals("1", bean.getData().getId());
        assertEquals("北京市", bean.getData().getCityName());
        assertEquals("10001", ((GpsCityBean) gpsCity(false).bean).getCode());
    }

    @Test
    public void unreachableHostAndHttpErrorReachOnErrorCallBack() throws Exception {
        // Two failing hosts are tried. Port 1 on loopback cannot be connected, and the configured
        // server with an extra path segment answers with an HTTP error. Both must end in
        // onErrorCallBack on the main thread, with api equal to that host plus /city/gpsCity.
        String server = System.getProperty("rental.host");
        for (String host : new String[]{"http://127.0.0.1:1", server + "/none"}) {
            System.setProperty("rental.host", host);
            Listener failed = gpsCity(true);
            assertNull(failed.bean);
            assertTrue(failed.onMain);
            assertEquals(7, failed.actionId);
            assertEquals(host + "/city/gpsCity", failed.api);
        }
    }

    /**
     * Its only event method takes CharSequence, so a posted String reaches it by assignable type,
     * while NumberSubscriber's Integer method must not receive it.
     */
    public static class TextSubscriber {
        final List<Object> got = new ArrayList<>();
        boolean onMain;

        public void onEventMainThread(CharSequence text) {
            got.add(text);
            onMain = Thread.currentThread() == Looper.getMainLooper().getThread();
        }
    }

    public static class NumberSubscriber {
        final List<Object> got = new ArrayList<>();

        public void onEventMainThread(Integer number) {
            got.add(number);
        }
    }

    @Test
    public void eventBusDeliversMainThreadEventsByAssignableType() throws Exception {
        final TextSubscriber text = new TextSubscriber();
        NumberSubscriber number = new NumberSubscriber();
        EventBus.getDefault().register(text);
        EventBus.getDefault().register(number);
        try {
            // A post from a worker thread is not delivered at once: the list is still empty after
            // join, and delivery happens only once the main looper runs. The finally block
            // unregisters both subscribers from the default bus so later tests don't receive
            // events.
            Thread worker = new Thread(() -> EventBus.getDefault().post("北京市"));
            worker.start();
            worker.join();
            assertTrue(text.got.isEmpty());
            idleUntil(() -> !text.got.isEmpty());
            assertEquals("北京市", text.got.get(0));
            assertTrue(text.onMain);
            assertTrue(number.got.isEmpty());
        } finally {
            EventBus.getDefault().unregister(text);
            EventBus.getDefault().unregister(number);
        }
    }

    @Test
    public void judgeDateGivesNextWeekAndServerTimes() {
        // Every expected value is derived from next Monday, which TemporalAdjusters.next always
        // puts strictly after today, so the test holds on any run date.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        String start = JudgeDate.getNextMondayBuiness(7);
        assertEquals(monday + " 00:00", start);
        assertEquals(monday.toString(), JudgeDate.getNextMondayBuinessNoHour(7));
        // Monday plus four days, the Friday of that week.
        assertEquals(monday.plusDays(4).toString(), JudgeDate.getNextFiveBuiness(7));
        // The expected millis use the system default zone, so this assertion requires
        // getWeekRentalDate to read start in that same zone.
        long millis = monday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(String.valueOf(millis), JudgeDate.getWeekRentalDate(start, "yyyy-MM-dd HH:mm"));
        long picked = LocalDateTime.of(2024, 3, 4, 8, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(String.valueOf(picked), JudgeDate.getTransTime("2024-03-04 08:30", "yyyy-MM-dd HH:mm"));
        assertNull(JudgeDate.getWeekRentalDate(null, "yyyy-MM-dd HH:mm"));
        // Durations are in minutes: 8.4 loses its fraction and gives 8 minutes, and 65 splits into
        // one hour and five minutes.
        assertEquals("8分钟", JudgeDate.getDuration(8.4));
        assertEquals("1小时5分钟", JudgeDate.getDuration(65));
    }

    @Test
    public void slidingPanelReportsStatesAndHiddenHidesPanel() {
        // Child 0 is the main content and child 1 the sliding panel, which panelTop reads.
        SlidingUpPanelLayout layout = new SlidingUpPanelLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(layout.getContext()));
        final View panel = new View(layout.getContext());
        layout.addView(panel);
        final List<PanelState> states = new ArrayList<>();
        layout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View view, PanelState previousState, PanelState newState) {
                assertEquals(panel, view);
                states.add(previousState);
                states.add(newState);
            }
        });
        // An anchor of 0.7 of the 1000px height puts the panel top at 1000 - 700 = 300. Setting
        // ANCHORED twice shows that a repeat adds no state change, so only two changes, four list
        // entries, are recorded.
        layout.setAnchorPoint(0.7f);
        layout.setPanelState(PanelState.ANCHORED);
        layout.setPanelState(PanelState.ANCHORED);
        assertEquals(300, panelTop(layout));
        // HIDDEN moves the panel top to the full height, 1000, so the panel lies wholly below the
        // layout.
        layout.setPanelState(PanelState.HIDDEN);
        assertEquals(1000, panelTop(layout));
        assertEquals(PanelState.HIDDEN, layout.getPanelState());
        assertEquals(4, states.size());
        assertEquals(PanelState.ANCHORED, states.get(2));
        assertEquals(PanelState.HIDDEN, states.get(3));
    }

    /**
     * Measures and lays out at exactly 400x1000 so positions are computed without a window; it is
     * called after each state change to see where that state places the panel.
     */
    private static int panelTop(SlidingUpPanelLayout layout) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 1000);
        return layout.getChildAt(1).getTop();
    }
}
