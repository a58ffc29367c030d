/*
 * Connects the order list path to an OrderBean parser via two AbstractStrPostModel overrides. The
 * constructor adds nothing to the superclass call.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.OrderBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /order/getOrderList and parses the response with Gson into OrderBean.
 */
public class OrderModel extends AbstractStrPostModel {
    public OrderModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/order/getOrderList";
    }

    @Override
    public AbstResponse getParserInterface() {
        // Each call builds a separate MyResponse, which as a non-static inner class holds a
        // reference to this model.
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            return getBean(data, gson, OrderBean.class);
        }
    }
}
