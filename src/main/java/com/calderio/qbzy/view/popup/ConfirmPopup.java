/*
 * Centered confirm/cancel dialog with one message line. One of three showPopup overloads sets the
 * message, as plain or styled text, and shows the window. Confirm calls the stored listener and
 * cancel dismisses. No show or dismiss animation is returned.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.calderio.qbzy.R;

import razerdp.basepopup.BasePopupWindow;

public class ConfirmPopup extends BasePopupWindow {

    private OnItemClickListener onItemClickListener;
    private TextView tvContent;

    public ConfirmPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        initViews();
    }

    /**
     * Only this overload replaces the listener. The other two keep whatever an earlier call or
     * setOnItemClickListener stored.
     */
    public void showPopup(String content,OnItemClickListener onItemClickListener){
        tvContent.setText(content);
        this.onItemClickListener=onItemClickListener;
        showPopupWindow();
    }

    /**
     * Spanned text keeps its styling spans when set on the TextView.
     */
    public void showPopup(Spanned content){
        tvContent.setText(content);
        showPopupWindow();
    }

    public void showPopup(String content){
        tvContent.setText(content);
        showPopupWindow();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener();
    }

    private void initViews() {
        tvContent=findViewById(R.id.tv_content);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    // Confirm does not dismiss here; the popup stays open unless the listener's
                    // code closes it.
                    onItemClickListener.onItemClickListener();
                }
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_confirm);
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
