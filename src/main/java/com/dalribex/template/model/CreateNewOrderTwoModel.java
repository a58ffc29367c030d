/*
 * Connects the new-order submission path with a CreateNewOrderTwoBean parser through two
 * AbstractStrPostModel overrides. Construction adds nothing beyond the superclass call.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.CreateNewOrderTwoBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /order/submitNewOrder and parses the response with Gson into CreateNewOrderTwoBean.
 */
public class CreateNewOrderTwoModel extends AbstractStrPostModel {
    public CreateNewOrderTwoModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/order/submitNewOrder";
    }

    @Override
    public AbstResponse getParserInterface() {
        // Each call builds a fresh parser object. Since MyResponse is a non-static inner class,
        // every instance holds a reference to this model.
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            return getBean(data, gson, CreateNewOrderTwoBean.class);
        }
    }
}
