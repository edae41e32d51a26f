/*
 * Read-only holder for a resource-info reply. statusCode and msg describe the outcome, and the
 * nested ResultBean carries a modification time and an address. It has getters only, so nothing
 * here changes the values once they are set.
 */
package com.garretix.baselibrary.beans;

/**
 * 资源信息 json：statusCode 为 0 时成功，result 中是修改时间和下载地址
 */
public class AssetsBean {
    private int statusCode;
    private String msg;
    private ResultBean result;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private long modified;
        private String resourceUrl;

        public long getModified() {
            return modified;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }
    }
}
