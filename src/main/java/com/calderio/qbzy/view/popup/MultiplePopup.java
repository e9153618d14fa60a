/*
 * Scales a base weight by a multiple. setData shows the base weight and wires minus and plus
 * buttons that step the multiple through 0.5, 1, 2, 3 and upward, updating the shown multiple and
 * scaled weight on each press. The multiple is kept in the public field bei, so it carries over
 * between setData calls and callers can read the chosen value. The class extends PopupWindow, but
 * showPopup and hidePopup act on an inner PopupWindow built around the inflated layout.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.util.ToastUtil;

public class MultiplePopup extends PopupWindow {

    private Context mContext;
    View contentView;
    private PopupWindow popupWindow;
    /**
     * Current multiple; it starts at 1, and through the buttons it only takes 0.5 or a whole
     * number of at least 1.
     */
    public double bei = 1;

    public MultiplePopup(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        contentView = inflater.inflate(R.layout.popup_multiple, null);
        // Fills the screen and dims what lies behind it with translucent black. The focusable true
        // passed here is overridden by setFocusable(false) below, since the later call wins.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);


    }

    /**
     * Shows the base weight and, for the current multiple, the multiple and the weight it gives.
     */
    public void setData(final double sume) {
        ((TextView) contentView.findViewById(R.id.tv_times)).setText(bei == 0.5 ? "" + bei : "" + (int) bei);
        ((TextView) contentView.findViewById(R.id.old_sume)).setText(sume + "g");
        ((TextView) contentView.findViewById(R.id.new_sume)).setText(sume * bei + "g");

        // Listeners are set again on every setData call, and each captures its own sume, so the
        // most recent call decides which base weight the buttons scale.
        contentView.findViewById(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example with sume 12 and bei 2: minus gives bei 1 and shows "12.0g";
                // again gives 0.5 and "6.0g"; a third press only shows a toast, because 0.5 is
                // neither above 1 nor equal to it.
                if (bei > 1) {
                    bei = bei - 1;
                    ((TextView) contentView.findViewById(R.id.tv_times)).setText("" + (int) bei);
                    double new_sume = sume * bei;
                    ((TextView) contentView.findViewById(R.id.new_sume)).setText(new_sume + "g");
                } else if (bei == 1) {
                    bei = 0.5;
                    ((TextView) contentView.findViewById(R.id.tv_times)).setText("" + bei);
                    double new_sume = sume * bei;
                    ((TextView) contentView.findViewById(R.id.new_sume)).setText(new_sume + "g");
                } else {
                    ToastUtil.makeToast(mContext, "数量不能少于0.5");
                }
            }
        });

        contentView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 0.5, plus returns to 1 rather than 1.5, which keeps bei whole whenever it
                // is above 0.5.
                if (bei == 0.5) {
                    bei = 1;
                } else {
                    bei = bei + 1;
                }
                double new_sume = sume * bei;
                ((TextView) contentView.findViewById(R.id.tv_times)).setText("" + (int) bei);
                ((TextView) contentView.findViewById(R.id.new_sume)).setText(new_sume + "g");
            }
        });

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });
    }

    /**
     * Exposes the inflated layout so callers can reach its views directly.
     */
    public View getViewByMultip() {
        return contentView;
    }

    /**
     * 展示popupWindow
     */
    public void showPopup(AppCompatActivity activity){
        // Centred on the activity's decor view; a second call while the popup is already showing
        // does nothing.
        if (popupWindow != null && !popupWindow.isShowing()){
            popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                    Gravity.CENTER,0,0);
        }
    }

    /**
     * 隐藏popupWindow
     */
    public void hidePopup(){
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
}
