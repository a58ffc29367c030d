/*
 * Binds one endpoint to one response type through two AbstractStrPostModel overrides. The
 * constructor passes the listener, request object and action id to the superclass unchanged.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.CityBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /city/getAllCity and parses the response with Gson into CityBean.
 */
public class CityModel extends AbstractStrPostModel {
    public CityModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/city/getAllCity";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            // parserData returns Object, so the CityBean type does not show in the signature and a
            // receiver has to cast.
            return getBean(data, gson, CityBean.class);
        }
    }
}
