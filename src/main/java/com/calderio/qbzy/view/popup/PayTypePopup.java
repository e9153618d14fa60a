/*
 * Bottom sheet for choosing a payment method. Two rows act as a pair of radio buttons through
 * their selected state, and the first row is selected at start. Confirm reports the label of the
 * selected row to the listener. showPopup sets the shown price and opens the sheet; confirm does
 * not dismiss, so closing is left to the listener or the close icon.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calderio.qbzy.R;

import razerdp.basepopup.BasePopupWindow;

public class PayTypePopup extends BasePopupWindow {


    public interface OnSelectValueListener{
        void getSelectValue(String value);
    }

    private OnSelectValueListener mOnSelectValueListener;
    private Context mContext;
    /**
     * Assigned in initViews during construction, so showPopup can use it at any time after the
     * constructor returns.
     */
    private TextView tvPrice;

    public void setOnSelectValueListener(OnSelectValueListener mOnSelectValueListener) {
        this.mOnSelectValueListener = mOnSelectValueListener;
    }

    public PayTypePopup(Context context) {
        super(context);
        mContext = context;
        setPopupGravity(Gravity.BOTTOM);
        initViews();

    }

    private void initViews() {
        tvPrice = findViewById(R.id.tv_pay_price);
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final RelativeLayout rlAliPay = findViewById(R.id.rl_ali_pay);
        // Selected at start so that confirm always has a row to report, even if the user never
        // taps either row.
        rlAliPay.setSelected(true);
        final RelativeLayout rlWXPay = findViewById(R.id.rl_wx_pay);
        rlAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's click selects it and clears the other, so exactly one row stays
                // selected.
                rlAliPay.setSelected(true);
                rlWXPay.setSelected(false);
            }
        });
        rlWXPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAliPay.setSelected(false);
                rlWXPay.setSelected(true);
            }
        });
        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener confirm does nothing. With one, the first row is checked
                // first, and the single-selection rule above means only one branch can match.
                if (mOnSelectValueListener!=null){
                    if (rlAliPay.isSelected()){
                        mOnSelectValueListener.getSelectValue("支付宝");
                    }else if (rlWXPay.isSelected()){
                        mOnSelectValueListener.getSelectValue("微信");
                    }
                }
            }
        });
    }

    public void showPopup(String price){
        // Prefixes the price with the yuan sign, so "58" shows as "￥58"; the string is shown as
        // given, with no number formatting.
        tvPrice.setText("￥"+price);
        showPopupWindow();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pay_type);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1.0f,0.0f,300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f,1.0f,300);
    }
}
