/*
 * Pairs the estimate path with an EsTimePriceBean parser. The constructor passes the listener,
 * request object and action id through untouched.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.EsTimePriceBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /interface/order/estimatePrice and parses the response with Gson into EsTimePriceBean.
 */
public class EsTimePriceModel extends AbstractStrPostModel {
    public EsTimePriceModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/interface/order/estimatePrice";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            // getBean is inherited from AbstResponse and receives the raw response text, the Gson
            // instance and the class to build.
            return getBean(data, gson, EsTimePriceBean.class);
        }
    }
}
