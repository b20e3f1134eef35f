/*
 * Base activity that fills Dart-annotated fields from the Intent and runs runtime-permission
 * requests one at a time. A permission that is already granted is answered at once. Any other
 * request joins a first-in, first-out queue. askedRequest marks the one handed to the system, and
 * each result starts the next.
 */
package com.lanbevo.lanrelor.httpclient.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.f2prateek.dart.Dart;
import com.lanbevo.lanrelor.httpclient.model.PermissionModel;

import java.util.ArrayList;

public class BaseActivity extends Activity {

    /** Android answers one request at a time: the others wait for it */
    private final ArrayList<PermissionModel> waitingRequests = new ArrayList<>();
    /**
     * The request now shown to the user; null means none is in flight, which is what lets
     * requestPermission start the queue.
     */
    private PermissionModel askedRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dart.inject(this);
    }

    /**
     * 已授权的权限立即回调 onGranted，否则向系统申请，结果交给 model 的监听器
     */
    public void requestPermission(PermissionModel model) {
        if (checkSelfPermission(model.permission) == PackageManager.PERMISSION_GRANTED) {
            model.listener.onGranted();
            return;
        }
        waitingRequests.add(model);
        if (askedRequest == null) askNextPermission();
    }

    private void askNextPermission() {
        if (waitingRequests.isEmpty()) return;
        askedRequest = waitingRequests.remove(0);
        requestPermissions(new String[]{askedRequest.permission}, askedRequest.requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionModel model = askedRequest;
        // A result that carries a different request code is not handled here.
        if (model == null || model.requestCode != requestCode) return;
        askedRequest = null;
        // An empty grantResults, which the system sends when the request was interrupted, counts
        // as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            model.listener.onGranted();
        } else {
            model.listener.onDenied();
        }
        askNextPermission();
    }
}
