/*
 * Turns the home-page JSON response into a HomePageModel and keeps the raw response in shared
 * preferences so that loadHomePage can rebuild the model later. parseHomePage writes the cache
 * first. It then fills the slider, visit record URL, single-top, function and top-action fields,
 * and, from the optional "tip" object, the unread count and two patient lists. loadHomePage reads
 * the same keys back from the stored string. Both methods use prefsKey, so each parse overwrites
 * the previous cache.
 */
package com.lanrelor.monkey.rubikhomepage.utils;

import android.content.Context;

import com.lanbevo.lanrelor.httpclient.utils.ParseUtils;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanrelor.monkey.rubikhomepage.model.HomePageModel;
import com.lanrelor.monkey.rubikhomepage.model.HomePageSingleTopModel;
import com.lanrelor.monkey.rubikhomepage.model.ListItemFunctiom;
import com.lanrelor.monkey.rubikhomepage.model.ListItemPatient;
import com.lanrelor.monkey.rubikhomepage.model.ListItemTopAction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageParamsUtils {

    /**
     * A single preference entry holds the whole cached response; saveHomePage and loadHomePage
     * must use this same key.
     */
    private static String prefsKey = "HomePageParamsKey";

    public static HomePageModel parseHomePage(Context context,JSONObject obj) {

        HomePageModel model = new HomePageModel();

        JSONArray sliderList = obj.optJSONArray("slider_list");
        JSONArray functionList = obj.optJSONArray("function_list");
        JSONArray topList = obj.optJSONArray("top_list");

        JSONObject singleTopJson = obj.optJSONObject("single_top");
        JSONObject tipJson = obj.optJSONObject("tip");

        // 存储缓存数据
        saveHomePage(context,obj);

        // The slider array is stored unparsed and is null when "slider_list" is absent; optString
        // below yields an empty string for a missing "visit_record_url".
        model.sliderList = sliderList;
        model.visitRecordUrl = obj.optString("visit_record_url");

        // The single-top model is always built, even when "single_top" is absent, in which case
        // its constructor receives null.
        model.singleTop = new HomePageSingleTopModel(singleTopJson);

        // When the array is missing or empty, functions keeps the model's default instead of
        // becoming an empty list; topActions below follows the same rule.
        if (functionList != null && functionList.length() > 0) {
            ArrayList<ListItemFunctiom> functions = new ArrayList<>();
            ParseUtils.parseList(functions, functionList, ListItemFunctiom.class);
            model.functions = functions;
        }

        if (topList != null && topList.length() > 0) {
            ArrayList<ListItemTopAction> topActions = new ArrayList<>();
            ParseUtils.parseList(topActions, topList, ListItemTopAction.class);
            model.topActions = topActions;
        }

        if (tipJson != null) {
            // unReadNum holds the unread count exactly as the server sends it as text.
            model.unReadNum = tipJson.optString("unReadNum");
            JSONArray lst_entrance = tipJson.optJSONArray("lst_entrance");
            // Both lists are created whenever "tip" exists, so a tip with no entries still sets
            // them to empty lists rather than leaving the defaults.
            ArrayList<ListItemPatient> patients = new ArrayList<>();
            ArrayList<ListItemPatient> reportPatients = new ArrayList<>();
            if (lst_entrance != null && lst_entrance.length() > 0) {
                for (int i = 0; i < lst_entrance.length(); i ++) {

                    JSONObject tmpObj = lst_entrance.optJSONObject(i);
                    // Entries of type "71" fill patients and entries of type "8" fill
                    // reportPatients; every other type is dropped.
                    String type = tmpObj.optString("type");
                    JSONArray list_msg = tmpObj.optJSONArray("list_msg");
                    if (list_msg != null && list_msg.length() > 0) {
                        for (int j = 0; j < list_msg.length(); j ++) {
                            JSONObject patientJson = list_msg.optJSONObject(j);
                            // Elements of list_msg that are not JSON objects are skipped.
                            if (patientJson != null) {
                                // The patient comes from the nested "custom" object, and action
                                // comes from the outer message; for example,
                                // {"action":"a","custom":{...}} inside a type "71" entry adds one
                                // patient whose action is "a".
                                ListItemPatient patient = new ListItemPatient(patientJson.optJSONObject("custom"));
                                patient.action = patientJson.optString("action");
                                if ("71".equals(type)) {
                                    patients.add(patient);
                                } else if ("8".equals(type)) {
                                    reportPatients.add(patient);
                                }
                            }
                        }
                    }
                }
            }
            model.patients = patients;
            model.reportPatients = reportPatients;
        }
        return model;
    }

    private static void saveHomePage(Context context, JSONObject obj){
        SharePreferenceUtils.putString(context,prefsKey,obj.toString());
    }

    /**
     * Rebuilds only the slider, more url, single top, functions and top actions. "tip" is not read
     * here, so unReadNum and patient lists stay at their defaults.
     */
    public static HomePageModel loadHomePage(Context context){
        String homepage = SharePreferenceUtils.getString(context, prefsKey);
        HomePageModel model = new HomePageModel();
        try {
            // If the stored string cannot be parsed as a JSON object, the constructor throws and
            // the catch returns the still-empty model.
            JSONObject obj = new JSONObject(homepage);
            JSONArray sliderList = obj.optJSONArray("slider_list");
            JSONArray functionList = obj.optJSONArray("function_list");
            JSONArray topList = obj.optJSONArray("top_list");

            JSONObject singleTopJson = obj.optJSONObject("single_top");

            model.sliderList = sliderList;
            model.visitRecordUrl = obj.optString("visit_record_url");

            model.singleTop = new HomePageSingleTopModel(singleTopJson);

            if (functionList != null && functionList.length() > 0) {
                ArrayList<ListItemFunctiom> functions = new ArrayList<>();
                ParseUtils.parseList(functions, functionList, ListItemFunctiom.class);
                model.functions = functions;
            }

            if (topList != null && topList.length() > 0) {
                ArrayList<ListItemTopAction> topActions = new ArrayList<>();
                ParseUtils.parseList(topActions, topList, ListItemTopAction.class);
                model.topActions = topActions;
            }

        }catch (Exception e){
            // Any fields assigned before the exception stay set; exceptions from the model
            // constructors or from parseList also end up here.
            return model;
        }
        return model;
    }

}
