// Stand-in for the Tencent map SDK's Circle: keeps its options.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Circle {

    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public void setCenter(LatLng center) {
        options.center(center);
    }

    public LatLng getCenter() {
        return options.center;
    }

    public void setRadius(double radius) {
        options.radius(radius);
    }

    public double getRadius() {
        return options.radius;
    }

    public void setFillColor(int color) {
        options.fillColor(color);
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public void setStrokeColor(int color) {
        options.strokeColor(color);
    }
}
