/*
 * Pairs the GPS city path with a GpsCityBean parser through the two AbstractStrPostModel hooks.
 * The constructor forwards its arguments and keeps no state.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.GpsCityBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /city/gpsCity and parses the response with Gson into GpsCityBean.
 */
public class GpsModel extends AbstractStrPostModel {
    public GpsModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/city/gpsCity";
    }

    @Override
    public AbstResponse getParserInterface() {
        // A new MyResponse is built per call, and as a non-static inner class it stays tied to
        // this model.
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            return getBean(data, gson, GpsCityBean.class);
        }
    }
}
