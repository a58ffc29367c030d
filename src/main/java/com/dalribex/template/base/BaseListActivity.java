/*
 * Template for simple user lists. onCreate sets the shared list layout, finds the ListView, and
 * starts a request map with the loading dialog and customerId, then passes it to the subclass's
 * request. When loadNetData receives code 10000, it fills the list with a CommonAdapter whose rows
 * the subclass writes through setRow. Any other code leaves the list untouched.
 */
package com.dalribex.template.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.bean.SimpleListBean;
import com.dalribex.template.userdata.UserData;
import com.spi.library.adapter.CommonAdapter;
import com.spi.library.helper.ViewHolderHelper;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

/**
 * 用户列表页（优惠券、站内信、发票）：子类发出请求并写每行的标题和内容
 */
public abstract class BaseListActivity extends BaseActivity implements InterfaceLoadData {

    ListView lvSimpleList;

    @Override
    public void bindView(View v) {
        lvSimpleList = (ListView) findViewById(R.id.lv_simple_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        // Called by hand with null, since the view argument is unused and findViewById works on
        // the content set just above.
        bindView(null);
        RequestMap map = new RequestMap();
        map.setShowNetDialog(this);
        map.put("customerId", UserData.getUserID());
        request(map);
    }

    /** 补上其余参数和 token，交给本页的 Model */
    protected abstract void request(RequestMap map);

    protected abstract void setRow(TextView title, TextView content, SimpleListBean.DataEntity.ListEntity item);

    @Override
    public void loadNetData(Object data, int actionId) {
        // The cast assumes every response handled here is a SimpleListBean, whatever the actionId.
        SimpleListBean bean = (SimpleListBean) data;
        if ("10000".equals(bean.getCode())) {
            lvSimpleList.setAdapter(new CommonAdapter<SimpleListBean.DataEntity.ListEntity>(this,
                    bean.getData().getList(), R.layout.item_simple_row) {
                @Override
                public void convert(ViewHolderHelper holder, SimpleListBean.DataEntity.ListEntity item) {
                    setRow((TextView) holder.getView(R.id.tv_row_title),
                            (TextView) holder.getView(R.id.tv_row_content), item);
                }
            });
        }
    }
}
