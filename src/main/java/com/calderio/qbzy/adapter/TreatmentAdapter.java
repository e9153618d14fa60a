/*
 * Lists clinical treatment suggestions. Each row shows a symptom, the matching prescription and
 * its usage text, and a details link reports to the host.
 */
package com.calderio.qbzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.ChineseMedicine;

/**
 * 临证诊疗适配器
 *
 */

public class TreatmentAdapter extends BaseQuickAdapter<ChineseMedicine, BaseViewHolder> {

    public TreatmentAdapter() {
        super(R.layout.item_clinical_decision_making);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChineseMedicine item) {
        helper.setText(R.id.tv_disease, item.getSymptomName())
                .setText(R.id.tv_prescription, item.getPrescriptionName())
                .setText(R.id.tv_prescription_use, item.getPrescriptionUse());

        // The details link goes through the child-click listener, so the host opens details for
        // the position it receives.
        helper.addOnClickListener(R.id.tv_details);
    }
}
