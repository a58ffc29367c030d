/*
 * Lists site messages. request fills BaseListActivity's map with page 1 and the default page size,
 * signs it for /message/list and sends it through WebsiteLetterModel. setRow shows each message's
 * title over its content.
 */
package com.dalribex.template.ui.activity;

import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseListActivity;
import com.dalribex.template.bean.SimpleListBean;
import com.dalribex.template.helper.EvrentalUrlHelper;
import com.dalribex.template.model.WebsiteLetterModel;
import com.dalribex.template.utils.MD5;

import commonlibrary.volley.RequestMap;

/**
 * 站内信列表（第一页）
 */
public class WebsiteLetterActivity extends BaseListActivity {

    @Override
    protected void request(RequestMap map) {
        // The page is fixed at "1", so only the first DEFAUTL_SIZE messages are ever requested.
        map.put("pageNumber", "1");
        map.put("pageSize", EvrentalUrlHelper.DEFAUTL_SIZE);
        // The token is computed after both paging params, so it covers them.
        map.put("token", MD5.getToken("/message/list", map));
        new WebsiteLetterModel(this, map, R.layout.activity_simple_list);
    }

    @Override
    protected void setRow(TextView title, TextView content, SimpleListBean.DataEntity.ListEntity item) {
        title.setText(item.getTitle());
        content.setText(item.getContent());
    }
}
