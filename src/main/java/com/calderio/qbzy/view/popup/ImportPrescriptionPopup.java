/*
 * Centered menu with a close icon and three text options, each forwarded to one method of
 * OnTextClickListener. The popup only reports which option was tapped. It does not dismiss itself
 * on an option, so any follow-up is done by the listener's code. Show and dismiss use the
 * library's default scale animation.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.calderio.qbzy.R;

import razerdp.basepopup.BasePopupWindow;

public class ImportPrescriptionPopup extends BasePopupWindow {

    /**
     * Null until setOnTextClickListener is called. Each option checks it, so taps made before then
     * do nothing.
     */
    private OnTextClickListener onTextClickListener;
    private Context mContext;

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    public ImportPrescriptionPopup(Context context) {
        super(context);
        mContext=context;
        setPopupGravity(Gravity.CENTER);
        initViews();
    }
    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Each option calls a different listener method, and the popup stays open after the call.
        findViewById(R.id.tv_used_prescription).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTextClickListener!=null){
                    onTextClickListener.startUsedPrescriptionActivity();
                }
            }
        });

        findViewById(R.id.tv_prescription).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTextClickListener!=null){
                    onTextClickListener.startPrescriptionBookActivity();
                }
            }
        });

        findViewById(R.id.tv_oral_paste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTextClickListener!=null){
                    onTextClickListener.startOralPasteActivity();
                }
            }
        });

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_import_prescription);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    /**
     * Implementers must handle all three options, since none of the methods has a default body.
     */
    public interface OnTextClickListener{
        void startUsedPrescriptionActivity();
        void startPrescriptionBookActivity();
        void startOralPasteActivity();
    }

}
