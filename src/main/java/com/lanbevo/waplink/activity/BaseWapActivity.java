/*
 * Lets a web page start another activity and get the result back with the page's callback name
 * attached. startActivityForCallback records the callback under its request code. onActivityResult
 * looks it up, puts it in the callback extra, forgets it, and passes everything to the
 * IntentInterface if one is set.
 */
package com.lanbevo.waplink.activity;

import android.content.Intent;
import android.util.SparseArray;

import com.lanbevo.lanrelor.httpclient.base.BaseActivity;

/**
 * 网页页面的基类：startActivityForCallback 的结果连同回调名交给 IntentInterface
 */
public class BaseWapActivity extends BaseActivity {

    public interface IntentInterface {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private IntentInterface intentInterface;
    private final SparseArray<String> callbacks = new SparseArray<>();

    public void setIntentInterface(IntentInterface intentInterface) {
        this.intentInterface = intentInterface;
    }

    public void startActivityForCallback(Intent intent, int requestCode, String callback) {
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data still needs an intent to carry the callback name; an unknown
        // request code puts null there.
        if (data == null) data = new Intent();
        data.putExtra("callback", callbacks.get(requestCode));
        callbacks.remove(requestCode);
        if (intentInterface != null) intentInterface.onActivityResult(requestCode, resultCode, data);
    }
}
