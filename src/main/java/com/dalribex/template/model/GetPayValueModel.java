/*
 * Supplies the deposit endpoint URL and a parser that turns response text into a GetPayValueBean
 * through the inherited getBean helper, while construction arguments pass straight to
 * AbstractStrPostModel.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.GetPayValueBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

public class GetPayValueModel extends AbstractStrPostModel {

    public GetPayValueModel(InterfaceLoadData loadData, Object parmObj, int pageAction) {
        super(loadData, parmObj, pageAction);
    }

    @Override
    public String getApiUrl() {
        return "https://rental.example/customer/getDeposit";
    }

    @Override
    public AbstResponse getParserInterface() {
        // A new parser instance is returned on each call.
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            // GetPayValueBean.class picks the target type for the Gson-based conversion.
            return this.getBean(data, gson, GetPayValueBean.class);
        }
    }
}
