/*
 * Rows of famous doctors, each showing the doctor name and the prescription name.
 */
package com.calderio.qbzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.FamousDoctor;

public class FamousDoctorAdapter extends BaseQuickAdapter<FamousDoctor, BaseViewHolder> {

    public FamousDoctorAdapter() {
        super(R.layout.item_famous_doctor);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamousDoctor item) {
        //设置医生名称和擅长方子
        helper.setText(R.id.tv_doctor_name, item.getDoctorName())
                .setText(R.id.tv_prescription, item.getPrescriptionName());
        // The doctor-info and explain texts are clickable child views, so taps reach the host's
        // item child click listener with the row position.
        helper.addOnClickListener(R.id.tv_doctor_info)
                .addOnClickListener(R.id.tv_explain);
    }
}
