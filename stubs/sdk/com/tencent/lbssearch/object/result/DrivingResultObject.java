// Stand-in for the Tencent LBS search SDK's DrivingResultObject.
package com.tencent.lbssearch.object.result;

public class DrivingResultObject extends RoutePlanningObject {
}
