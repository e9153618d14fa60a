/*
 * Centered dialog that shows two text fields and scales in and out. showDetails fills both fields
 * before showing the window, so the text is in place when the popup appears. The close icon
 * dismisses it.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.calderio.qbzy.R;

import razerdp.basepopup.BasePopupWindow;

public class ChineseMedicineDetailsPopup extends BasePopupWindow {

    private TextView tvFeature;
    private TextView tvTreatment;

    public ChineseMedicineDetailsPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvFeature=findViewById(R.id.tv_feature);
        tvTreatment=findViewById(R.id.tv_treatment);
    }

    /**
     * Each call overwrites both fields, so no text from an earlier show remains.
     */
    public void showDetails(String feature,String treatment){
        tvTreatment.setText(treatment);
        tvFeature.setText(feature);
        showPopupWindow();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_chinese_medicine);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Scales in on show; the false variant reverses it on dismiss.
        return getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }


}
