// Stand-in for the Tencent location SDK's TencentLocationManager: the device position comes from the rental.location setting.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * A listener gets a fix at once on the main looper and then again every interval until
 * removeUpdates. The fix is read from the system property rental.location ("lat,lng,city") each
 * time; without it the device stands in Beijing. Requesting again for a listener replaces its
 * earlier request.
 */
public class TencentLocationManager {

    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static TencentLocationManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();
    private int coordinateType = COORDINATE_TYPE_WGS84;

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) instance = new TencentLocationManager();
        return instance;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        Runnable fix = new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(readFix(), TencentLocation.ERROR_OK, "OK");
                handler.postDelayed(this, request.getInterval());
            }
        };
        updates.put(listener, fix);
        handler.post(fix);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        handler.removeCallbacks(updates.remove(listener));
    }

    private static TencentLocation readFix() {
        final String[] parts = System.getProperty("rental.location", "39.915000,116.404000,北京市").split(",");
        return new TencentLocation() {
            @Override
            public double getLatitude() {
                return Double.parseDouble(parts[0]);
            }

            @Override
            public double getLongitude() {
                return Double.parseDouble(parts[1]);
            }

            @Override
            public float getAccuracy() {
                return 30;
            }

            @Override
            public String getCity() {
                return parts[2];
            }
        };
    }
}
