/*
 * Binds oral-paste recipe rows showing name, effect and treatment. The item's expand flag decides
 * whether a nested two-column grid of the recipe's drugs is shown and how the arrow is rotated.
 * Taps on the more area and on the import button go to the host's child-click listener.
 */
package com.calderio.qbzy.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.OralPasteDetail;
import com.calderio.qbzy.util.EmptyUtil;

public class PastePrescriptionAdapter extends BaseQuickAdapter<OralPasteDetail, BaseViewHolder> {

    public PastePrescriptionAdapter() {
        super(R.layout.item_paste_prescription);
    }

    @Override
    protected void convert(BaseViewHolder helper, OralPasteDetail item) {
        ImageView ivArrow = helper.getView(R.id.iv_arrow);
        // setGone(id, true) makes the nested list visible: an expanded row shows its drugs with
        // the arrow turned 180 degrees, and a collapsed row hides them with the arrow at 0.
        if (item.isExpand()) {
            helper.setGone(R.id.recyclerView, true);
            ivArrow.setRotation(180);
        } else {
            helper.setGone(R.id.recyclerView, false);
            ivArrow.setRotation(0);
        }
        helper.setText(R.id.tv_oral_name, item.getOralName())
                .setText(R.id.tv_effect, item.getOralEffect())
                .setText(R.id.tv_treat, item.getOralTreat());

        // When there is no prescription the nested list is emptied, so a recycled row shows no
        // other paste's drugs.
        if(EmptyUtil.isNotEmpty(item.getyPrescription())){
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            // A new layout manager and OralPasteDrugsListAdapter are created on every bind, so a
            // recycled row always shows this item's drug list.
            recyclerView.setAdapter(new OralPasteDrugsListAdapter(item.getyPrescription().getDrugsList()));
        } else {
            ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(null);
        }
        helper.addOnClickListener(R.id.ll_more)
                .addOnClickListener(R.id.tv_import_oral_paste);
    }
}
