/*
 * Copies the text, img, action and desc keys of a JSON object into a HomePageSingleTopModel,
 * converting each value it finds with Utils.asString.
 */
package com.lanrelor.monkey.rubikhomepage.model;

import com.yaming.json.JsonInject;
import com.yaming.json.internal.Utils;

import org.json.JSONObject;

public class HomePageSingleTopModel$$JsonBuilder {

    public static void inject(JsonInject.Finder finder, HomePageSingleTopModel target, JSONObject raw) {
        // A null lookup result skips the assignment, so a missing key leaves that field at its
        // current value.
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
        Object desc = finder.find(raw, "desc");
        if (desc != null) {
            target.desc = Utils.asString(desc);
        }
    }

}
