/*
 * Centered dialog with a title and one text input that returns the entered text through a
 * callback. showPopup sets the title, clears the input and shows the window. Confirm hands the
 * current text to the listener and cancel dismisses. No show or dismiss animation is returned.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.calderio.qbzy.R;

import razerdp.basepopup.BasePopupWindow;

public class EditPopup extends BasePopupWindow {

    private OnItemClickListener onItemClickListener;
    private TextView tvTitle;
    private AppCompatEditText etContent;

    public EditPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        initViews();
    }

    public void showPopup(String title){
        tvTitle.setText(title);
        // Clearing here means each show starts empty instead of keeping text from the last use.
        etContent.setText("");
        showPopupWindow();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(String content);
    }

    private void initViews() {
        tvTitle=findViewById(R.id.tv_title);
        etContent=findViewById(R.id.et_content);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    // Passes the text even when it is empty ("" for an untouched field). The popup
                    // is not dismissed here.
                    onItemClickListener.onItemClickListener(etContent.getText().toString());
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
        return createPopupById(R.layout.popup_edit);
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
