/*
 * Carries one carousel picture, built either from JSON or from a bundled drawable id alone. The
 * second constructor leaves img null, which makes the carousel show the res_id drawable.
 */
package com.lanrelor.monkey.rubikhomepage.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

public class ListItemHomePicture {

    @JsonBuilder
    public String id;

    @JsonBuilder
    public String text;

    @JsonBuilder
    public String img;

    @JsonBuilder
    public String action;

    @JsonBuilder
    public int res_id;

    public ListItemHomePicture(JSONObject object) {
        JsonInject.inject(this, object);
    }

    public ListItemHomePicture(int res_id) {
        this.res_id = res_id;
    }
}
