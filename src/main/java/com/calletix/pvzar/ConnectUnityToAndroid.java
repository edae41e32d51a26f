/*
 * Forwards strings from the two static ForUnity_ entry points to one listener, always on the main
 * thread through ThreadPoolManager.HANDLER_MAIN. The listener lives in a static field even though
 * setCallBack is an instance method, so the most recent registration serves every caller. The
 * listener must be registered before a posted runnable runs, because the runnable dereferences it.
 * A synchronized running flag sits alongside this and is independent of the callback path.
 */
package com.calletix.pvzar;

import android.util.Log;

import com.garretix.baselibrary.tools.ThreadPoolManager;

/**
 * 描述：AR和解压接通信息接口类
 */

public class ConnectUnityToAndroid {
    private static boolean sIsRunning;
    /**
     * The lock guards sIsRunning, so a value written on one thread is seen by a reader on another.
     */
    private static Object sIsRunningLock = new Object();

    static public void setRunning(boolean running) {
        synchronized (sIsRunningLock) {
            sIsRunning = running;
        }
    }

    static public boolean getRunning() {
        synchronized (sIsRunningLock) {
            return sIsRunning;
        }
    }

    public interface UnityToAndroidCallBack {

        void onSendModelInfo(String json); //模型信息

        void onSendLoadAssetName(String assetName);//发送下载资源名
    }

    private static UnityToAndroidCallBack callBack;

    public void setCallBack(UnityToAndroidCallBack callBack) {
        ConnectUnityToAndroid.callBack = callBack;
    }

    /**
     * The call returns at once. The listener runs later on the main thread, and the log line
     * follows the callback.
     */
    public static void ForUnity_SendModelInfo(final String values) {
        ThreadPoolManager.HANDLER_MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSendModelInfo(values);
                Log.d("yanjin", "ForUnity_SendModelInfo   values=" + values);
            }
        });
    }

    public static void ForUnity_SendLoadAssetName(final String name) {
        ThreadPoolManager.HANDLER_MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSendLoadAssetName(name);
                Log.d("yanjin", "ForUnity_SendLoadAssetName   name=" + name);
            }
        });
    }


}
