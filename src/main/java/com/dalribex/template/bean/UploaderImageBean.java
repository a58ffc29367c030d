/*
 * Result of an image upload: a response code and the relative path returned for the stored image,
 * both read-only strings.
 */
package com.dalribex.template.bean;

/** 上传图片 */
public class UploaderImageBean {
    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String relativePath;

        public String getRelativePath() {
            return relativePath;
        }
    }
}
