/*
 * Holds one user-centre service entry. The constructor hands itself and the JSON to JsonInject,
 * and the four @JsonBuilder fields are the ones the companion $$JsonBuilder class fills.
 */
package com.lanbevo.lanrelor.rubikuser.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

/**
 * 用户中心的一项服务
 */
public class UserFunctionModel {

    @JsonBuilder
    public String name;

    @JsonBuilder
    public String pic;

    @JsonBuilder
    public String type;

    @JsonBuilder
    public String url;

    public UserFunctionModel(JSONObject object) {
        JsonInject.inject(this, object);
    }
}
