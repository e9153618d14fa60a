/*
 * Custom frame that inflates a remark layout into itself and exposes its one text field as a
 * remark string to read or replace.
 */
package com.calderio.qbzy.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.qbzy.R;

public class PrescribingRemarkView extends FrameLayout {
    private Context mContext;
    @BindView(R.id.et_prescribe_remarks)
    EditText etPrescribeRemarks;
    public PrescribingRemarkView(Context context) {
        this(context, null);
    }

    public PrescribingRemarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // With attachToRoot true, inflate returns this frame, so binding searches it for
        // et_prescribe_remarks; the field stays null until then.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_order_remark, this, true));
    }
    public String getPrescribingRemark(){
        // Blank text counts as empty: "   " gives "", while " ab " comes back untrimmed.
        if (etPrescribeRemarks.getText().toString().trim().length() >0)return etPrescribeRemarks.getText().toString();
        else  return "";
    }
    public void setRemark(String s){
    etPrescribeRemarks.setText(s);
    }
}
