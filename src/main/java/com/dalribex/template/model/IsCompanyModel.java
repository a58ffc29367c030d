/*
 * The whole class is two overrides of AbstractStrPostModel: a fixed path and a parser that builds
 * IsCompanyBean. The constructor only forwards its three arguments.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.IsCompanyBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /customer/isCompanyCustomer and parses the response with Gson into IsCompanyBean.
 */
public class IsCompanyModel extends AbstractStrPostModel {
    public IsCompanyModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/customer/isCompanyCustomer";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            // Gson fills IsCompanyBean through getBean. The result is typed Object, so receivers
            // cast it.
            return getBean(data, gson, IsCompanyBean.class);
        }
    }
}
