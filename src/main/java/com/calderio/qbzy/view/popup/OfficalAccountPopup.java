/*
 * Centred notice popup with a single confirm button that dismisses it. The show and dismiss
 * animation hooks return null, so the popup appears and disappears without a slide or fade.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.calderio.qbzy.R;

import razerdp.basepopup.BasePopupWindow;

public class OfficalAccountPopup extends BasePopupWindow {


    public OfficalAccountPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        initViews();

    }

    private void initViews() {
        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_official_account);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return null;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return null;

    }
}
