// Stand-in for the Tencent LBS search SDK's RoutePlanningParam: start, end and stops of a route.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanningParam {

    private Location from;
    private Location to;
    final List<Location> wayPoints = new ArrayList<>();

    public RoutePlanningParam from(Location from) {
        this.from = from;
        return this;
    }

    public RoutePlanningParam to(Location to) {
        this.to = to;
        return this;
    }

    /**
     * Start, stops and end in order, or null when the start or the end is missing.
     */
    public List<Location> getPoints() {
        if (from == null || to == null) return null;
        List<Location> points = new ArrayList<>();
        points.add(from);
        points.addAll(wayPoints);
        points.add(to);
        return points;
    }

    public enum DrivingPolicy {
        LEAST_DISTANCE
    }
}
