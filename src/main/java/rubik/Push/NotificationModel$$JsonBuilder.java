/*
 * Fills a NotificationModel from a JSON object. Each of six keys is looked up through the finder,
 * and a non-null result is converted with Utils.asString and stored in the field of the same name.
 */
package rubik.Push;

import com.yaming.json.JsonInject;
import com.yaming.json.internal.Utils;

import org.json.JSONObject;

public class NotificationModel$$JsonBuilder {

    public static void inject(JsonInject.Finder finder, final rubik.Push.NotificationModel target, JSONObject source) {
        Object value = finder.find(source, "type");
        // A null lookup skips the assignment, so a missing key leaves the field at its current
        // value, which is null on a freshly constructed model.
        if (value != null) {

            target.type = Utils.asString(value);
        }
        value = finder.find(source, "msiId");
        if (value != null) {

            target.msiId = Utils.asString(value);
        }
        value = finder.find(source, "url");
        if (value != null) {

            target.url = Utils.asString(value);
        }
        value = finder.find(source, "is_sound");
        if (value != null) {

            target.is_sound = Utils.asString(value);
        }
        value = finder.find(source, "is_notify");
        if (value != null) {

            target.is_notify = Utils.asString(value);
        }
        value = finder.find(source, "is_vibrate");
        if (value != null) {

            target.is_vibrate = Utils.asString(value);
        }
    }
}
