/*
 * Gives AbstractStrPostModel the login path and a LoginBean parser. The object passed to the
 * constructor is handed on without being read here.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.LoginBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /customer/login and parses the response with Gson into LoginBean.
 */
public class LoginModel extends AbstractStrPostModel {
    public LoginModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/customer/login";
    }

    @Override
    public AbstResponse getParserInterface() {
        // Each call returns a fresh MyResponse, which as a non-static inner class keeps a
        // reference to this model.
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            return getBean(data, gson, LoginBean.class);
        }
    }
}
