/*
 * Callbacks for one request: onNetStart, then success or failure, then onNetFinish.
 */
package com.garretix.pvsz.net.mvp.view;

public interface NetView {
    void onNetSuccess(String json);

    void onNetFail(Exception e);

    void onNetStart();

    void onNetFinish();
}
