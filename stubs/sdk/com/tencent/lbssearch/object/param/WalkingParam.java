// Stand-in for the Tencent LBS search SDK's WalkingParam: a route on foot.
package com.tencent.lbssearch.object.param;

public class WalkingParam extends RoutePlanningParam {
}
