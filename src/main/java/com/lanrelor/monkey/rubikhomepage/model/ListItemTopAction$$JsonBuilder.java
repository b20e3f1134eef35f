/*
 * Fills a ListItemTopAction from a JSON object, copying the keys id, text, img, action, color and
 * type one after another, each converted with Utils.asString.
 */
package com.lanrelor.monkey.rubikhomepage.model;

import com.yaming.json.JsonInject;
import com.yaming.json.internal.Utils;

import org.json.JSONObject;

public class ListItemTopAction$$JsonBuilder {

    public static void inject(JsonInject.Finder finder, ListItemTopAction target, JSONObject raw) {
        Object id = finder.find(raw, "id");
        if (id != null) {
            target.id = Utils.asString(id);
        }
        Object text = finder.find(raw, "text");
        if (text != null) {
            target.text = Utils.asString(text);
        }
        Object img = finder.find(raw, "img");
        if (img != null) {
            target.img = Utils.asString(img);
        }
        Object action = finder.find(raw, "action");
        if (action != null) {
            target.action = Utils.asString(action);
        }
        // The color is kept as text and not parsed into a color value here; as with every key, a
        // null lookup leaves the field as it was.
        Object color = finder.find(raw, "color");
        if (color != null) {
            target.color = Utils.asString(color);
        }
        Object type = finder.find(raw, "type");
        if (type != null) {
            target.type = Utils.asString(type);
        }
    }

}
