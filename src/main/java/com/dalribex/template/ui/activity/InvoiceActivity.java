package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.InvoiceBean;
import com.dalribex.template.model.InvoiceModel;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.MD5;
import com.spi.library.adapter.CommonAdapter;
import com.spi.library.helper.ViewHolderHelper;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

/**
 * 发票列表
 */
public class InvoiceActivity extends BaseActivity implements InterfaceLoadData {

    ListView lvInvoice;

    @Override
    public void bindView(View v) {
        lvInvoice = (ListView) findViewById(R.id.lv_invoice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        bindView(null);
        RequestMap map = new RequestMap();
        map.setShowNetDialog(this);
        map.put("customerId", UserData.getUserID());
        map.put("token", MD5.getToken("/customerInvoice/invoiceList", map));
        new InvoiceModel(this, map, R.layout.activity_invoice);
    }

    @Override
    public void loadNetData(Object data, int actionId) {
        InvoiceBean bean = (InvoiceBean) data;
        if ("10000".equals(bean.getCode())) {
            lvInvoice.setAdapter(new CommonAdapter<InvoiceBean.DataEntity.ListEntity>(this,
                    bean.getData().getList(), R.layout.item_simple_row) {
                @Override
                public void convert(ViewHolderHelper holder, InvoiceBean.DataEntity.ListEntity item) {
                    ((TextView) holder.getView(R.id.tv_row_title)).setText(item.getTitle() + "  ¥" + item.getMoney());
                    ((TextView) holder.getView(R.id.tv_row_content)).setText(item.getCreateTime());
                }
            });
        }
    }
}
