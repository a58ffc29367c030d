/*
 * Gives the superclass the order detail path and an OrderDetailBean parser. The request object
 * passed in is not read by this class.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.OrderDetailBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /order/getOrderDetail and parses the response with Gson into OrderDetailBean.
 */
public class OrderDetailModel extends AbstractStrPostModel {
    public OrderDetailModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/order/getOrderDetail";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            // OrderDetailBean is the Gson target. The result leaves parserData as Object, so its
            // type is known only to whoever casts it.
            return getBean(data, gson, OrderDetailBean.class);
        }
    }
}
