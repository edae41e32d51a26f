/*
 * Runs HTTP requests through OkGo and reports each one's life cycle to the attached view. The
 * order is onNetStart before sending, then onNetSuccess or onNetFail, then onNetFinish.
 * getLoaderJson fetches text, downloadFile saves a file, and both record their request tag in
 * netTag. Every callback checks mView first, so nothing reaches a view after disAttachView.
 */
package com.garretix.pvsz.net.mvp.presenter;

import com.garretix.pvsz.net.mvp.view.NetDownloadView;
import com.garretix.pvsz.net.mvp.view.NetView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.Map;

import okhttp3.HttpUrl;

public class NetPresenterImp<V extends NetView> extends BasePresenter<V> {

    public NetPresenterImp(V view) {
        attachView(view);
    }

    /**
     * 获取 json，params 为 null 时不加参数，tag 为 null 时用 url
     */
    public void getLoaderJson(String url, Map<String, String> params, Object tag) {
        if (params != null) {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
            url = builder.build().toString();
        }
        // With no tag, the final url, parameters included, becomes the tag. So two identical
        // requests share one tag.
        Object requestTag = tag == null ? url : tag;
        netTag.add(requestTag);
        if (mView != null) mView.onNetStart();
        OkGo.<String>get(url).tag(requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (mView == null) return;
                mView.onNetSuccess(response.body());
                mView.onNetFinish();
            }

            @Override
            public void onError(Response<String> response) {
                fail(response);
            }
        });
    }

    /**
     * 下载文件到 dir/fileName
     */
    public void downloadFile(String url, String fileName, String dir) {
        netTag.add(fileName);
        if (mView != null) mView.onNetStart();
        // The file name doubles as the tag. mView must implement NetDownloadView, or the casts
        // below throw ClassCastException.
        OkGo.<File>get(url).tag(fileName).execute(new FileCallback(dir, fileName) {
            @Override
            public void onSuccess(Response<File> response) {
                if (mView == null) return;
                ((NetDownloadView) mView).downloadSuccess(response.body());
                mView.onNetFinish();
            }

            @Override
            public void onError(Response<File> response) {
                fail(response);
            }

            @Override
            public void downloadProgress(Progress progress) {
                if (mView != null) ((NetDownloadView) mView).downloadProgress(progress);
            }
        });
    }

    private void fail(Response<?> response) {
        if (mView == null) return;
        Throwable t = response.getException();
        // Wraps a throwable that is not an Exception, such as an Error or a null value, so
        // onNetFail always receives an Exception.
        mView.onNetFail(t instanceof Exception ? (Exception) t : new Exception(t));
        mView.onNetFinish();
    }
}
