package com.calletix.kofar;

/**
 * 描述：格斗 AR 场景，与 pvzar 的 Unity 页面相同，加载 Unity 场景请求的资源
 */
public class UnityPlayerActivity extends com.calletix.pvzar.UnityPlayerActivity {
}
