/*
 * Result, failure and per-entry progress of an asynchronous job. Unpacker delivers all three on
 * the UI thread.
 */
package com.garretix.pvsz.net.tools;

public interface AsyncCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);

    /**
     * @param fraction 0 到 1
     */
    void onProgress(String entryName, float fraction);
}
