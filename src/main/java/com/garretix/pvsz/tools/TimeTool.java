/*
 * Fetches the current time from the Date header of an HTTP response on a pool thread and reports
 * it in milliseconds to a callback, with 0 meaning no time was obtained.
 */
package com.garretix.pvsz.tools;

import android.util.Log;

import com.garretix.baselibrary.tools.ThreadPoolManager;

import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class TimeTool {

    /**
     * The callback runs on the worker thread, not the main thread, so callers that touch views
     * must post back themselves.
     */
    public static void timeIsTrue(GetTimeCallBack callBack){
        ThreadPoolManager.getInstance().execte(new Runnable() {
            @Override
            public void run() {
                 URL url = null;
                Date date = null;
                try {
                    url = new URL("http://www.baidu.com");
                    URLConnection rulConnection = url.openConnection();
                    rulConnection.setReadTimeout(5000);
                    rulConnection.setConnectTimeout(5000);
                    rulConnection.connect();
                     // getDate returns 0 when the response has no Date header, so that case also
                     // reaches the callback as 0.
                     long ld = rulConnection.getDate();
                    date = new Date(ld);
                    Log.d("yanjin","time re ="+date.getHours()+"时"+date.getMinutes()+"分"+date.getSeconds()+"秒");
                    Log.d("yanjin","time long ="+ld);

                } catch (Exception e) {
                    e.printStackTrace();
                }finally {

                    // 取不到网络时间时回调 0
                    if (date!=null){
                        callBack.response(date.getTime());
                    }else {
                        callBack.response(0);
                    }
                }
            }
        });
    }

    public interface GetTimeCallBack{
        void response(long time);
    }
}
