/*
 * Fills a ListItemHomePicture from a JSON object: res_id is converted with Utils.asInt, while id,
 * text, img and action go through Utils.asString.
 */
package com.lanrelor.monkey.rubikhomepage.model;

import com.yaming.json.JsonInject;
import com.yaming.json.internal.Utils;

import org.json.JSONObject;

public class ListItemHomePicture$$JsonBuilder {

    public static void inject(JsonInject.Finder finder, ListItemHomePicture target, JSONObject raw) {
        // A missing res_id leaves the int field at its default of 0 on a freshly built object; the
        // other keys likewise skip assignment on a null lookup.
        Object res_id = finder.find(raw, "res_id");
        if (res_id != null) {
            target.res_id = Utils.asInt(res_id);
        }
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
    }

}
