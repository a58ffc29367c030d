/*
 * Binds each opened parking lot to one row of the layout the caller passes in, showing the lot's
 * name and its detailed location.
 */
package com.dalribex.template.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.bean.OpenParkBean;
import com.spi.library.adapter.CommonAdapter;
import com.spi.library.helper.ViewHolderHelper;

import java.util.List;

/**
 * 已开通的停车场列表
 */
public class CarParkAdapter extends CommonAdapter<OpenParkBean.DataBean> {

    public CarParkAdapter(Context context, List<OpenParkBean.DataBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * The layout must hold tv_park_name and tv_park_address as TextViews, or the casts fail.
     */
    @Override
    public void convert(ViewHolderHelper holder, OpenParkBean.DataBean item) {
        ((TextView) holder.getView(R.id.tv_park_name)).setText(item.getParkName());
        ((TextView) holder.getView(R.id.tv_park_address)).setText(item.getDetailLocation());
    }
}
