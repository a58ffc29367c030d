// Stand-in for the Tencent map SDK's Circle: keeps its radius; nothing is drawn.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Circle {

    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public void setCenter(LatLng center) {
    }

    public void setRadius(double radius) {
        options.radius(radius);
    }

    public double getRadius() {
        return options.radius;
    }

    public void setFillColor(int color) {
    }

    public void setStrokeColor(int color) {
    }
}
