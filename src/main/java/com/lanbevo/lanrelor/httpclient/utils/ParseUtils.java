/*
 * Builds model objects from a JSON array by reflection on a constructor that takes a JSONObject.
 */
package com.lanbevo.lanrelor.httpclient.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.List;

public class ParseUtils {

    /**
     * 数组中的每个对象用 cls 的 JSONObject 构造函数生成后加入 list
     */
    public static <T> void parseList(List<T> list, JSONArray array, Class<T> cls) {
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor(JSONObject.class);
            // Lets private or package-private constructors be used as well.
            constructor.setAccessible(true);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects are skipped.
                if (item != null) list.add(constructor.newInstance(item));
            }
        } catch (ReflectiveOperationException e) {
            // A missing constructor and an exception thrown inside one both end here; items added
            // before the failure stay in list.
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }
}
