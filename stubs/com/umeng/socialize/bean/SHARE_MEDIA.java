// Stand-in for the UMeng share SDK's platform list (a sign-in service, not rebuilt).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN;

    public String getName() {
        return name().toLowerCase();
    }
}
