/*
 * Read-only holder for a version-update reply: an integer version, a download address and update
 * notes, exposed through getters only.
 */
package com.garretix.libupdate.bean;

/**
 * 版本更新 json：version 版本号，url 下载地址，tips 更新说明
 */
public class UpdateBean {
    private int version;
    private String url;
    private String tips;

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getTips() {
        return tips;
    }
}
