/*
 * Symptom self-check page: TitleActivity with its own title string.
 */
package com.lanbevo.lanrelor.rubiksymptom;

import com.lanbevo.lanrelor.rubikui.R;
import com.lanbevo.lanrelor.rubikui.TitleActivity;

/**
 * 症状自查
 */
public class SymptomMainActivity extends TitleActivity {

    public SymptomMainActivity() {
        super(R.string.symptom_title);
    }
}
