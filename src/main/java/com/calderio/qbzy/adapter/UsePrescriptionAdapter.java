/*
 * Shows the prescriptions a doctor can apply. Each row carries the prescription name, a delete
 * icon and a nested two-column grid of its drugs, drawn by PrescriptionInfoAdapter. Touches on the
 * grid are handed on to the row itself.
 */
package com.calderio.qbzy.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.Prescription;

public class UsePrescriptionAdapter extends BaseQuickAdapter<Prescription, BaseViewHolder> {
    public UsePrescriptionAdapter() {
        super(R.layout.item_use_prescription);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Prescription item) {
        helper.setText(R.id.tv_prescription_name, item.getPrescriptionName());

        helper.addOnClickListener(R.id.iv_delete);

        RecyclerView rvDrugs = helper.getView(R.id.recyclerView);

        // Every bind gives the row a new layout manager and a new PrescriptionInfoAdapter with
        // factor 1, filled with this prescription's drug list.
        rvDrugs.setLayoutManager(new GridLayoutManager(mContext, 2));
        PrescriptionInfoAdapter adapter = new PrescriptionInfoAdapter(1);
        adapter.setNewData(item.getDrugsList());
        rvDrugs.setAdapter(adapter);

        // Touches over the drug grid go to the row's own view, so pressing there still acts on the
        // whole row. That view's onTouchEvent result decides whether the grid consumes the touch.
        rvDrugs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return helper.itemView.onTouchEvent(event);
            }
        });
    }
}
