/*
 * Stand-in for the GalleryFinal library (not served) and the device's gallery and camera it opens:
 * the gallery picks the newest picture in the device's pictures folder, the camera the newest in
 * its camera folder; with none there the failure callback answers.
 */
package cn.finalteam.galleryfinal;

import android.os.Environment;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /** Opens the gallery. */
    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        pick(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), requestCode, callback);
    }

    /** Opens the camera. */
    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        pick(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"),
                requestCode, callback);
    }

    /**
     * The callback runs before the open call returns, on the caller's thread; GalleryFinal instead
     * starts its own picker or camera screen and answers only after the user has chosen.
     */
    private static void pick(File folder, int requestCode, OnHanlderResultCallback callback) {
        File newest = null;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) newest = file;
            }
        }
        if (newest == null) {
            callback.onHanlderFailure(requestCode, "没有照片");
        } else {
            callback.onHanlderSuccess(requestCode, Collections.singletonList(new PhotoInfo(newest.getAbsolutePath())));
        }
    }
}
