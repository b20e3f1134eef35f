/*
 * Copies the name, pic, type and url keys of a JSON object into the matching String fields of a
 * UserFunctionModel, one key at a time, through the given finder and Utils.asString.
 */
package com.lanbevo.lanrelor.rubikuser.model;

import com.yaming.json.JsonInject;
import com.yaming.json.internal.Utils;

import org.json.JSONObject;

public class UserFunctionModel$$JsonBuilder {

    public static void inject(JsonInject.Finder finder, UserFunctionModel target, JSONObject raw) {
        // A null from the finder skips that field, so an absent key never overwrites a value
        // already there.
        Object name = finder.find(raw, "name");
        if (name != null) {
            target.name = Utils.asString(name);
        }
        Object pic = finder.find(raw, "pic");
        if (pic != null) {
            target.pic = Utils.asString(pic);
        }
        Object type = finder.find(raw, "type");
        if (type != null) {
            target.type = Utils.asString(type);
        }
        Object url = finder.find(raw, "url");
        if (url != null) {
            target.url = Utils.asString(url);
        }
    }

}
