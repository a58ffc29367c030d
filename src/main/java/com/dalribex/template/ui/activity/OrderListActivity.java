/*
 * Lists the user's orders and routes taps by status. onCreate sends the customer id and
 * orderStatus to /order/getOrderList through OrderModel. loadNetData fills lvOrder with one row
 * per order, showing model/plate, the status label and the cost. onItemClick opens the trip screen
 * for status "0" and the plain detail screen for any other status.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.OrderBean;
import com.dalribex.template.model.OrderModel;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.MD5;
import com.spi.library.adapter.CommonAdapter;
import com.spi.library.helper.ViewHolderHelper;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

/**
 * 我的订单：待取车的订单进入行程详情，其余进入订单详情
 */
public class OrderListActivity extends BaseActivity implements InterfaceLoadData, AdapterView.OnItemClickListener {

    ListView lvOrder;

    @Override
    public void bindView(View v) {
        lvOrder = (ListView) findViewById(R.id.lv_order);
        // The listener is set before any adapter exists, so taps only arrive once loadNetData has
        // shown rows.
        lvOrder.setOnItemClickListener(this);
    }

    /**
     * orderStatus is not "1" (the home page's current orders only), so finished orders are listed too.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        bindView(null);
        RequestMap map = new RequestMap();
        map.setShowNetDialog(this);
        // When nobody is logged in, UserData returns "-1" here.
        map.put("customerId", UserData.getUserID());
        // The token is computed before orderStatus is put, so the signature covers customerId
        // only.
        map.put("token", MD5.getToken("/order/getOrderList", map));
        map.put("orderStatus", "0");
        new OrderModel(this, map, R.layout.activity_order_list);
    }

    @Override
    public void loadNetData(Object data, int actionId) {
        OrderBean bean = (OrderBean) data;
        // For any other code the list stays empty and no message is shown.
        if ("10000".equals(bean.getCode())) {
            // Each response replaces the adapter, and so the whole list.
            lvOrder.setAdapter(new CommonAdapter<OrderBean.DataEntity.ListEntity>(this,
                    bean.getData().getList(), R.layout.item_simple_row) {
                @Override
                public void convert(ViewHolderHelper holder, OrderBean.DataEntity.ListEntity item) {
                    ((TextView) holder.getView(R.id.tv_row_title)).setText(item.getModelname() + "/" + item.getPlateNumber());
                    ((TextView) holder.getView(R.id.tv_row_content)).setText(
                            OrderDetailFragment.getStatusText(item.getOrderstatus()) + "  ¥" + item.getOrdercost());
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition returns the adapter's own item, which is the ListEntity bound in
        // loadNetData, so the cast holds.
        OrderBean.DataEntity.ListEntity item = (OrderBean.DataEntity.ListEntity) parent.getItemAtPosition(position);
        // "0" is the status getStatusText labels 待取车. Other codes, e.g. "10" or "50", go to
        // OrderDetailActivity.
        if ("0".equals(item.getOrderstatus())) {
            OrderLineDetailActivity.skipToOrderLineDetailActivity(this, item.getId());
        } else {
            // OrderDetailActivity does not read the false flag.
            OrderDetailActivity.skipToActivity(this, item.getId(), false);
        }
    }
}
