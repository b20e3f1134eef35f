/*
 * One queued permission request for BaseActivity. requestCode matches the system's answer back to
 * it and must be 0 or greater for Activity.requestPermissions.
 */
package com.lanbevo.lanrelor.httpclient.model;

import com.lanbevo.lanrelor.httpclient.listener.PermissionListener;

public class PermissionModel {
    public final String permission;
    public final int requestCode;
    public final PermissionListener listener;

    public PermissionModel(String permission, int requestCode, PermissionListener listener) {
        this.permission = permission;
        this.requestCode = requestCode;
        this.listener = listener;
    }
}
