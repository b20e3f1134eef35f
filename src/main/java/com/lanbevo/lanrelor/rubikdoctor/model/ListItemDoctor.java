/*
 * Doctor entry of a faculty. Its public JSONObject constructor is the one that
 * ParseUtils.parseList, and so RequestPagerBuilder.parseList, looks up.
 */
package com.lanbevo.lanrelor.rubikdoctor.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

/**
 * 科室的医生
 */
public class ListItemDoctor {

    @JsonBuilder
    public String doctor_name;

    @JsonBuilder
    public String degree_name;

    @JsonBuilder
    public String expert;

    @JsonBuilder
    public String expert_desc;

    @JsonBuilder
    public String doctor_photo;

    public ListItemDoctor(JSONObject object) {
        JsonInject.inject(this, object);
    }
}
