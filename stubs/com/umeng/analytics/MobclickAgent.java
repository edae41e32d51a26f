// Stand-in for the UMeng analytics SDK's page collection: an analytics service, not rebuilt; does nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
