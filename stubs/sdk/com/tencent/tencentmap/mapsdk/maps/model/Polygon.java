// Stand-in for the Tencent map SDK's Polygon: keeps its options.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Polygon {

    private final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }
}
