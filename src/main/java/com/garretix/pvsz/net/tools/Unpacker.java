/*
 * Extracts a zip archive on a pool thread. It writes each entry under the output folder and posts
 * progress, success or failure back on the activity's UI thread. One static cancel flag is shared
 * by every unpack: unpack clears it, unpackerCancel sets it, and the worker checks it before each
 * entry. A cancelled job stops between entries and then reports nothing at all.
 */
package com.garretix.pvsz.net.tools;

import android.app.Activity;

import com.garretix.baselibrary.tools.ThreadPoolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 子线程解压 zip，进度和结果回到主线程；unpackerCancel 停止正在进行的解压
 */
public class Unpacker {
    private static volatile boolean sCancelled;

    public static void unpack(final Activity activity, final String zipPath, final String outDir, final AsyncCallback<String> callback) {
        // Clearing the flag here forgets any cancel issued before this call. It also lets any
        // older job that is still running continue.
        sCancelled = false;
        ThreadPoolManager.getInstance().execte(new Runnable() {
            @Override
            public void run() {
                try (ZipFile zip = new ZipFile(zipPath)) {
                    int total = zip.size();
                    int done = 0;
                    byte[] buffer = new byte[8192];
                    Enumeration<? extends ZipEntry> entries = zip.entries();
                    while (entries.hasMoreElements()) {
                        if (sCancelled) {
                            return;
                        }
                        final ZipEntry entry = entries.nextElement();
                        File file = new File(outDir, entry.getName());
                        if (entry.isDirectory()) {
                            file.mkdirs();
                        } else {
                            // Parent folders are created first because an entry can arrive before
                            // its directory entry, or without one.
                            file.getParentFile().mkdirs();
                            try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                                for (int len; (len = in.read(buffer)) != -1; ) {
                                    out.write(buffer, 0, len);
                                }
                            }
                        }
                        // Progress counts entries, not bytes. For example, the second of four
                        // entries gives 0.5 whatever their sizes, and directory entries count too.
                        final float fraction = (float) ++done / total;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(entry.getName(), fraction);
                            }
                        });
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(outDir);
                        }
                    });
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e);
                        }
                    });
                }
            }
        });
    }

    public static void unpackerCancel() {
        sCancelled = true;
    }
}
