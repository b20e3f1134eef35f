/*
 * FragmentActivity base that fills Dart-annotated fields from the launching Intent's extras once
 * super.onCreate has run.
 */
package com.lanbevo.lanrelor.httpclient.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.f2prateek.dart.Dart;

public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dart.inject(this);
    }
}
