/*
 * Listener base class with empty defaults, so callers override only what they need. Unless onError
 * is overridden, it just prints the stack trace.
 */
package com.garretix.baselibrary.ocdownload.lisenter;

import com.lzy.okgo.model.Response;

import java.io.File;

public abstract class OcCallBack{
    public void onSuccess(){}

    public void onError(Exception e){
        e.printStackTrace();
    }

    public void onSuccess(Response<File> response){}

    public void onSuccess(File File){}

    /**
     * 进度
     */
    public void downloadProgress(float currentFraction) {}
    /**
     * 进度,返回需要的形式
     */
    public void downloadProgress(String s){}

}
