/*
 * Small image and display helpers: dp-to-pixel conversion, scaling, a gray copy and a media-scan
 * request.
 */
package com.velberen.UltramanAR;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;

public class Utile {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3dp at density 1.5
        // gives 4.5 + 0.5, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 灰色副本，透明度不变
     */
    public static Bitmap argbToGray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Uses the BT.601 luma weights for red, green and blue. For example, pure red 255
            // gives a gray of 76.
            int gray = (int) (Color.red(p) * 0.299f + Color.green(p) * 0.587f + Color.blue(p) * 0.114f);
            pixels[i] = Color.argb(Color.alpha(p), gray, gray, gray);
        }
        Bitmap gray = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        gray.setPixels(pixels, 0, width, 0, 0, width, height);
        return gray;
    }

    /**
     * 通知媒体库扫描新文件，相册中即可看到
     */
    public static void refreshAlbum(Context context, String path) {
        // No MIME type and no completion callback are passed, so the caller is never told when the
        // scan ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
