package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.CouponBean;
import com.dalribex.template.helper.EvrentalUrlHelper;
import com.dalribex.template.model.CouponModel;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.MD5;
import com.spi.library.adapter.CommonAdapter;
import com.spi.library.helper.ViewHolderHelper;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

/**
 * 优惠券列表（第一页）
 */
public class CouponActivity extends BaseActivity implements InterfaceLoadData {

    ListView lvCoupon;

    @Override
    public void bindView(View v) {
        lvCoupon = (ListView) findViewById(R.id.lv_coupon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        bindView(null);
        RequestMap map = new RequestMap();
        map.setShowNetDialog(this);
        map.put("customerId", UserData.getUserID());
        map.put("pageNumber", "1");
        map.put("pageSize", EvrentalUrlHelper.DEFAUTL_SIZE);
        map.put("token", MD5.getToken("/coupon/list", map));
        new CouponModel(this, map, R.layout.activity_coupon);
    }

    @Override
    public void loadNetData(Object data, int actionId) {
        CouponBean bean = (CouponBean) data;
        if ("10000".equals(bean.getCode())) {
            lvCoupon.setAdapter(new CommonAdapter<CouponBean.DataEntity.ListEntity>(this,
                    bean.getData().getList(), R.layout.item_simple_row) {
                @Override
                public void convert(ViewHolderHelper holder, CouponBean.DataEntity.ListEntity item) {
                    ((TextView) holder.getView(R.id.tv_row_title)).setText(item.getCouponName() + "  ¥" + item.getMoney());
                    ((TextView) holder.getView(R.id.tv_row_content)).setText("有效期至 " + item.getEndTime());
                }
            });
        }
    }
}
