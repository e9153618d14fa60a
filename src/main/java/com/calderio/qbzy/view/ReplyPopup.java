package com.calderio.qbzy.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.calderio.qbzy.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Centred dialog for entering a quick-reply phrase (several lines) under a title.
 */
public class ReplyPopup extends BasePopupWindow {

    private OnItemClickListener onItemClickListener;
    private TextView tvTitle;
    private EditText etContent;

    public ReplyPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        initViews();
    }

    public void showPopup(String title) {
        tvTitle.setText(title);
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
        tvTitle = findViewById(R.id.tv_title);
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the trimmed text and stays open; the caller dismisses after a successful
                // add.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(etContent.getText().toString().trim());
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
        return createPopupById(R.layout.popup_reply);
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
