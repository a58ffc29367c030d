/*
 * Lists the customer's invoices through the shared list screen. request receives a RequestMap,
 * signs it for /customerInvoice/invoiceList and sends it with InvoiceModel, and setRow fills each
 * row's two TextViews.
 */
package com.dalribex.template.ui.activity;

import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseListActivity;
import com.dalribex.template.bean.SimpleListBean;
import com.dalribex.template.model.InvoiceModel;
import com.dalribex.template.utils.MD5;

import commonlibrary.volley.RequestMap;

/**
 * 发票列表
 */
public class InvoiceActivity extends BaseListActivity {

    @Override
    protected void request(RequestMap map) {
        // The token covers only the params already in the map, so it has to be put after every
        // other param.
        map.put("token", MD5.getToken("/customerInvoice/invoiceList", map));
        new InvoiceModel(this, map, R.layout.activity_simple_list);
    }

    @Override
    protected void setRow(TextView title, TextView content, SimpleListBean.DataEntity.ListEntity item) {
        // Title and amount share one line, e.g. title "A" with money 12 shows "A  ¥12".
        title.setText(item.getTitle() + "  ¥" + item.getMoney());
        content.setText(item.getCreateTime());
    }
}
