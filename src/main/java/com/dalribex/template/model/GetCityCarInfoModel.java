/*
 * Request model for the /carRental/findParkinglot path; its parser maps the reply text into a
 * GetCityCarInfoParBean through the inherited getBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.GetCityCarInfoParBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

public class GetCityCarInfoModel extends AbstractStrPostModel {
    /**
     * Hands listener, parameters and action id straight to AbstractStrPostModel; a caller picks a
     * distinct action id so its loadNetData can recognise this reply.
     */
    public GetCityCarInfoModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/carRental/findParkinglot";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            return getBean(data,gson,GetCityCarInfoParBean.class);
        }
    }
}
