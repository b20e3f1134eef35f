/*
 * Encyclopedia page with only a titled header.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import com.lanbevo.lanrelor.rubikui.R;
import com.lanbevo.lanrelor.rubikui.TitleActivity;

/**
 * 健康百科
 */
public class EncyclopediaMainActivity extends TitleActivity {

    /**
     * Android creates activities through a no-argument constructor, so the title is fixed here and
     * passed up.
     */
    public EncyclopediaMainActivity() {
        super(R.string.encyclopedia_title);
    }
}
