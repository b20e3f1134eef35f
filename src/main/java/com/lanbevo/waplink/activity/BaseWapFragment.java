/*
 * Fragment base that forwards every activity result to an optional IntentInterface after the
 * Fragment's own handling. Unlike BaseWapActivity, it attaches no callback name and passes data as
 * received, which may be null.
 */
package com.lanbevo.waplink.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 网页 Fragment 的基类：页面结果交给 IntentInterface
 */
public class BaseWapFragment extends Fragment {

    public interface IntentInterface {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private IntentInterface intentInterface;

    public void setIntentInterface(IntentInterface intentInterface) {
        this.intentInterface = intentInterface;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (intentInterface != null) intentInterface.onActivityResult(requestCode, resultCode, data);
    }
}
