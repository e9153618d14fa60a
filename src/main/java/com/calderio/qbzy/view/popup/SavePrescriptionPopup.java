/*
 * Centred dialog that asks for a prescription name and raises the keyboard on the name field when
 * it shows. Confirm passes the trimmed text to the listener without dismissing, while cancel only
 * dismisses.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;

import com.calderio.qbzy.R;

import razerdp.basepopup.BasePopupWindow;

public class SavePrescriptionPopup extends BasePopupWindow {
    private EditText etPrescriptionName;
    private OnItemClickListener onItemClickListener;

    public SavePrescriptionPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        initViews();
        // This reads etPrescriptionName, so it must come after initViews, which assigns the field.
        setAutoShowInputMethod(etPrescriptionName,true);
    }

    public interface OnItemClickListener {
        void onItemClickListener(String name);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initViews() {
        etPrescriptionName = findViewById(R.id.et_prescription_name);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed before use, so "  Tonic " reaches the listener as "Tonic", and blank
                // input arrives as an empty string, not null.
                String name = etPrescriptionName.getText().toString().trim();
                // With no listener set, confirm does nothing and the dialog stays open.
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClickListener(name);
                }
            }
        });

        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_save_prescription);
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
