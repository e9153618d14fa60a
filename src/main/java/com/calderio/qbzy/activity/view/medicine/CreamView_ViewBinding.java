/*
 * Connects CreamView's seven view fields to views in its inflated layout and routes clicks on
 * seven views to CreamView.onViewClicked. The constructor looks up each view by id, assigns the
 * fields, and attaches a debouncing click listener wherever a method is bound. unbind reverses
 * this by nulling the fields, removing the listeners and dropping the stored views, and a second
 * call throws.
 */
package com.calderio.qbzy.activity.view.medicine;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class CreamView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as released.
     */
    private CreamView target;

    /**
     * Views carrying click listeners are kept so unbind can detach those listeners after the
     * target's fields are cleared.
     */
    private View creamValeView;
    private View contraindicationsView;
    private View fanqianView;
    private View fanhouqianView;
    private View kongfuView;
    private View shuqianView;
    private View chengqiView;

    public CreamView_ViewBinding(CreamView target) {
        // Searches the target itself as the root view.
        this(target, target);
    }

    public CreamView_ViewBinding(final CreamView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the quoted description
        // names the field in that error.
        target.tvCreamType = Utils.findRequiredViewAsType(source, R.id.chugao_type, "field 'tvCreamType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cream_vale, "field 'tvCreamValue' and method 'onViewClicked'");
        target.tvCreamValue = Utils.castView(view, R.id.cream_vale, "field 'tvCreamValue'", TextView.class);
        creamValeView = view;
        // DebouncingOnClickListener drops a click arriving before clicks are re-enabled after the
        // previous one, so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvCreamTypeTip = Utils.findRequiredViewAsType(source, R.id.cream_type_tip, "field 'tvCreamTypeTip'", TextView.class);
        // CreamView's initOrderFlag later sets its own click listener on this view, which replaces
        // this one.
        view = Utils.findRequiredView(source, R.id.tv_contraindications, "field 'tvContraindications' and method 'onViewClicked'");
        target.tvContraindications = Utils.castView(view, R.id.tv_contraindications, "field 'tvContraindications'", TextView.class);
        contraindicationsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etDoctoravoid = Utils.findRequiredViewAsType(source, R.id.et_doctoravoid, "field 'etDoctoravoid'", EditText.class);
        target.etOrderRemark = Utils.findRequiredViewAsType(source, R.id.order_beizhu, "field 'etOrderRemark'", EditText.class);
        target.rgUsageMode = Utils.findRequiredViewAsType(source, R.id.rgUsageMode, "field 'rgUsageMode'", RadioGroup.class);
        // The usage-time views are bound for clicks only; CreamView reaches them through
        // findViewById.
        view = Utils.findRequiredView(source, R.id.fanqian_tv, "method 'onViewClicked'");
        fanqianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fanhouqian_tv, "method 'onViewClicked'");
        fanhouqianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.kongfu_tv, "method 'onViewClicked'");
        kongfuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.shuqian_tv, "method 'onViewClicked'");
        shuqianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.chengqi_tv, "method 'onViewClicked'");
        chengqiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CreamView target = this.target;
        // A repeated unbind fails immediately instead of touching already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCreamType = null;
        target.tvCreamValue = null;
        target.tvCreamTypeTip = null;
        target.tvContraindications = null;
        target.etDoctoravoid = null;
        target.etOrderRemark = null;
        target.rgUsageMode = null;

        // Removing each listener drops its reference to the target.
        creamValeView.setOnClickListener(null);
        creamValeView = null;
        contraindicationsView.setOnClickListener(null);
        contraindicationsView = null;
        fanqianView.setOnClickListener(null);
        fanqianView = null;
        fanhouqianView.setOnClickListener(null);
        fanhouqianView = null;
        kongfuView.setOnClickListener(null);
        kongfuView = null;
        shuqianView.setOnClickListener(null);
        shuqianView = null;
        chengqiView.setOnClickListener(null);
        chengqiView = null;
    }
}
