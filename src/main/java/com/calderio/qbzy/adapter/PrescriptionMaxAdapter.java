/*
 * Shows each drug as one item_drugs row with its name and its maximum dose. The dose comes from
 * the nested drug's max-number string, not from the prescribed weight.
 */
package com.calderio.qbzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.DrugsUseBean;
import com.calderio.qbzy.util.EmptyUtil;

/**
 * 问诊界面最大用量适配器
 *
 */

public class PrescriptionMaxAdapter extends BaseQuickAdapter<DrugsUseBean, BaseViewHolder> {

    public PrescriptionMaxAdapter() {
        super(R.layout.item_drugs);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugsUseBean item) {
        double maxWeight = 0;

        // A missing maximum falls back to 0 and is formatted like any other weight. Parsing
        // expects numeric text.
        if (EmptyUtil.isNotEmpty(item.getyDrugs().getMaxNum())) {
            maxWeight = Double.parseDouble(item.getyDrugs().getMaxNum());
        }

        helper.setText(R.id.tv_drug_name, item.getyDrugs().getDrugsName() + ":" +
                String.format(mContext.getString(R.string.weight_unit), maxWeight));
    }
}
