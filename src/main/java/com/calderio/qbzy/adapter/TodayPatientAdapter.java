/*
 * Shows today's patients in the item_patient_2 layout. Each row has the patient's real name and a
 * circle-cropped avatar loaded through Glide.
 */
package com.calderio.qbzy.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.PatientBean;

public class TodayPatientAdapter extends BaseQuickAdapter<PatientBean, BaseViewHolder> {

    public TodayPatientAdapter() {
        super(R.layout.item_patient_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientBean item) {
        helper.setText(R.id.tv_name, item.getPatientRealname());

        ImageView headImg = helper.getView(R.id.iv_head);

        // The default head drawable stands in while loading and when the avatar fails or is
        // missing.
        Glide.with(mContext).load(item.getHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.drawable.kfjl_head)
                        .placeholder(R.drawable.kfjl_head))
                .into(headImg);

    }
}
