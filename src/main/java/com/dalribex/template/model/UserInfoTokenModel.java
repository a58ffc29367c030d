/*
 * Pairs the identity-message path with a UserInfoTokenBean parser. The constructor only forwards
 * the listener, request object and action id.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.UserInfoTokenBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /customer/identityMessage and parses the response with Gson into UserInfoTokenBean.
 */
public class UserInfoTokenModel extends AbstractStrPostModel {
    public UserInfoTokenModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/customer/identityMessage";
    }

    @Override
    public AbstResponse getParserInterface() {
        // Each call returns a new MyResponse. As a non-static inner class, it keeps a reference to
        // this model for as long as it lives.
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            return getBean(data, gson, UserInfoTokenBean.class);
        }
    }
}
