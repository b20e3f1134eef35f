/*
 * Hospital navigation page with only a header; the no-argument constructor supplies its title.
 */
package com.lanbevo.lanrelor.rubiknavigation;

import com.lanbevo.lanrelor.rubikui.R;
import com.lanbevo.lanrelor.rubikui.TitleActivity;

/**
 * 医院导航
 */
public class HospitalListActivity extends TitleActivity {

    public HospitalListActivity() {
        super(R.string.hospital_list_title);
    }
}
