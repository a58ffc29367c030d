/*
 * Receives the tapped city entry just before CityDialogFragment posts it on EventBus.
 */
package com.dalribex.template.iconstant;

import com.dalribex.template.bean.CityBean;

/**
 * 城市选择回调
 */
public interface ICallBackCity {
    void onCallBackCity(CityBean.DataEntity.ListEntity item);
}
