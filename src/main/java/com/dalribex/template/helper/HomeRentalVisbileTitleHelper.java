/*
 * An event whose only content is its type, since it keeps no fields.
 */
package com.dalribex.template.helper;

/**
 * EventBus 事件：首页租车弹窗是否显示
 */
public class HomeRentalVisbileTitleHelper {

    public HomeRentalVisbileTitleHelper(boolean isVisible) {
    }
}
