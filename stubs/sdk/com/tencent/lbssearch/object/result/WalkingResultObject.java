// Stand-in for the Tencent LBS search SDK's WalkingResultObject.
package com.tencent.lbssearch.object.result;

public class WalkingResultObject extends RoutePlanningObject {
}
