package com.dalribex.template.model;

import com.dalribex.template.bean.UploaderImageBean;
import com.google.gson.Gson;

import commonlibrary.model.AbstractStrPostModel;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;

/**
 * Uploads the files of an UpLoaderParam (multipart, no token) to /upload and parses the response
 * with Gson into UploaderImageBean.
 */
public class UploadImageModel extends AbstractStrPostModel {
    public UploadImageModel(InterfaceLoadData loadData, Object object, int actionId) {
        super(loadData, object, actionId);
    }

    @Override
    public String getApiUrl() {
        return "/upload";
    }

    @Override
    public AbstResponse getParserInterface() {
        return new MyResponse();
    }

    private class MyResponse extends AbstResponse {
        @Override
        public Object parserData(String data, Gson gson) {
            return getBean(data, gson, UploaderImageBean.class);
        }
    }
}
