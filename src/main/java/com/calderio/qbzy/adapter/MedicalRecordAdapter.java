/*
 * Shows a strip of medical-record pictures from a list of image paths, with a trailing "add" tile
 * while fewer than five pictures exist. getItemCount and getItemViewType together place that tile
 * at position == list size. onBindViewHolder loads each path with Glide and wires the delete icon
 * to remove that path from the list passed to the constructor. The adapter keeps that same list
 * object, so the removal is visible to whoever supplied it. An optional click listener, set
 * through setOnItemClickListener, is attached to the add tile and to each picture and reports the
 * row's layout position.
 */
package com.calderio.qbzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calderio.qbzy.R;

import java.util.List;

/**
 * 病历图片适配器
 */
public class MedicalRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> mStringList;
    private LayoutInflater mLayoutInflater;
    /**
     * Cap on pictures: with 3 paths there are 4 rows (add tile at position 3); with 5 paths there
     * are 5 rows and no add tile.
     */
    private int mMaxAlbum = 5;
    private static int TYPE_ADD = 0;
    private static int TYPE_PICTURE = 1;

    public MedicalRecordAdapter(Context context, List<String> strings) {
        super();
        this.context = context;
        this.mStringList = strings;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new ItemViewHolderAdd(mLayoutInflater.inflate(R.layout.item_medical_record_add, parent, false));
        } else {
            return new ItemViewHolderPicture(mLayoutInflater.inflate(R.layout.item_medical_record_img, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        View itemView = null;
        if (holder instanceof ItemViewHolderAdd) {
            ItemViewHolderAdd itemViewHolderAdd = (ItemViewHolderAdd) holder;
            if (position >= mMaxAlbum) {
                itemViewHolderAdd.itemView.setVisibility(View.GONE);
            } else {
                itemViewHolderAdd.itemView.setVisibility(View.VISIBLE);
                itemView = itemViewHolderAdd.itemView;
            }

        } else if (holder instanceof ItemViewHolderPicture) {
            ItemViewHolderPicture itemViewHolderPicture = (ItemViewHolderPicture) holder;
            String path = mStringList.get(position);
            Glide.with(context).load(path).into(itemViewHolderPicture.ivPicture);
            itemViewHolderPicture.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time; notifyDataSetChanged rebinds
                    // every row, so each delete listener is rebuilt with its new position.
                    mStringList.remove(position);
                    notifyDataSetChanged();
                }
            });
            itemView = itemViewHolderPicture.itemView;
        }
        // itemView stays null for a hidden add tile, so it gets no click listener; the listener
        // must be set before rows bind to be attached.
        if (mOnItemClickListener != null && itemView != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time instead of the bound position, so the
                    // reported index matches the row's current place in the layout.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Pictures fill positions 0 to size-1, so the only position equal to the size is the add
        // tile.
        return position == mStringList.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public int getItemCount() {
        // One extra row for the add tile only while below the cap.
        if (mStringList.size() < mMaxAlbum) {
            return mStringList.size() + 1;
        } else {
            return mStringList.size();
        }
    }

    public static class ItemViewHolderAdd extends RecyclerView.ViewHolder {

        public ItemViewHolderAdd(View view) {
            super(view);
        }
    }

    public static class ItemViewHolderPicture extends RecyclerView.ViewHolder {

        private ImageView ivPicture;
        private ImageView ivDelete;

        public ItemViewHolderPicture(View view) {
            super(view);
            ivPicture = view.findViewById(R.id.iv_medical_record);
            ivDelete = view.findViewById(R.id.iv_delete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
