// Stand-in for the Tencent map SDK's Polyline: keeps its options.
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.util.List;

public class Polyline {

    private final TencentMap map;
    private final PolylineOptions options;

    public Polyline(TencentMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public void remove() {
        map.getPolylines().remove(this);
    }
}
