// Stand-in for the Unity engine's player view, which is not rebuilt here: a plain empty view.
// What the app sends to Unity is written to the log under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }

    public void quit() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
