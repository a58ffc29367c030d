/*
 * Supplies the message list path and a SimpleListBean parser, the bean CouponModel and
 * InvoiceModel also produce. The constructor adds nothing to the superclass call.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.SimpleListBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /message/list and parses the response with Gson into SimpleListBean.
 */
public class WebsiteLetterModel extends AbstractStrPostModel {
    public WebsiteLetterModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/message/list";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            // A field change in SimpleListBean reaches all three list models at once.
            return getBean(data, gson, SimpleListBean.class);
        }
    }
}
