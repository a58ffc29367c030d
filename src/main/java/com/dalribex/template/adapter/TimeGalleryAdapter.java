/*
 * Feeds hourly-rental car entries from the rentable-car list into the shared image gallery and
 * labels each with its category name. The gallery layout and binding come from
 * ImageGalleryAdapter.
 */
package com.dalribex.template.adapter;

import android.content.Context;

import com.dalribex.template.bean.GetCanCarListBean;

import java.util.List;

/**
 * 分时租赁的车辆Gallery
 */
public class TimeGalleryAdapter extends ImageGalleryAdapter<GetCanCarListBean.DataBean.ListBean> {

    public TimeGalleryAdapter(Context context, List<GetCanCarListBean.DataBean.ListBean> list) {
        super(context, list);
    }

    @Override
    protected String getCarName(GetCanCarListBean.DataBean.ListBean item) {
        return item.getCategoryName();
    }
}
