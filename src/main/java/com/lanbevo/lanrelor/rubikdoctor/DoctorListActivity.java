/*
 * Shows the doctors of one faculty. onCreate sets the list layout and the header, then loadDoctors
 * reads the faculty id from the launching intent and requests the paged list. onLoadFinish
 * receives the parsed items and builds a filterable adapter over them. The header's search box
 * drives onFilter and onFilterCancel, and both work through that adapter's filter, so neither does
 * anything before the first load has finished.
 */
package com.lanbevo.lanrelor.rubikdoctor;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.f2prateek.dart.Optional;
import com.pacific.adapter.RecycleFilter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.adapter.RecyclerFilterAdapter;
import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.httpclient.widget.DateEmptyView;
import com.lanbevo.lanrelor.rubikdoctor.model.ListItemDoctor;
import com.lanbevo.lanrelor.rubikdoctor001.R;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import icepick.State;

import java.util.ArrayList;

public class DoctorListActivity extends BaseLoadingActivity<ArrayList<ListItemDoctor>> implements HeaderView.FilterACT {
    /**
     * Faculty id sent as the faculty_id parameter; it is overwritten from the intent each time
     * loadDoctors runs, so a restored value does not survive into the request.
     */
    @Optional
    @State
    long id;

    private SuperScrollRecyclerView recyclerView;
    private ArrayList<ListItemDoctor> doctors = new ArrayList<>();

    RecyclerFilterAdapter<ListItemDoctor> doctorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_ui_list);
        // Must run before loadDoctors, because it binds recyclerView, which onLoadFinish uses.
        initHeader();
        loadDoctors();
    }

    private void initHeader() {
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
        new HeaderView(this).setTitle(R.string.doctor_list_title).setFilter(this, this, recyclerView, R.string.doctor_search_hint);
    }

    private void loadDoctors() {
        // Defaults to -1 when the intent carries no id extra, and that -1 is still sent to the
        // server.
        id = getIntent().getLongExtra("id", -1);
        new RequestPagerBuilder(this)
                .api("Z003002")
                .param("faculty_id", id)
                .parseList("list", ListItemDoctor.class)
                .request();
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemDoctor> list) {
        doctors.clear();
        doctors.addAll(list);
        // The adapter and its filter are given the list just received, not the doctors copy, so
        // filtering only covers the data from this load.
        doctorAdapter = new RecyclerFilterAdapter<ListItemDoctor>(this, list, R.layout.list_item_doctor, new RecycleFilter(list)) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, ListItemDoctor item) {
                helper.setText(R.id.list_item_doctor_name_tv, item.doctor_name);
                helper.setText(R.id.list_item_doctor_degree_tv, item.degree_name);
                helper.setText(R.id.list_item_doctor_job_tv, item.expert);
                helper.setText(R.id.list_item_doctor_desc_tv, item.expert_desc);
                Glide.with(DoctorListActivity.this).load(item.doctor_photo).placeholder(R.drawable.ico_doctor_default).into((ImageView) helper.getView(R.id.list_item_doctor_iv));
            }
        };
        recyclerView.setAdapter(doctorAdapter);
        ViewUtils.setGone(recyclerView, false);
    }

    @Override
    public void onFilter(String keyword) {
        // Guards against a search typed before the first load has built the adapter.
        if (doctorAdapter == null) return;
        doctorAdapter.getFilter().filter(keyword);
        DateEmptyView emptyView = new DateEmptyView();
        emptyView.show(this, R.drawable.ico_empty_tip_8, R.string.empty_tip_4);
    }

    @Override
    public void onFilterCancel() {
        ViewUtils.setGone(recyclerView, false);
        // Skipped when no load has finished yet, matching the guard in onFilter.
        if (doctorAdapter != null) doctorAdapter.getFilter().filter("");
    }
}
