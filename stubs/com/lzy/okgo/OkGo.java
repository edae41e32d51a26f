// Replacement for the OkGo HTTP library, which no registry serves: the few members this app calls,
// handing the work on to okhttp3. Results and progress reach the callbacks on the main thread.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient = new OkHttpClient();
    private int retryCount;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    /** Nothing is cached: NO_CACHE is the only mode. */
    public OkGo setCacheMode(CacheMode mode) {
        return this;
    }

    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
