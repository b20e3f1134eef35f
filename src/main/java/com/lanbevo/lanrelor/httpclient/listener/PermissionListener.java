/*
 * Receives BaseActivity's answer: one of these per requested permission.
 */
package com.lanbevo.lanrelor.httpclient.listener;

public interface PermissionListener {
    void onGranted();

    void onDenied();
}
