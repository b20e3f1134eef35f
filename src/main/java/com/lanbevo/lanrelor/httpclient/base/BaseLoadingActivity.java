/*
 * Activity that RequestBuilder hands its parsed result to, on the main thread, when no listener or
 * fragment takes it.
 */
package com.lanbevo.lanrelor.httpclient.base;

/**
 * 加载数据的页面：请求成功后结果交给 onLoadFinish
 */
public abstract class BaseLoadingActivity<T> extends BaseActivity {

    public void setContentLayout(int layoutRes) {
        setContentView(layoutRes);
    }

    public abstract void onLoadFinish(T t);
}
