/*
 * Checks downloaded files against an MD5 and unpacks archives, both under OCUtile.dirPath.
 */
package com.garretix.pvsz.net.tools;

import android.app.Activity;

import com.garretix.baselibrary.tools.OCUtile;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class NetUtile {

    /**
     * 本地文件存在且 MD5 一致时返回 true
     */
    public static boolean checkFile(String fileName, String md5) {
        File file = new File(OCUtile.dirPath, fileName);
        // A missing file, a directory or a null hash returns false without reading anything.
        if (!file.isFile() || md5 == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, len);
            }
            // The comparison ignores case, so the expected hex may be in either case. Any read
            // error also returns false.
            return md5.equalsIgnoreCase(OCUtile.bytes2Hex(digest.digest()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把 OCUtile.dirPath 下的压缩包解压到同名文件夹（文件名第一个点之前的部分）
     */
    public static void checkUnpack(Activity activity, String fileName, AsyncCallback<String> callback) {
        // Only the part before the first dot names the folder. For example, scene.zip unpacks into
        // dirPath/scene, and a.b.zip unpacks into dirPath/a.
        String folder = new File(OCUtile.dirPath, fileName.split("\\.")[0]).getPath();
        Unpacker.unpack(activity, new File(OCUtile.dirPath, fileName).getPath(), folder, callback);
    }
}
