/*
 * Network view that also receives download progress and the saved file, as downloadFile requires.
 */
package com.garretix.pvsz.net.mvp.view;

import com.lzy.okgo.model.Progress;

import java.io.File;

public interface NetDownloadView extends NetView {
    void downloadProgress(Progress progress);

    void downloadSuccess(File file);
}
