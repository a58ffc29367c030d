// Stand-in for the Tencent map SDK's PolylineOptions.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    /**
     * The color is ignored in this stub, while the Tencent SDK keeps it for drawing the line.
     */
    public PolylineOptions color(int color) {
        return this;
    }
}
