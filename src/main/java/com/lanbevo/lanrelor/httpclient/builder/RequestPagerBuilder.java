/*
 * List variant of RequestBuilder. Its self type makes the inherited setters return
 * RequestPagerBuilder. parseList installs a parser that turns one array in data into model
 * objects.
 */
package com.lanbevo.lanrelor.httpclient.builder;

import android.app.Activity;

import com.lanbevo.lanrelor.httpclient.base.BaseLoadingFragment;
import com.lanbevo.lanrelor.httpclient.utils.ParseUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 列表请求：结果是一个列表
 */
public class RequestPagerBuilder extends RequestBuilder<RequestPagerBuilder> {

    /**
     * Narrows parse's return type, so an anonymous parser of this type must return an ArrayList.
     */
    public interface RequestPagerParse extends RequestParse {
        @Override
        ArrayList<Object> parse(JSONObject json);
    }

    public RequestPagerBuilder(Activity activity) {
        super(activity);
    }

    public RequestPagerBuilder(Activity activity, BaseLoadingFragment fragment) {
        super(activity, fragment);
    }

    /**
     * data 中 key 下的数组，逐项用 cls 的 JSONObject 构造函数生成
     */
    public <T> RequestPagerBuilder parseList(final String key, final Class<T> cls) {
        return setParse(new RequestParse() {
            @Override
            public Object parse(JSONObject json) {
                ArrayList<T> list = new ArrayList<>();
                // A missing or non-array key gives an empty list rather than a failure.
                JSONArray array = json.optJSONArray(key);
                if (array != null) ParseUtils.parseList(list, array, cls);
                return list;
            }
        });
    }
}
