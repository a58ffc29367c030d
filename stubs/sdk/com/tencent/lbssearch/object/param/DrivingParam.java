// Stand-in for the Tencent LBS search SDK's DrivingParam: a route by car.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class DrivingParam extends RoutePlanningParam {

    public DrivingParam addWayPoints(Iterable<Location> points) {
        for (Location point : points) wayPoints.add(point);
        return this;
    }

    /**
     * Routes here are straight lines, the least distance already.
     */
    public DrivingParam policy(DrivingPolicy policy) {
        return this;
    }
}
