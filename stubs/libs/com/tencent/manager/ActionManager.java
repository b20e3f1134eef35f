/*
 * Plain stand-in for Tencent's live-video service (not served): it takes the class's data and the
 * call that starts the video.
 */
package com.tencent.manager;

import android.content.Context;

import org.json.JSONObject;

public class ActionManager {
    private static ActionManager instance;

    public JSONObject data;
    public int recordClassId;
    public boolean started;

    public static ActionManager getInstance(Context context) {
        if (instance == null) instance = new ActionManager();
        return instance;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setRecordClassId(int classId) {
        recordClassId = classId;
    }

    public void startVideoAction() {
        started = true;
    }
}
