/*
 * Copies five string fields from a JSON object onto a ListItemDoctor, looking each key up through
 * the given finder. A key the finder returns null for leaves that field at its current value
 * rather than clearing it.
 */
package com.lanbevo.lanrelor.rubikdoctor.model;

import com.yaming.json.JsonInject;
import com.yaming.json.internal.Utils;

import org.json.JSONObject;

public class ListItemDoctor$$JsonBuilder {

    /**
     * Keys match the field names exactly, and each found value passes through Utils.asString
     * before assignment.
     */
    public static void inject(JsonInject.Finder finder, ListItemDoctor target, JSONObject raw) {
        Object doctor_name = finder.find(raw, "doctor_name");
        if (doctor_name != null) {
            target.doctor_name = Utils.asString(doctor_name);
        }
        Object degree_name = finder.find(raw, "degree_name");
        if (degree_name != null) {
            target.degree_name = Utils.asString(degree_name);
        }
        Object expert = finder.find(raw, "expert");
        if (expert != null) {
            target.expert = Utils.asString(expert);
        }
        Object expert_desc = finder.find(raw, "expert_desc");
        if (expert_desc != null) {
            target.expert_desc = Utils.asString(expert_desc);
        }
        Object doctor_photo = finder.find(raw, "doctor_photo");
        if (doctor_photo != null) {
            target.doctor_photo = Utils.asString(doctor_photo);
        }
    }

}
