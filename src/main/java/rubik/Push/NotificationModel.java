/*
 * Holds the custom fields of a push message as strings, filled by JsonInject from the JSON object
 * passed to the package-private constructor.
 */
package rubik.Push;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

/**
 * 消息实体
 */

public class NotificationModel {
    NotificationModel(JSONObject json) {
        JsonInject.inject(this, json);
    }

    // 消息体可定制
    @JsonBuilder
    public String type;

    @JsonBuilder
    public String msiId;

    @JsonBuilder
    public String url;

    // 可定制是否静音
    @JsonBuilder
    public String is_sound;

    // 可定制是否震动
    @JsonBuilder
    public String is_vibrate;

    // 可定制是否通知
    @JsonBuilder
    public String is_notify;
}
