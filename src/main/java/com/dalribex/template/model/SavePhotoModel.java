/*
 * Supplies the head-image save path and a StatusBean parser. UpdatePassWordModel and
 * UserTokenInfoComitModel parse into the same StatusBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.StatusBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /customer/saveHeadImg and parses the response with Gson into StatusBean.
 */
public class SavePhotoModel extends AbstractStrPostModel {
    public SavePhotoModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/customer/saveHeadImg";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            // Gson fills only the fields StatusBean declares, so a change to that bean changes
            // what all three of these models return.
            return getBean(data, gson, StatusBean.class);
        }
    }
}
