/*
 * Checks how BaseActivity.requestPermission answers PermissionModel requests under Robolectric. A
 * permission that is already granted calls onGranted at once and never asks Android. Permissions
 * that are not granted are queued and asked one at a time, and each answer reaches its listener
 * before the next request goes out. Listener calls are written in order into one shared string, so
 * the test can check both which callbacks fired and in what order.
 */
package com.lanbevo.lanrelor.httpclient.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.lanbevo.lanrelor.httpclient.listener.PermissionListener;
import com.lanbevo.lanrelor.httpclient.model.PermissionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import rubik.testing.Steps;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Each callback adds a word and a trailing space, so three answers read "granted granted
     * denied ".
     */
    private final StringBuilder answers = new StringBuilder();

    private PermissionModel model(String permission, int code) {
        return new PermissionModel(permission, code, new PermissionListener() {
            @Override
            public void onGranted() {
                answers.append("granted ");
            }

            @Override
            public void onDenied() {
                answers.append("denied ");
            }
        });
    }

    @Test
    public void grantedPermissionAnswersAtOnceAndAskedOneWhenAndroidAnswers() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        activity.requestPermission(model(Manifest.permission.READ_EXTERNAL_STORAGE, 10));
        assertEquals("granted ", answers.toString());
        // Null proves the already granted permission never reached a system request.
        assertEquals(null, shadow.getLastRequestedPermission());

        activity.requestPermission(model(Manifest.permission.CAMERA, 11));
        activity.requestPermission(model(Manifest.permission.CALL_PHONE, 12));
        // The camera request is waiting for its answer, so no callback has run yet and CALL_PHONE
        // stays queued.
        assertEquals("granted ", answers.toString());
        // one request at a time: the second is asked once the first is answered
        assertEquals(11, shadow.getLastRequestedPermission().requestCode);
        // Steps.answerPermission delivers the result the way Android would; only after it does
        // request 12 go out.
        Steps.answerPermission(activity, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        assertEquals("granted granted ", answers.toString());
        assertEquals(12, shadow.getLastRequestedPermission().requestCode);
        Steps.answerPermission(activity, Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_DENIED);
        assertEquals("granted granted denied ", answers.toString());
    }
}
