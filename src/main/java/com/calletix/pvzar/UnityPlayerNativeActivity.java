/*
 * Adds nothing except logging a deprecation warning under the "Unity" tag before running
 * UnityPlayerActivity's onCreate. Everything else is inherited unchanged.
 */
package com.calletix.pvzar;

import android.os.Bundle;
import android.util.Log;

/**
 * 描述：加载Unity 的NativeActivity
 */

public class UnityPlayerNativeActivity extends UnityPlayerActivity
{
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        Log.w("Unity", "UnityPlayerNativeActivity has been deprecated, please update your AndroidManifest to use AoTeManUnityPlayerActivity instead");
        super.onCreate(savedInstanceState);
    }
}
