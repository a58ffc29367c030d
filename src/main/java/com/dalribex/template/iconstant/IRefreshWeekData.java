/*
 * Hands a park entry and a scroll-view callback to the receiver in one call.
 */
package com.dalribex.template.iconstant;

import com.dalribex.template.bean.OpenParkBean;

/**
 * 日租/接送机弹窗刷新网点数据
 */
public interface IRefreshWeekData {
    void onTransWeekData(OpenParkBean.DataBean localItem, ICallBackScrollView callBack);
}
