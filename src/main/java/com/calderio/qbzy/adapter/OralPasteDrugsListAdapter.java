/*
 * Lists a prescription's drugs, each row showing the drug name directly followed by its weight and
 * "克"; PastePrescriptionAdapter builds it with a prescription's drug list.
 */
package com.calderio.qbzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.DrugsUseBean;

import java.util.List;

public class OralPasteDrugsListAdapter extends BaseQuickAdapter<DrugsUseBean, BaseViewHolder> {

		OralPasteDrugsListAdapter(List<DrugsUseBean> list){
		super(R.layout.item_drugs, list);
	}

	@Override
	protected void convert(BaseViewHolder helper, DrugsUseBean item) {
		helper.setText(R.id.tv_drug_name, item.getyDrugs().getDrugsName() + item.getDrugsWeight() + "克");
	}
}
