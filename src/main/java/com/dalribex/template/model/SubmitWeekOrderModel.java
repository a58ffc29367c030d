/*
 * Pairs the week-order submission path with a SubmitWeekOrderBean parser, the same bean
 * SubmitFlyOrderModel fills. The constructor only calls the superclass.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.SubmitWeekOrderBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to interface/weekorder/submitWeekOrder and parses the response with Gson into SubmitWeekOrderBean.
 */
public class SubmitWeekOrderModel extends AbstractStrPostModel {
    public SubmitWeekOrderModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        // Unlike most paths in this package, this one has no leading slash, and nothing in this
        // class adds one before it is returned.
        return "interface/weekorder/submitWeekOrder";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            return getBean(data, gson, SubmitWeekOrderBean.class);
        }
    }
}
