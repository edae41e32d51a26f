/*
 * Deletes a folder on a pool thread and reports the result on the main thread. Success is judged
 * only by whether the path is gone afterwards, so a path that never existed also reports success.
 */
package com.garretix.pvsz.net.tools;

import com.garretix.baselibrary.tools.ThreadPoolManager;

import java.io.File;
import java.io.IOException;

/**
 * 子线程删除文件夹，结果回到主线程
 */
public class DelFolder {
    public static void deleteFolder(final String path, final DeleteAsyncCallback<String> callback) {
        ThreadPoolManager.getInstance().execte(new Runnable() {
            @Override
            public void run() {
                Utils.delFolder(path);
                final boolean deleted = !new File(path).exists();
                ThreadPoolManager.HANDLER_MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (deleted) {
                            callback.onSuccess(path);
                        } else {
                            callback.onFail(new IOException("删除文件夹失败：" + path));
                        }
                    }
                });
            }
        });
    }
}
