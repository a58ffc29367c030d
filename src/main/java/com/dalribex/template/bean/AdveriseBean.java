/*
 * Maps the home advertisement response: a status code and a data object whose list holds one image
 * path per ad. Only the list entries are Serializable, so they can be serialized on their own.
 */
package com.dalribex.template.bean;

import java.io.Serializable;
import java.util.List;

/** 首页广告 */
public class AdveriseBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String imagesPath;

            public String getImagesPath() {
                return imagesPath;
            }
        }
    }
}
