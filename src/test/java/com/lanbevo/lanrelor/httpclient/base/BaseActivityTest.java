package com.lanbevo.lanrelor.httpclient.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanbevo.lanrelor.httpclient.listener.PermissionListener;
import com.lanbevo.lanrelor.httpclient.model.PermissionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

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

    /** Android's answer to a permission request, as the system delivers it. */
    static void answer(Activity activity, int requestCode, String permission, int result) {
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        ReflectionHelpers.callInstanceMethod(activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, data),
                ClassParameter.from(String.class, "test"));
    }

    @Test
    public void grantedPermissionAnswersAtOnceAndAskedOneWhenAndroidAnswers() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        activity.requestPermission(model(Manifest.permission.READ_EXTERNAL_STORAGE, 10));
        assertEquals("granted ", answers.toString());
        assertEquals(null, shadow.getLastRequestedPermission());

        activity.requestPermission(model(Manifest.permission.CAMERA, 11));
        activity.requestPermission(model(Manifest.permission.CALL_PHONE, 12));
        assertEquals("granted ", answers.toString());
        // one request at a time: the second is asked once the first is answered
        assertEquals(11, shadow.getLastRequestedPermission().requestCode);
        answer(activity, 11, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        assertEquals("granted granted ", answers.toString());
        assertEquals(12, shadow.getLastRequestedPermission().requestCode);
        answer(activity, 12, Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_DENIED);
        assertEquals("granted granted denied ", answers.toString());
    }
}
