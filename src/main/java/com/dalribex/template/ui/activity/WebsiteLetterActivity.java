package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.WebsiteLetterBean;
import com.dalribex.template.helper.EvrentalUrlHelper;
import com.dalribex.template.model.WebsiteLetterModel;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.MD5;
import com.spi.library.adapter.CommonAdapter;
import com.spi.library.helper.ViewHolderHelper;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

/**
 * 站内信列表（第一页）
 */
public class WebsiteLetterActivity extends BaseActivity implements InterfaceLoadData {

    ListView lvWebsiteLetter;

    @Override
    public void bindView(View v) {
        lvWebsiteLetter = (ListView) findViewById(R.id.lv_website_letter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_letter);
        bindView(null);
        RequestMap map = new RequestMap();
        map.setShowNetDialog(this);
        map.put("customerId", UserData.getUserID());
        map.put("pageNumber", "1");
        map.put("pageSize", EvrentalUrlHelper.DEFAUTL_SIZE);
        map.put("token", MD5.getToken("/message/list", map));
        new WebsiteLetterModel(this, map, R.layout.activity_website_letter);
    }

    @Override
    public void loadNetData(Object data, int actionId) {
        WebsiteLetterBean bean = (WebsiteLetterBean) data;
        if ("10000".equals(bean.getCode())) {
            lvWebsiteLetter.setAdapter(new CommonAdapter<WebsiteLetterBean.DataEntity.ListEntity>(this,
                    bean.getData().getList(), R.layout.item_simple_row) {
                @Override
                public void convert(ViewHolderHelper holder, WebsiteLetterBean.DataEntity.ListEntity item) {
                    ((TextView) holder.getView(R.id.tv_row_title)).setText(item.getTitle());
                    ((TextView) holder.getView(R.id.tv_row_content)).setText(item.getContent());
                }
            });
        }
    }
}
