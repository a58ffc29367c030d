/*
 * Delivers a new car list together with a car id and a selected index for the receiver to show.
 */
package com.dalribex.template.iconstant;

import com.dalribex.template.bean.GetCanCarListBean;

import java.util.List;

/**
 * 时租弹窗刷新车辆数据
 */
public interface IRefreshTimeData {
    void onTransData(List<GetCanCarListBean.DataBean.ListBean> list, String carId, int selected);
}
