/*
 * Plugs parking-lot car entries into the shared image gallery adapter, whose convert writes
 * whatever getCarName returns under each car, here the entry's category name.
 */
package com.dalribex.template.adapter;

import android.content.Context;

import com.dalribex.template.bean.OpenParkBean;

import java.util.List;

/**
 * 停车场里的车辆Gallery（周租、机场用车）
 */
public class BuinessRentalAdapter extends ImageGalleryAdapter<OpenParkBean.DataBean.ListBean> {

    public BuinessRentalAdapter(Context context, List<OpenParkBean.DataBean.ListBean> list) {
        super(context, list);
    }

    @Override
    protected String getCarName(OpenParkBean.DataBean.ListBean item) {
        return item.getCategoryName();
    }
}
