/*
 * Shows a menu of three ways to import a prescription, each opening its own activity; the fragment
 * keeps no state and loads no data.
 */
package com.calderio.qbzy.fragment;

import android.content.Intent;
import android.view.View;

import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.PastePrescriptionBookActivity;
import com.calderio.qbzy.activity.PrescriptionBookActivity;
import com.calderio.qbzy.activity.UsedPrescribingActivity;
import com.calderio.qbzy.base.BaseFragment;

import butterknife.OnClick;

/**
 * 导入处方
 */
public class ImportPrescriptionFragment extends BaseFragment {

    @Override
    protected void initView(View contentView) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getContentRes() {
        return R.layout.fragment_import_prescription;
    }


    /**
     * One handler serves all three rows and switches on the clicked view's id. The first row opens
     * the prescription book, the second opens the paste prescription book and the third opens the
     * list of used prescriptions. An id outside these three does nothing.
     */
    @OnClick({R.id.rl_prescribing_book, R.id.rl_paste_prescribing_book, R.id.rl_used_prescribing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_prescribing_book://处方书库
                startActivity(new Intent(getActivity(), PrescriptionBookActivity.class));
                break;
            case R.id.rl_paste_prescribing_book://贴心处方书
                startActivity(new Intent(getActivity(), PastePrescriptionBookActivity.class));
                break;
            case R.id.rl_used_prescribing://使用过的处方
                startActivity(new Intent(getActivity(), UsedPrescribingActivity.class));
                break;
        }
    }
}
