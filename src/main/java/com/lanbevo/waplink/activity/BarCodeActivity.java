/*
 * Scans a barcode from live camera preview frames and returns its text to the caller. The camera
 * is opened in onResume and released in onPause, while the surface holder arrives in
 * surfaceCreated. showPreview is called from both places because either may come first, and it
 * binds the preview only once both exist. The first frame that decodes sets RESULT_OK with the
 * text under WebJSUtils.BARCODE_TYPE and finishes.
 */
package com.lanbevo.waplink.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.waplink.utils.WebJSUtils;

import java.io.IOException;

/**
 * 条码扫描：从相机预览帧中识别条码，识别成功以 RESULT_OK 返回 barcode，返回键取消
 */
@SuppressWarnings("deprecation")
public class BarCodeActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * One reader serves every frame, so its state is reset after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder holder;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        camera.setPreviewCallback(this);
        showPreview();
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the callback before stopping and releasing means no more frames reach this
        // activity once it pauses.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        showPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so that a later onResume does not bind the preview to a destroyed surface.
        holder = null;
    }

    private void showPreview() {
        if (camera == null || holder == null) return;
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // A preview that cannot be shown ends the scan with the default cancelled result.
            finish();
        }
    }

    /**
     * 预览帧为 NV21，取其亮度平面识别
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        // The first width × height bytes of an NV21 frame are the luminance plane, so the whole
        // frame is read from offset 0 with no crop or mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            setResult(RESULT_OK, new Intent().putExtra(WebJSUtils.BARCODE_TYPE, result.getText()));
            finish();
        } catch (NotFoundException e) {
            // 这一帧没有条码，等下一帧
        } finally {
            reader.reset();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
