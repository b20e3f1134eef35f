/*
 * Holds one home-page waiting or report message. The constructor hands itself and the JSON to
 * JsonInject, and the eight marked fields are the ones the companion $$JsonBuilder sets.
 */
package com.lanrelor.monkey.rubikhomepage.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

/**
 * 首页的候诊或报告消息
 */
public class ListItemPatient {

    @JsonBuilder
    public String dept_name;

    @JsonBuilder
    public String patient_name;

    @JsonBuilder
    public String medical_date;

    @JsonBuilder
    public String ampm_view;

    @JsonBuilder
    public String current_queue_number;

    @JsonBuilder
    public String my_queue_number;

    @JsonBuilder
    public String complete_time;

    @JsonBuilder
    public String checkitem_name;

    /**
     * It is not marked, so it is not read from JSON and stays null unless code sets it.
     */
    public String action;

    public ListItemPatient(JSONObject object) {
        JsonInject.inject(this, object);
    }
}
