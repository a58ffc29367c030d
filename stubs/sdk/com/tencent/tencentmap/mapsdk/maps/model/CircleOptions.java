// Stand-in for the Tencent map SDK's CircleOptions.
package com.tencent.tencentmap.mapsdk.maps.model;

public class CircleOptions {

    /**
     * Only the radius is kept, unlike the real options.
     */
    double radius;

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }
}
