// Replacement for OkGo's callback base (see OkGo.java): convertResponse runs on okhttp's thread,
// the other methods on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }
}
