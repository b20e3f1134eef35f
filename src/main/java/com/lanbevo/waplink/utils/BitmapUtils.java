/*
 * Downscales an image file by a power-of-two sample and rewrites it as a JPEG at quality 80 in a
 * new temp file.
 */
package com.lanbevo.waplink.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    private static final int maxSide = 1280;

    /**
     * 把图片缩小到最长边不超过 1280 后压缩为 JPEG 临时文件；无法读取时返回原文件
     */
    public static File compressToFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: for a 4000×3000 image, 4000 and then 2000 exceed 1280, and 1000 does not, so
        // the sample is 4. If the bounds read fails, outWidth is -1 and the sample stays 1.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return new File(path);
        try {
            File file = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file;
        } catch (IOException e) {
            return new File(path);
        } finally {
            // Runs on every path once decoding has succeeded, so the bitmap's memory is freed
            // after the file is written or the write fails.
            bitmap.recycle();
        }
    }
}
