/*
 * Holds connection strings for an OC client (URL, key, secret and project ID) and for a cloud
 * storage server (server, key and secret), plus two further keys. It is a plain mutable bean:
 * every field starts null, and each field is read and written only through its own getter and
 * setter pair. Nothing here validates a value or supplies a default.
 */
package com.calletix.kofar.bean;

public class AccountInfo  {

    /**
     * ocClientUrl : string
     * ocKey : string
     * ocSecret : string
     * cloudServer : string      服务器
     * cloudKey : string     存储空间key
     * cloudSecret : string  存储密钥
     */
    private String ocKey;
    private String ocSecret;
    private String ocClientUrl;
    private String cloudServer;
    private String cloudKey;
    private String cloudSecret;

    /**
     * These two fields start with a capital letter, unlike the rest. Their accessors are named
     * getMainKey, setMainKey, getEnteKey and setEnteKey.
     */
    private String MainKey;
    private String EnteKey;

    public String getOcKey() {
        return ocKey;
    }

    public void setOcKey(String ocKey) {
        this.ocKey = ocKey;
    }

    public String getOcSecret() {
        return ocSecret;
    }

    public void setOcSecret(String ocSecret) {
        this.ocSecret = ocSecret;
    }

    public String getOcClientUrl() {
        return ocClientUrl;
    }

    public void setOcClientUrl(String ocClientUrl) {
        this.ocClientUrl = ocClientUrl;
    }

    //OC上传时需要的参数
    private String projectID;

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getCloudServer() {
        return cloudServer;
    }

    public void setCloudServer(String cloudServer) {
        this.cloudServer = cloudServer;
    }

    public String getCloudKey() {
        return cloudKey;
    }

    public void setCloudKey(String cloudKey) {
        this.cloudKey = cloudKey;
    }

    public String getCloudSecret() {
        return cloudSecret;
    }

    public void setCloudSecret(String cloudSecret) {
        this.cloudSecret = cloudSecret;
    }

    public String getMainKey() {
        return MainKey;
    }

    public void setMainKey(String MainKey) {
        this.MainKey = MainKey;
    }

    public String getEnteKey() {
        return EnteKey;
    }

    public void setEnteKey(String EnteKey) {
        this.EnteKey = EnteKey;
    }
}
