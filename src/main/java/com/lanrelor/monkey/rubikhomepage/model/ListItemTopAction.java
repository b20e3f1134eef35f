/*
 * Describes one top action with six string fields, including color and type, all annotated
 * @JsonBuilder and filled by the sole constructor from a JSON object via JsonInject.
 */
package com.lanrelor.monkey.rubikhomepage.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

public class ListItemTopAction {

    @JsonBuilder
    public String id;

    @JsonBuilder
    public String text;

    @JsonBuilder
    public String img;

    @JsonBuilder
    public String action;

    @JsonBuilder
    public String color;

    @JsonBuilder
    public String type;

    public ListItemTopAction(JSONObject object) {
        JsonInject.inject(this, object);
    }
}
