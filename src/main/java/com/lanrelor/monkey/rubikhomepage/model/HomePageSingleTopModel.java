/*
 * Holds one top item with four string fields, all annotated @JsonBuilder, which the constructor
 * fills from a JSON object through JsonInject.
 */
package com.lanrelor.monkey.rubikhomepage.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

public class HomePageSingleTopModel {

    @JsonBuilder
    public String text;

    @JsonBuilder
    public String img;

    @JsonBuilder
    public String action;

    @JsonBuilder
    public String desc;

    public HomePageSingleTopModel(JSONObject object) {
        JsonInject.inject(this, object);
    }

}
