/*
 * Supplies the endpoint path and a parser to the base post model; the parser turns the raw
 * response text into an AdveriseBean through getBean. The action id is passed to the base
 * unchanged, so a receiver can tell results apart by it, as loadNetData does elsewhere.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.AdveriseBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /advertisement/advertisementList and parses the response with Gson into AdveriseBean.
 */
public class AdveriseModel extends AbstractStrPostModel {
    public AdveriseModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/advertisement/advertisementList";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    /**
     * A new parser is created on each getParserInterface call, and it holds no state.
     */
    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            return getBean(data, gson, AdveriseBean.class);
        }
    }
}
