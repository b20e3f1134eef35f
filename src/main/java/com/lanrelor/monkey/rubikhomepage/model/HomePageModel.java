/*
 * Holds the home page data as public fields: unReadNum, lists of patients, functions, top actions
 * and report patients, a raw JSON slider array, a single top item and a URL string.
 */
package com.lanrelor.monkey.rubikhomepage.model;

import java.util.ArrayList;

import org.json.JSONArray;

public class HomePageModel {

    public String unReadNum;

    public ArrayList<ListItemPatient> patients;

    public ArrayList<ListItemFunctiom> functions;

    public ArrayList<ListItemTopAction> topActions;

    public ArrayList<ListItemPatient> reportPatients;

    public JSONArray sliderList;

    public HomePageSingleTopModel singleTop;

    public String visitRecordUrl;

}
