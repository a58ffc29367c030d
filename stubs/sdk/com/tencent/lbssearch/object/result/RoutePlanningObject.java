// Stand-in for the Tencent LBS search SDK's RoutePlanningObject: walking and driving answers share its routes.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class RoutePlanningObject extends BaseObject {

    public Result result;

    public static class Result {
        public List<Route> routes;
    }

    /**
     * distance in whole metres, duration in minutes, polyline the points passed.
     */
    public static class Route {
        public float distance;
        public float duration;
        public List<Location> polyline;
    }
}
