// Replacement for OkGo's GET request (see OkGo.java): runs on okhttp's client, tries a failed
// connection again up to OkGo's retry count, and answers the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

public class GetRequest<T> {
    private final String url;
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        Request request = new Request.Builder().url(url).tag(tag).get().build();
        enqueue(request, callback, 0);
    }

    private void enqueue(final Request request, final AbsCallback<T> callback, final int tries) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any connection failure that was not cancelled is retried here, up to
                // getRetryCount() more tries; OkGo itself retries only when the failure is a
                // socket timeout.
                if (!call.isCanceled() && tries < OkGo.getInstance().getRetryCount()) {
                    enqueue(request, callback, tries + 1);
                } else {
                    deliver(callback, Response.<T>error(e, null), false);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    if (!raw.isSuccessful()) {
                        deliver(callback, Response.<T>error(new IOException("HTTP " + raw.code() + " " + raw.message()), raw), false);
                        return;
                    }
                    deliver(callback, Response.success(callback.convertResponse(raw), raw), true);
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(t, raw), false);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response, final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
