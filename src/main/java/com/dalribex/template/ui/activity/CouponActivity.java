/*
 * Lists the first page of coupons. request signs the parameters and starts CouponModel, and setRow
 * renders each entry as a name-and-price line plus an end-time line.
 */
package com.dalribex.template.ui.activity;

import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseListActivity;
import com.dalribex.template.bean.SimpleListBean;
import com.dalribex.template.helper.EvrentalUrlHelper;
import com.dalribex.template.model.CouponModel;
import com.dalribex.template.utils.MD5;

import commonlibrary.volley.RequestMap;

/**
 * 优惠券列表（第一页）
 */
public class CouponActivity extends BaseListActivity {

    @Override
    protected void request(RequestMap map) {
        map.put("pageNumber", "1");
        map.put("pageSize", EvrentalUrlHelper.DEFAUTL_SIZE);
        // The token is computed from the map as it stands, so any parameter added after this line
        // would not be part of it.
        map.put("token", MD5.getToken("/coupon/list", map));
        new CouponModel(this, map, R.layout.activity_simple_list);
    }

    @Override
    protected void setRow(TextView title, TextView content, SimpleListBean.DataEntity.ListEntity item) {
        title.setText(item.getCouponName() + "  ¥" + item.getMoney());
        content.setText("有效期至 " + item.getEndTime());
    }
}
