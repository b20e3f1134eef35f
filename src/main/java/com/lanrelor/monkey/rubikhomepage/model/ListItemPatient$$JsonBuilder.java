/*
 * Copies eight queue and report keys from a JSON object into the same-named String fields of a
 * ListItemPatient, through the finder and Utils.asString.
 */
package com.lanrelor.monkey.rubikhomepage.model;

import com.yaming.json.JsonInject;
import com.yaming.json.internal.Utils;

import org.json.JSONObject;

public class ListItemPatient$$JsonBuilder {

    /**
     * target must not be null, and raw is used only through the finder.
     */
    public static void inject(JsonInject.Finder finder, ListItemPatient target, JSONObject raw) {
        // Each key is looked up by its own name. A null from the finder skips that field, which
        // keeps its earlier value, normally null.
        Object dept_name = finder.find(raw, "dept_name");
        if (dept_name != null) {
            target.dept_name = Utils.asString(dept_name);
        }
        Object patient_name = finder.find(raw, "patient_name");
        if (patient_name != null) {
            target.patient_name = Utils.asString(patient_name);
        }
        Object medical_date = finder.find(raw, "medical_date");
        if (medical_date != null) {
            target.medical_date = Utils.asString(medical_date);
        }
        Object ampm_view = finder.find(raw, "ampm_view");
        if (ampm_view != null) {
            target.ampm_view = Utils.asString(ampm_view);
        }
        Object current_queue_number = finder.find(raw, "current_queue_number");
        if (current_queue_number != null) {
            target.current_queue_number = Utils.asString(current_queue_number);
        }
        Object my_queue_number = finder.find(raw, "my_queue_number");
        if (my_queue_number != null) {
            target.my_queue_number = Utils.asString(my_queue_number);
        }
        Object complete_time = finder.find(raw, "complete_time");
        if (complete_time != null) {
            target.complete_time = Utils.asString(complete_time);
        }
        // This is the last key read. action has no @JsonBuilder mark and no entry here, so this
        // method never sets it.
        Object checkitem_name = finder.find(raw, "checkitem_name");
        if (checkitem_name != null) {
            target.checkitem_name = Utils.asString(checkitem_name);
        }
    }

}
