/*
 * Request model bound to the /vehicle/canRentCars path, whose parser converts the reply string
 * into a GetMapCarListBean with Gson.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.GetMapCarListBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

public class GetMapCarListModel extends AbstractStrPostModel {
    /**
     * Only forwards the listener, request parameters and action id to AbstractStrPostModel; the
     * action id identifies this reply in the listener's loadNetData.
     */
    public GetMapCarListModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/vehicle/canRentCars";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {

        @Override
        public Object parserData(String data, Gson gson) {
            return getBean(data,gson, GetMapCarListBean.class);
        }
    }
}
