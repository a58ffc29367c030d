// Stand-in for the Tencent map SDK's Marker: keeps its options; rotation and info windows are not drawn.
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class Marker {

    private final TencentMap map;
    private final MarkerOptions options;
    private boolean clickable = true;

    public Marker(TencentMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    /**
     * The angle is dropped, not stored, in this stub; the real SDK turns the marker's icon by it.
     */
    public void setRotation(float rotation) {
    }

    public void setInfoWindowEnable(boolean enable) {
    }

    public void showInfoWindow() {
    }

    public void remove() {
        map.getMarkers().remove(this);
    }
}
