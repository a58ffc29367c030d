/*
 * Connects the member user action path to a MemberActionBean parser via two AbstractStrPostModel
 * overrides. The constructor adds no fields or logic of its own.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.MemberActionBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Posts to /vehicleUnLockInterface/memberUserAction and parses the response with Gson into MemberActionBean.
 */
public class MemberActionModel extends AbstractStrPostModel {
    public MemberActionModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/vehicleUnLockInterface/memberUserAction";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            // getBean receives the raw reply, the Gson instance and MemberActionBean.class. The
            // bean comes back typed as Object, so a receiver must cast it.
            return getBean(data, gson, MemberActionBean.class);
        }
    }
}
