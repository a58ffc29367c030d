/*
 * Pairs the find-user path with a MemberUserInfoBean parser through two AbstractStrPostModel
 * overrides. The constructor forwards its arguments unchanged.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.MemberUserInfoBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /customer/findUser and parses the response with Gson into MemberUserInfoBean.
 */
public class MemberManagermentModel extends AbstractStrPostModel {
    public MemberManagermentModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/customer/findUser";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            // MemberUserInfoBean.DataEntity is also the type EvAccountActivity accepts as its
            // "item" extra, and that activity shows the balance from its getRemainMoney.
            return getBean(data, gson, MemberUserInfoBean.class);
        }
    }
}
