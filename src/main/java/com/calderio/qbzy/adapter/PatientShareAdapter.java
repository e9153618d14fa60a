/*
 * Feeds an indexable patient list used for picking patients. Each row shows the real name, a
 * round-cropped avatar and a check mark. Headers show the index string as in the plain patient
 * list. The check mark shows whether the patient is in a selection list supplied by the host
 * through setSelectPatients.
 */
package com.calderio.qbzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.PatientBean;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

public class PatientShareAdapter extends IndexableAdapter<PatientBean> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Starts empty, so rows bound before the host supplies a selection all show as unchecked.
     */
    private List<PatientBean> selectPatients = new ArrayList<>();

    public PatientShareAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the host's list object and refreshes every row; later changes to that list only show
     * after another refresh.
     */
    public void setSelectPatients(List<PatientBean> selectPatients){
        this.selectPatients = selectPatients;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_patient, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Patient rows use item_patient_share, which adds the check icon to the plain patient row.
        View view = mInflater.inflate(R.layout.item_patient_share, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, PatientBean entity) {
        // The cast holds because onCreateContentViewHolder only ever creates ContentVH.
        ContentVH vh = (ContentVH) holder;
        vh.tvName.setText(entity.getPatientRealname());
        Glide.with(mContext).load(entity.getHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.kfjl_head).placeholder(R.drawable.kfjl_head))
                .into(vh.ivHead);
        // contains compares with PatientBean.equals. Both branches set an image, so a recycled row
        // never keeps another patient's check state.
        if (selectPatients.contains(entity)){
            vh.ivCheck.setImageResource(R.drawable.bjyf_gx01);
        }else {
            vh.ivCheck.setImageResource(R.drawable.bjyf_gx02);
        }
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivHead;
        ImageView ivCheck;

        ContentVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
