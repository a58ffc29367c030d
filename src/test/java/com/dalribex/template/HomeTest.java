package com.dalribex.template;

import android.widget.TextView;

import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.userdata.UserData;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home screen's jobs (shared/JOBS.md J1-J11), through MainActivity as the app starts it. */
public class HomeTest extends RentalTestBase {

    /** J1: the fix locates the city, draws its cars, and the camera's end shows the address. */
    @Test
    public void startLocatesCityCarsAndAddress() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TencentMap map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        final TextView address = (TextView) activity.findViewById(R.id.tv_adress_location);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.getMarkers().size() > 3 && address.getText().toString().contains("王府井");
            }
        });
        assertEquals("1", UserData.getCityId());
        assertEquals("北京市", UserData.getCityName());
        assertEquals(15f, map.getCameraPosition().zoom, 0.01f);
        assertTrue(RentalTestBase.texts(activity.getWindow().getDecorView()).contains("一键用车"));
    }
}
