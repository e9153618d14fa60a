/*
 * Bottom sheet that lets the user pick one of three fixed amounts (5, 10 or 50) and report it
 * through a callback. Tapping an amount resets all three labels to the normal color, records the
 * amount in count and highlights the tapped label, so at most one label is highlighted at a time.
 * The gift button hands the current count to the listener without closing the popup, and the close
 * icon only dismisses.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.calderio.qbzy.R;

import razerdp.basepopup.BasePopupWindow;

public class BottomGiftPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView tvFive;
    private TextView tvTen;
    private TextView tvFifty;
    private OnSelectCountListener mOnSelectCountListener;
    private Context mContext;

    /**
     * Selected amount. It stays 0 until an amount is tapped, so pressing the gift button first
     * reports 0. It also keeps its value when the popup is dismissed and shown again.
     */
    private int count;

    public void setOnSelectCountListener(OnSelectCountListener mOnSelectCountListener) {
        this.mOnSelectCountListener = mOnSelectCountListener;
    }

    public BottomGiftPopup(Context context) {
        super(context);
        mContext=context;
        setPopupGravity(Gravity.BOTTOM);
        // Views are looked up right after super(context) returns, which relies on the content view
        // from onCreateContentView already being in place.
        initViews();
    }

    private void initViews() {
        tvFive=findViewById(R.id.tv_five);
        tvTen=findViewById(R.id.tv_ten);
        tvFifty=findViewById(R.id.tv_fifty);


        tvFive.setOnClickListener(this);
        tvTen.setOnClickListener(this);
        tvFifty.setOnClickListener(this);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSelectCountListener != null) {
                    // The popup stays open after reporting. With no listener set, the tap does
                    // nothing.
                    mOnSelectCountListener.getSelectCount(count);
                }
            }
        });

        // Starts with every label in the unselected color.
        resetView();
    }

    public interface OnSelectCountListener {
        void getSelectCount(int count);
    }



    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_bottom_gift);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from one full height below to its resting place in 300 ms; dismiss runs the
        // reverse.
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    @Override
    public void onClick(View view) {
        // Clearing first means switching from 10 to 50 leaves only the 50 label yellow, with count
        // at 50.
        resetView();
        switch (view.getId()) {
            case R.id.tv_five:
                count=5;
                tvFive.setTextColor(mContext.getColor(R.color.yellow));
                break;
            case R.id.tv_ten:
                count=10;
                tvTen.setTextColor(mContext.getColor(R.color.yellow));
                break;
            case R.id.tv_fifty:
                count=50;
                tvFifty.setTextColor(mContext.getColor(R.color.yellow));
                break;
            default:
                break;
        }
    }

    private void resetView() {
        tvFive.setTextColor(mContext.getColor(R.color.color_16));
        tvTen.setTextColor(mContext.getColor(R.color.color_16));
        tvFifty.setTextColor(mContext.getColor(R.color.color_16));
    }
}
