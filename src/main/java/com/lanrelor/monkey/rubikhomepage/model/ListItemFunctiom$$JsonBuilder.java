/*
 * Fills a ListItemFunctiom from a JSON object, reading the keys id, text, img, action and type in
 * turn and storing each as a string via Utils.asString.
 */
package com.lanrelor.monkey.rubikhomepage.model;

import com.yaming.json.JsonInject;
import com.yaming.json.internal.Utils;

import org.json.JSONObject;

public class ListItemFunctiom$$JsonBuilder {

    public static void inject(JsonInject.Finder finder, ListItemFunctiom target, JSONObject raw) {
        // Each key is checked on its own, and a null lookup leaves that field unchanged, so a
        // partial object fills only the keys it carries.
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
        Object type = finder.find(raw, "type");
        if (type != null) {
            target.type = Utils.asString(type);
        }
    }

}
