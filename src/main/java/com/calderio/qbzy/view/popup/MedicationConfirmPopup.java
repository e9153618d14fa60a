/*
 * Bottom sheet that lists drug usages in a two-column grid and offers three ways out. The preview
 * button and the close icon only dismiss, while the prescribing button first notifies the listener
 * set through setOnItemClickListener and then dismisses. The grid's adapter is created once in the
 * constructor, so setDrugsList can be called before or after showing to replace what is listed.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.PrescriptionMaxAdapter;
import com.calderio.qbzy.bean.DrugsUseBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class MedicationConfirmPopup extends BasePopupWindow {

    private Context mContext;
    /**
     * Optional; while it is null the prescribing button only dismisses.
     */
    private ConfirmPopup.OnItemClickListener onItemClickListener;

    private PrescriptionMaxAdapter prescriptionMaxAdapter;

    public MedicationConfirmPopup(Context context) {
        super(context);
        mContext = context;
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    private void initViews() {
        Button btnPreview = findViewById(R.id.btn_preview);
        Button btnPrescribing = findViewById(R.id.btn_prescribing);
        ImageView ivClose = findViewById(R.id.iv_close);
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnPrescribing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the popup be used without a listener; dismiss still runs
                // either way.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener();
                }
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Two columns, so items fill the grid left to right, two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        prescriptionMaxAdapter = new PrescriptionMaxAdapter();
        recyclerView.setAdapter(prescriptionMaxAdapter);

    }

    /**
     * Replaces the adapter's data outright rather than appending. The adapter always exists here
     * because initViews creates it in the constructor.
     */
    public void setDrugsList(List<DrugsUseBean> list){
        prescriptionMaxAdapter.setNewData(list);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_medication_confirm);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from one full popup height below its resting place over 300 ms; the dismiss
        // animation runs the same path in reverse.
        return getTranslateVerticalAnimation(1.0f, 0.0f, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 300);
    }


    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(ConfirmPopup.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
