/*
 * Shows each Disease as a single row holding its disease name; the rows register no click targets
 * of their own.
 */
package com.calderio.qbzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.Disease;

public class DiseaseListAdapter extends BaseQuickAdapter<Disease, BaseViewHolder> {

    public DiseaseListAdapter() {
        super(R.layout.item_disease);
    }

    @Override
    protected void convert(BaseViewHolder helper, Disease item) {
        helper.setText(R.id.tv_disease_name, item.getDiseaseName());
    }
}
