/*
 * Pairs the identity-update path with a StatusBean parser. The constructor forwards its three
 * arguments to the superclass unchanged.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.StatusBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /customer/updateIdentityMessage and parses the response with Gson into StatusBean.
 */
public class UserTokenInfoComitModel extends AbstractStrPostModel {
    public UserTokenInfoComitModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/customer/updateIdentityMessage";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            // This uses the same StatusBean as SavePhotoModel and UpdatePassWordModel. The result
            // is typed Object, so a receiver casts it.
            return getBean(data, gson, StatusBean.class);
        }
    }
}
