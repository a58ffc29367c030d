/*
 * Binds the account activation path to an OrderPayMentBean parser. The constructor passes the
 * listener, request object and action id to the superclass as they are.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.OrderPayMentBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /consumption/activeAccount and parses the response with Gson into OrderPayMentBean.
 */
public class MemberPayModel extends AbstractStrPostModel {
    public MemberPayModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/consumption/activeAccount";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            // EvAccountPayModel fills this same bean, and EvAccountActivity reads from it the
            // appid, partner and prepay ids, nonce, timestamp, package and sign.
            return getBean(data, gson, OrderPayMentBean.class);
        }
    }
}
