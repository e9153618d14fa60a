/*
 * Single-choice list of dosage forms in which mposition marks the chosen row. Each bind sets the
 * item's checked flag from that position, reports the chosen name to the listener and mirrors the
 * flag in the text's selected state.
 */
package com.calderio.qbzy.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.DosageForm;

import java.util.List;

public class DosageFormAdapter extends BaseQuickAdapter<DosageForm, BaseViewHolder> {

    /**
     * -1 means no row is chosen, since no adapter position matches it.
     */
    private int mposition = -1;

    public DosageFormAdapter(List<DosageForm> data) {
        super(R.layout.item_dosage_form, data);
    }

    private OnSelectTypeListener mOnSelectTypeListener = null;


    public void setOnSelectTypeListener(OnSelectTypeListener onSelectTypeListener) {
        this.mOnSelectTypeListener = onSelectTypeListener;
    }

    /**
     * Does not redraw; rows change only when the adapter is notified afterwards.
     */
    public void setMposition(int mposition) {
        this.mposition = mposition;
    }

    @Override
    protected void convert(BaseViewHolder helper, DosageForm item) {
        TextView textView = helper.getView(R.id.tv_dosage_form);
        textView.setText(item.getName());
        if (helper.getAdapterPosition() == mposition) {
            item.setChecked(true);
        } else {
            item.setChecked(false);
        }
        // Fires on every bind of the chosen row, so a rebind while scrolling reports the same name
        // again.
        if (item.isChecked() && mOnSelectTypeListener != null) {
            mOnSelectTypeListener.onSelectTypeListener(item.getName());
        }
        textView.setSelected(item.isChecked());
    }


    public interface OnSelectTypeListener {
        void onSelectTypeListener(String name);
    }


}
