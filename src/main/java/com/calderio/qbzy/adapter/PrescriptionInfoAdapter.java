/*
 * Shows each prescribed drug as one item_drugs row: the drug's name, a colon, then its weight. The
 * weight is parsed from the bean's weight string and formatted with the weight_unit string
 * resource.
 */
package com.calderio.qbzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.DrugsUseBean;
import com.calderio.qbzy.util.EmptyUtil;

/**
 * 问诊界面已开处方适配器
 *
 */

public class PrescriptionInfoAdapter extends BaseQuickAdapter<DrugsUseBean, BaseViewHolder> {

    private double times = 1;

    public PrescriptionInfoAdapter(double times) {
        super(R.layout.item_drugs);
        this.times = times;
    }

    public void setTimes(double times) {
        this.times = times;
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugsUseBean item) {

        double drugsWeight = 0;

        // An empty weight string leaves the value at 0, so the row reads as zero weight. Text that
        // is not a number would make parseDouble throw.
        if (EmptyUtil.isNotEmpty(item.getDrugsWeight())) {
            drugsWeight = Double.parseDouble(item.getDrugsWeight());
        }



        helper.setText(R.id.tv_drug_name, item.getyDrugs().getDrugsName() + ":" +
                String.format(mContext.getString(R.string.weight_unit), drugsWeight));
    }
}
