/*
 * Fragment that RequestBuilder drives. onLoadStart runs before the call, and onLoadFinish gets the
 * result when no listener is set. handleMessage gets the status code when no Handler is set.
 */
package com.lanbevo.lanrelor.httpclient.base;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 加载数据的 Fragment：请求开始时 onLoadStart，成功后结果交给 onLoadFinish
 */
public abstract class BaseLoadingFragment<T> extends Fragment {

    public View inflateView(int layoutRes) {
        return getActivity().getLayoutInflater().inflate(layoutRes, null);
    }

    public abstract void onLoadStart();

    public abstract void handleMessage(Message msg);

    public abstract void onLoadFinish(T t);
}
