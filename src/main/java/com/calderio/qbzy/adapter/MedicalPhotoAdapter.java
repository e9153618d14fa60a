/*
 * Cells that each load one photo from its path string into iv_medical_record with Glide.
 */
package com.calderio.qbzy.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;

public class MedicalPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MedicalPhotoAdapter() {
        super(R.layout.item_medical_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, String path) {
        ImageView ivMedicalRecord = holder.getView(R.id.iv_medical_record);
        // Glide ties the load to mContext and replaces any earlier request on this ImageView, so a
        // recycled cell shows only its own path.
        Glide.with(mContext).load(path).into(ivMedicalRecord);

    }
}
