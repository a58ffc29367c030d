/*
 * Supplies AbstractStrPostModel with the open-park path and an OpenParkBean parser. Nothing else
 * is overridden, and the constructor keeps no state.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.OpenParkBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /carRental/openPark and parses the response with Gson into OpenParkBean.
 */
public class OpenParkModel extends AbstractStrPostModel {
    public OpenParkModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/carRental/openPark";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            // getBean turns the raw reply text into an OpenParkBean with the given Gson. The
            // Object return type means callers cast it back.
            return getBean(data, gson, OpenParkBean.class);
        }
    }
}
