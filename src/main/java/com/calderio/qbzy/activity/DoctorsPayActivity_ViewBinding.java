/*
 * Connects DoctorsPayActivity's package-private view fields to views found by id under a root
 * view, and releases them again. The constructor looks up eighteen views and stores them in the
 * activity's fields. Three of them (tv_pay, wechar_pay, rl_add_address) also get a debouncing
 * click listener that forwards to the activity's onViewClicked. unbind may be called only once
 * after construction; it nulls every field it set and removes the three listeners.
 */
package com.calderio.qbzy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class DoctorsPayActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind reads it and then sets it to null, so a null value means
     * the bindings are already cleared.
     */
    private DoctorsPayActivity target;

    /**
     * Only the views that received a click listener are kept, so that unbind can detach exactly
     * those listeners; the plain display views need no such handle.
     */
    private View payClick;
    private View wecharPayClick;
    private View addAddressClick;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or every required lookup fails.
     */
    public DoctorsPayActivity_ViewBinding(DoctorsPayActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public DoctorsPayActivity_ViewBinding(final DoctorsPayActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field description when the id is absent or
        // the view is not the given type, so a layout mismatch surfaces at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPatientInfo = Utils.findRequiredViewAsType(source, R.id.tv_patient_info, "field 'tvPatientInfo'", TextView.class);
        target.tvPrescribeNo = Utils.findRequiredViewAsType(source, R.id.tv_prescribeNo, "field 'tvPrescribeNo'", TextView.class);
        target.tvMedicamentType = Utils.findRequiredViewAsType(source, R.id.tv_medicamentType, "field 'tvMedicamentType'", TextView.class);
        target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", TextView.class);
        // Clickable views are fetched untyped and then cast, because the same View instance is
        // needed both for the typed field and for attaching the listener.
        View view1 = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay =  Utils.castView(view1,R.id.tv_pay,"field 'tvPay'",TextView.class);
        payClick = view1;
        // All three listeners call the same onViewClicked, so the activity tells tv_pay,
        // wechar_pay and rl_add_address apart by the view's id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view2 = Utils.findRequiredView(source,R.id.wechar_pay,"field 'tvWechatPay' and method 'onViewClicked'");
        target.tvWechatPay = Utils.castView(view2,R.id.wechar_pay,"field 'tvWechatPay'",TextView.class);
        wecharPayClick = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.rl_add_address, "field 'rlAddAddress' and method 'onViewClicked'");
        target.rlAddAddress = Utils.castView(view3,R.id.rl_add_address,"field 'rlAddAddress'",RelativeLayout.class);
        addAddressClick = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddress'", TextView.class);
        target.llAddressInfo = Utils.findRequiredViewAsType(source, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvPrescribePrice = Utils.findRequiredViewAsType(source, R.id.tv_prescribe_price, "field 'tvPrescribePrice'", TextView.class);
        target.tvDrugsPrice = Utils.findRequiredViewAsType(source, R.id.tv_drugs_price, "field 'tvDrugsPrice'", TextView.class);
        target.tvMakePrice = Utils.findRequiredViewAsType(source, R.id.tv_make_price, "field 'tvMakePrice'", TextView.class);
        target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
        target.tvFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_freight_price, "field 'tvFreightPrice'", TextView.class);

    }

    @Override
    public void unbind() {
        DoctorsPayActivity target = this.target;
        // target is cleared before the fields are, so a second unbind call throws here instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvPatientInfo = null;
        target.tvPrescribeNo = null;
        target.tvMedicamentType = null;
        target.tvCreateDate = null;
        target.tvPay = null;
        target.tvWechatPay = null;
        target.rlAddAddress = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.llAddressInfo = null;
        target.tvTotalPrice = null;
        target.tvPrescribePrice = null;
        target.tvDrugsPrice = null;
        target.tvMakePrice = null;
        target.tvDiscountPrice = null;
        target.tvFreightPrice = null;

        // Removing the listeners drops the anonymous listeners' captured reference to the
        // activity.
        payClick.setOnClickListener(null);
        payClick = null;
        wecharPayClick.setOnClickListener(null);
        wecharPayClick = null;
        addAddressClick.setOnClickListener(null);
        addAddressClick = null;
    }
}
