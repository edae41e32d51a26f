/*
 * Outcome of a folder deletion, delivered on the main thread by DelFolder.
 */
package com.garretix.pvsz.net.tools;

public interface DeleteAsyncCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}
