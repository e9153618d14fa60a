/*
 * Shows the medication feedback layout only; init sets up no bindings, listeners or requests.
 */
package com.calderio.qbzy.activity;

import android.os.Bundle;

import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;

/**
 * 用药反馈
 */
public class MedicationFeedBackActivity extends BaseActivity {


    @Override
    public int getContentViewResId() {
        return R.layout.activity_medication_feedback;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }
}
