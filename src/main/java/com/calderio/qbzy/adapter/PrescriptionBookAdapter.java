/*
 * Feeds an indexable list of prescriptions. Index headers use the item_index_prescription layout.
 * Content rows show only the prescription name in item_prescription_name.
 */
package com.calderio.qbzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.Prescription;

import me.yokeyword.indexablerv.IndexableAdapter;

public class PrescriptionBookAdapter extends IndexableAdapter<Prescription> {

    private LayoutInflater mInflater;

    private Context mContext;

    public PrescriptionBookAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_prescription, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_prescription_name, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast holds because onCreateTitleViewHolder only ever creates IndexVH.
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Prescription entity) {
        ContentVH vh = (ContentVH) holder;
        // Only the name is shown; the host reads other prescription details from its own click
        // handling.
        vh.tvName.setText(entity.getPrescriptionName());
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

        ContentVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

}
