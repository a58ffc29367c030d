package com.dalribex.template.fragment;

import com.tencent.lbssearch.object.result.WalkingResultObject;

/**
 * 预约周租弹框：商圈用车页面，加上首页给的步行路线
 */
public class WeekRentalDialogFragment extends BuinessRentalFragment {

    public void setRentalWalk(WalkingResultObject.Route walk) {
        onWalkInfoListener(walk);
    }

    public void setSlideVisible(boolean isVisible) {
        // This page has no slide or close icon to switch; the home page's close button serves.
    }
}
