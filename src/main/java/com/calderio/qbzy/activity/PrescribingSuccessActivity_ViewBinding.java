/*
 * Binds PrescribingSuccessActivity's views by id, looked up in the decor view or a given root.
 * Four of them get debounced click listeners that all forward the clicked view to onViewClicked,
 * which switches on its id. unbind nulls the four view fields, detaches the four listeners and
 * throws if called twice.
 */
package com.calderio.qbzy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class PrescribingSuccessActivity_ViewBinding implements Unbinder {
    private PrescribingSuccessActivity target;

    /**
     * These hold the clicked views themselves. Two of them have no field in the activity, so
     * unbind needs them to remove the listeners.
     */
    private View orderDetailsView;
    private View sendWechatView;
    private View backHomeView;
    private View otherPayTypeView;

    public PrescribingSuccessActivity_ViewBinding(PrescribingSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrescribingSuccessActivity_ViewBinding(final PrescribingSuccessActivity target, View source) {
        this.target = target;

        View view;
        // The back arrow is only stored for the activity to hide; it gets no click listener here.
        target.ivback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivback'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The other-pay-type text is both stored in a field and wired to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_other_pay_type, "field 'tvOtherPayType' and method 'onViewClicked'");
        target.tvOtherPayType = Utils.castView(view, R.id.tv_other_pay_type, "field 'tvOtherPayType'", TextView.class);
        otherPayTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets the single onViewClicked method tell the four buttons apart by
                // id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'tvBackHome' and method 'onViewClicked'");
        target.tvBackHome = Utils.castView(view, R.id.tv_back_home, "field 'tvBackHome'", Button.class);
        backHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The order-details and WeChat buttons are looked up only for their click listeners and
        // are never stored in the activity.
        view = Utils.findRequiredView(source, R.id.btn_order_details, "method 'onViewClicked'");
        orderDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_wechat, "method 'onViewClicked'");
        sendWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PrescribingSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivback = null;
        target.tvTitle = null;
        target.tvOtherPayType = null;
        target.tvBackHome = null;

        otherPayTypeView.setOnClickListener(null);
        otherPayTypeView = null;
        backHomeView.setOnClickListener(null);
        backHomeView = null;
        orderDetailsView.setOnClickListener(null);
        orderDetailsView = null;
        sendWechatView.setOnClickListener(null);
        sendWechatView = null;
    }
}
