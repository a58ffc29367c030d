// Stand-in for the Tencent map SDK's UiSettings: nothing is drawn, so the flags change nothing.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScaleViewPosition(int position) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
