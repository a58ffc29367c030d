/*
 * Pairs the order-car path with an OrderCarBean parser through the two AbstractStrPostModel
 * overrides. Construction only forwards the listener, request object and action id.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.OrderCarBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /interface/orderCar and parses the response with Gson into OrderCarBean.
 */
public class OrderCarModel extends AbstractStrPostModel {
    public OrderCarModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/interface/orderCar";
    }

    @Override
    public AbstResponse getParserInterface() {
        // A new parser is built per call. MyResponse is a non-static inner class and so keeps a
        // reference to this model.
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            return getBean(data, gson, OrderCarBean.class);
        }
    }
}
