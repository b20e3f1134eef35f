/*
 * Describes one function entry with five string fields (id, text, img, action and type), which its
 * only constructor fills from a JSON object through JsonInject.
 */
package com.lanrelor.monkey.rubikhomepage.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

public class ListItemFunctiom {

    @JsonBuilder
    public String id;

    @JsonBuilder
    public String text;

    @JsonBuilder
    public String img;

    @JsonBuilder
    public String action;

    @JsonBuilder
    public String type;

    public ListItemFunctiom(JSONObject object) {
        JsonInject.inject(this, object);
    }
}
