/*
 * Gives AbstractStrPostModel the order-creation path and a parser for CreateNewOrderOneBean. The
 * constructor only passes its three arguments to the superclass.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.CreateNewOrderOneBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to interface/orderNew/createNewOrder and parses the response with Gson into CreateNewOrderOneBean.
 */
public class CreateNewOrderOneModel extends AbstractStrPostModel {
    public CreateNewOrderOneModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        // Unlike most paths in this package, this one has no leading slash, and nothing in this
        // class adds one.
        return "interface/orderNew/createNewOrder";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            return getBean(data, gson, CreateNewOrderOneBean.class);
        }
    }
}
