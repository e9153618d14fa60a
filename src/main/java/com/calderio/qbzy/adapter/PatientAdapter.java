/*
 * Feeds an indexable patient list. The library asks for title holders for index headers and
 * content holders for patients. Headers show the index string, and each patient row shows the real
 * name and a round-cropped avatar. The default head drawable is used as placeholder and on load
 * error.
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

import me.yokeyword.indexablerv.IndexableAdapter;

public class PatientAdapter extends IndexableAdapter<PatientBean> {

    private LayoutInflater mInflater;
    private Context mContext;

    public PatientAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Section headers use the item_index_patient layout; patient rows use item_patient.
        View view = mInflater.inflate(R.layout.item_index_patient, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_patient, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast holds because onCreateTitleViewHolder only ever creates IndexVH.
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, PatientBean entity) {
        ContentVH vh = (ContentVH) holder;
        vh.tvName.setText(entity.getPatientRealname());
        // CircleCrop crops the avatar to a circle; kfjl_head shows while loading and when loading
        // fails.
        Glide.with(mContext).load(entity.getHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.kfjl_head).placeholder(R.drawable.kfjl_head))
                .into(vh.ivHead);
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

        ContentVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivHead = itemView.findViewById(R.id.iv_head);
        }
    }
}
