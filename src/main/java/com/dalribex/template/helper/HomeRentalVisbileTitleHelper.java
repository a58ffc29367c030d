package com.dalribex.template.helper;

/**
 * EventBus 事件：首页租车弹窗是否显示
 */
public class HomeRentalVisbileTitleHelper {
    public final boolean isVisible;

    public HomeRentalVisbileTitleHelper(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
