/*
 * Callback interface delivering one Tencent walking route to its listener.
 */
package com.dalribex.template.iconstant;

import com.tencent.lbssearch.object.result.WalkingResultObject;

/**
 * 用于路径规划
 */
public interface ICWalkInfoListener {

	void onWalkInfoListener(WalkingResultObject.Route route);
}
