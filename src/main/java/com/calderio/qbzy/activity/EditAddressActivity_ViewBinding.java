/*
 * Connects EditAddressActivity's eight view fields to views in its layout and releases them again.
 * The province, city and area labels and the save button each get a debouncing click listener that
 * forwards to onViewClicked, which switches on the view id. The title and the text inputs are
 * bound without listeners. unbind clears the fields and the four listeners, and it may be called
 * only once.
 */
package com.calderio.qbzy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind call throws IllegalStateException.
     */
    private EditAddressActivity target;

    /**
     * The four views carrying listeners, kept only so that unbind can remove those listeners.
     */
    private View provinceClick;
    private View cityClick;
    private View areaClick;
    private View saveClick;

    /**
     * Searches the window's decor view, so the content view has to be set before this constructor
     * runs.
     */
    public EditAddressActivity_ViewBinding(EditAddressActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // If an id is missing from the layout, or the view is of another type, these calls throw
        // at bind time with the field named in the message.
        View view1 = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onViewClicked'");
        target.tvProvince = Utils.castView(view1, R.id.tv_province, "field 'tvProvince'", TextView.class);
        provinceClick = view1;
        // Repeated clicks in quick succession are debounced before they reach onViewClicked.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
        target.tvCity = Utils.castView(view2, R.id.tv_city, "field 'tvCity'", TextView.class);
        cityClick = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
        target.tvArea = Utils.castView(view3, R.id.tv_area, "field 'tvArea'", TextView.class);
        areaClick = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        View view4 = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view4,R.id.tv_save,"field 'tvSave'",TextView.class);
        saveClick = view4;
        // The save listener starts the validation in onViewClicked; the result goes back to the
        // caller only when every check passes.
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        EditAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etName = null;
        target.etPhone = null;
        target.tvProvince = null;
        target.tvCity = null;
        target.tvArea = null;
        target.etAddress = null;
        target.tvSave = null;

        // Detaching the listeners releases the anonymous classes' hold on the activity captured as
        // target.
        provinceClick.setOnClickListener(null);
        provinceClick = null;
        cityClick.setOnClickListener(null);
        cityClick = null;
        areaClick.setOnClickListener(null);
        areaClick = null;
        saveClick.setOnClickListener(null);
        saveClick = null;
    }
}
