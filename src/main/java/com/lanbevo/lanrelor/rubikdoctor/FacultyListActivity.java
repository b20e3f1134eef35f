/*
 * Loads the faculty list from API "Z003001" on creation and shows each entry's name in a list.
 * Tapping an entry opens DoctorListActivity with its id. The parser runs on RequestBuilder's
 * worker thread and only collects JSONObjects. onLoadFinish runs on the main thread because no
 * success listener is set, which is what routes the result to this activity.
 */
package com.lanbevo.lanrelor.rubikdoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.rubikdoctor001.R;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.SuperScrollRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 科室列表，点击进入该科室的医生列表
 */
public class FacultyListActivity extends BaseLoadingActivity<ArrayList<JSONObject>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since HeaderView and findViewById look their views up in
        // it.
        setContentLayout(R.layout.layout_ui_list);
        new HeaderView(this).setTitle(R.string.faculty_list_title);
        new RequestPagerBuilder(this).api("Z003001").setParse(new RequestPagerBuilder.RequestPagerParse() {
            @Override
            public ArrayList<Object> parse(JSONObject json) {
                ArrayList<Object> faculties = new ArrayList<>();
                JSONArray list = json.optJSONArray("list");
                // A missing "list" ends the loop at once, giving an empty list.
                for (int i = 0; list != null && i < list.length(); i++) faculties.add(list.optJSONObject(i));
                return faculties;
            }
        }).request();
    }

    @Override
    public void onLoadFinish(ArrayList<JSONObject> faculties) {
        ((SuperScrollRecyclerView) findViewById(R.id.rclv)).setAdapter(
                new RecyclerAdapter<JSONObject>(this, faculties, android.R.layout.simple_list_item_1) {
                    @Override
                    protected void convert(RecyclerAdapterHelper helper, final JSONObject item) {
                        helper.setText(android.R.id.text1, item.optString("name"));
                        helper.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(FacultyListActivity.this, DoctorListActivity.class)
                                        .putExtra("id", item.optLong("id")));
                            }
                        });
                    }
                });
    }
}
