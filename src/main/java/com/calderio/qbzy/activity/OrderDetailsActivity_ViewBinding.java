/*
 * Wires the order-details screen's views into fields of an OrderDetailsActivity, and routes clicks
 * on seven views to the activity's single onViewClicked handler. The constructor looks up each
 * view by resource id under a source root. If a required view is missing or has the wrong type, it
 * throws an exception naming the field. Clickable views are also kept in private fields here so
 * unbind can detach their listeners later. unbind undoes every field and listener and may run
 * once; a second call throws IllegalStateException.
 */
package com.calderio.qbzy.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

/**
 * Holds the bound activity and one reference per view that got a click listener. The target field
 * doubles as the "still bound" flag that unbind checks.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
    private OrderDetailsActivity target;
    /**
     * These are kept apart from the activity's fields so unbind can clear listeners on every
     * clickable view. That includes the last two send views, which the activity has no field for.
     */
    private View llLogisticsInformationView;
    private View tvReturnView;
    private View tvCancelView;
    private View tvConfirmView;
    private View llOrderOpenStateView;
    private View llSendWechatView;
    private View llSendPublicNumberView;

    /**
     * The window's decor view is the search root, so ids are looked up across the whole activity
     * window. The content view must already be set on the window, or every required lookup fails.
     */
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order, and the first missing or mistyped view throws. Fields set before that
     * point stay bound and later ones stay null.
     */
    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        // One holder is reused for each clickable view. Each one is fetched untyped, cast for the
        // activity field where there is one, saved for unbind, and then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_logistics_information, "field 'llLogisticsInformation' and method 'onViewClicked'");
        target.llLogisticsInformation = Utils.castView(view, R.id.ll_logistics_information, "field 'llLogisticsInformation'", LinearLayout.class);
        llLogisticsInformationView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // handling has been reset, so a fast double tap does not call onViewClicked twice. All
        // seven listeners call the same method, which has to tell them apart by the view passed
        // in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_order_tip, "field 'tvOrderTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'onViewClicked'");
        target.tvReturn = Utils.castView(view, R.id.tv_return, "field 'tvReturn'", TextView.class);
        tvReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPrescriptionNumber = Utils.findRequiredViewAsType(source, R.id.tv_prescription_number, "field 'tvPrescriptionNumber'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", TextView.class);
        target.tvReceivePhone = Utils.findRequiredViewAsType(source, R.id.tv_receive_phone, "field 'tvReceivePhone'", TextView.class);
        target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
        target.tvPatientInfo = Utils.findRequiredViewAsType(source, R.id.tv_patient_info, "field 'tvPatientInfo'", TextView.class);
        target.tvPatientPhone = Utils.findRequiredViewAsType(source, R.id.tv_patient_phone, "field 'tvPatientPhone'", TextView.class);
        target.tvMainSuit = Utils.findRequiredViewAsType(source, R.id.tv_main_suit, "field 'tvMainSuit'", TextView.class);
        target.tvMedicalHistory = Utils.findRequiredViewAsType(source, R.id.tv_medical_history, "field 'tvMedicalHistory'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvAvoid = Utils.findRequiredViewAsType(source, R.id.tv_medical_avoid, "field 'tvAvoid'", TextView.class);
        target.tvDoctorAdvice = Utils.findRequiredViewAsType(source, R.id.tv_doctor_advice, "field 'tvDoctorAdvice'", TextView.class);
        target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
        target.tvPrescribeRemarks = Utils.findRequiredViewAsType(source, R.id.tv_prescribe_remarks, "field 'tvPrescribeRemarks'", TextView.class);
        target.tvPatientFeedbackLimit = Utils.findRequiredViewAsType(source, R.id.tv_patient_feedback_limit, "field 'tvPatientFeedbackLimit'", TextView.class);
        target.tvPatientDrugsFeedbackLimit = Utils.findRequiredViewAsType(source, R.id.tv_patient_drugs_feedback_limit, "field 'tvPatientDrugsFeedbackLimit'", TextView.class);
        target.tvSendType = Utils.findRequiredViewAsType(source, R.id.tv_sendType, "field 'tvSendType'", TextView.class);
        target.tvPrescribePrice = Utils.findRequiredViewAsType(source, R.id.tv_prescribe_price, "field 'tvPrescribePrice'", TextView.class);
        target.tvDrugsPrice = Utils.findRequiredViewAsType(source, R.id.tv_drugs_price, "field 'tvDrugsPrice'", TextView.class);
        target.tvMakePrice = Utils.findRequiredViewAsType(source, R.id.tv_make_price, "field 'tvMakePrice'", TextView.class);
        target.tvFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_freight_price, "field 'tvFreightPrice'", TextView.class);
        // The id and the field name differ here (tv_drugs_zhekou vs tvZheKouPrice). The message
        // string names the Java field, so a failure report points at tvZheKouPrice.
        target.tvZheKouPrice = Utils.findRequiredViewAsType(source, R.id.tv_drugs_zhekou, "field 'tvZheKouPrice'", TextView.class);
        target.tvMsgDelivery = Utils.findRequiredViewAsType(source, R.id.tvMsgDelivery, "field 'tvMsgDelivery'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The layout id medical_avoid_tip has no tv_ prefix, unlike the field it fills.
        target.tvMedicalAvoidTip = Utils.findRequiredViewAsType(source, R.id.medical_avoid_tip, "field 'tvMedicalAvoidTip'", TextView.class);


        target.llOrderStatus = Utils.findRequiredViewAsType(source, R.id.ll_order_status, "field 'llOrderStatus'", LinearLayout.class);
        target.tvLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.tv_logistics_number, "field 'tvLogisticsNumber'", TextView.class);
        target.llPrescribeNumber = Utils.findRequiredViewAsType(source, R.id.ll_prescribe_number, "field 'llPrescribeNumber'", LinearLayout.class);
        target.llPrescribeTime = Utils.findRequiredViewAsType(source, R.id.ll_prescribe_time, "field 'llPrescribeTime'", LinearLayout.class);
        // The id order_details fills llOrderDetail; a lookup must use the id, not the field name.
        target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.order_details, "field 'llOrderDetail'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.order_open_state, "field 'llOrderOpenState' and method 'onViewClicked'");
        target.llOrderOpenState = Utils.castView(view, R.id.order_open_state, "field 'llOrderOpenState'", LinearLayout.class);
        llOrderOpenStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // OrderOpenTip starts with a capital letter but is an ordinary activity field, set here
        // and cleared in unbind like the rest.
        target.OrderOpenTip = Utils.findRequiredViewAsType(source, R.id.order_open_state_tip, "field 'OrderOpenTip'", TextView.class);
        target.imageViewTip = Utils.findRequiredViewAsType(source, R.id.im_tip, "field 'imageViewTip'", ImageView.class);
        // This view is bound only for its click. No activity field receives it, so the message
        // names just the method, and the view lives only in llSendWechatView until unbind.
        view = Utils.findRequiredView(source, R.id.ll_send_wechat, "method 'onViewClicked'");
        llSendWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_send_public_number, "method 'onViewClicked'");
        llSendPublicNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Unbinding clears this binding's reference first, then nulls every activity view field so the
     * activity drops its views. Last, it removes listeners so no view keeps the activity reachable
     * through the anonymous handlers.
     */
    @Override
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // A repeat call fails here instead of reaching the listener fields below, which are
        // already null after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvOrderStatus = null;
        target.llLogisticsInformation = null;
        target.tvOrderTip = null;
        target.tvReturn = null;
        target.tvCancel = null;
        target.tvPrescriptionNumber = null;
        target.tvTime = null;
        target.tvReceiveName = null;
        target.tvReceivePhone = null;
        target.tvReceiveAddress = null;
        target.tvPatientInfo = null;
        target.tvPatientPhone = null;
        target.tvMainSuit = null;
        target.tvMedicalHistory = null;
        target.recyclerView = null;
        target.tvAvoid = null;
        target.tvDoctorAdvice = null;
        target.tvDoctorName = null;
        target.tvPrescribeRemarks = null;
        target.tvPatientFeedbackLimit = null;
        target.tvPatientDrugsFeedbackLimit = null;
        target.tvSendType = null;
        target.tvPrescribePrice = null;
        target.tvDrugsPrice = null;
        target.tvMakePrice = null;
        target.tvFreightPrice = null;
        target.tvZheKouPrice = null;
        target.tvMsgDelivery = null;
        target.tvTotalPrice = null;
        target.tvConfirm = null;
        target.tvMedicalAvoidTip = null;
        target.llOrderStatus = null;
        target.tvLogisticsNumber = null;
        target.llPrescribeNumber = null;
        target.llPrescribeTime = null;
        target.llOrderDetail = null;
        target.llOrderOpenState = null;
        target.OrderOpenTip = null;
        target.imageViewTip = null;

        // Each listener captured target, so a listener left set would keep the activity reachable
        // from any view that outlives it.
        llLogisticsInformationView.setOnClickListener(null);
        llLogisticsInformationView = null;
        tvReturnView.setOnClickListener(null);
        tvReturnView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        llOrderOpenStateView.setOnClickListener(null);
        llOrderOpenStateView = null;
        llSendWechatView.setOnClickListener(null);
        llSendWechatView = null;
        llSendPublicNumberView.setOnClickListener(null);
        llSendPublicNumberView = null;
    }
}
