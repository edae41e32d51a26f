// Stand-in for the UMeng share SDK's sign-in (a sign-in service, not rebuilt). It answers as a
// phone without the WeChat app: onStart, then onError with code 2008.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Activity activity) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new Throwable("错误码：2008 错误信息：没有安装应用"));
    }
}
