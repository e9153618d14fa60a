/*
 * Looks up PatientFragment's three view fields by id and routes clicks on iv_invite to
 * onViewClicked through a DebouncingOnClickListener. The invite view is kept so that unbind can
 * remove its listener. unbind clears the fields, and calling it a second time throws
 * IllegalStateException.
 */
package com.calderio.qbzy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class PatientFragment_ViewBinding implements Unbinder {
    private PatientFragment target;

    private View viewInvite;

    public PatientFragment_ViewBinding(final PatientFragment target, View source) {
        this.target = target;

        View view;
        target.tvPatientNum = Utils.findRequiredViewAsType(source, R.id.tv_patient_num, "field 'tvPatientNum'", TextView.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_invite, "method 'onViewClicked'");
        viewInvite = view;
        // DebouncingOnClickListener filters out rapid repeated taps before doClick forwards the
        // click to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PatientFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPatientNum = null;
        target.llSearch = null;
        target.indexableLayout = null;

        // Removing the listener stops the view from holding a reference to the fragment after
        // unbind.
        viewInvite.setOnClickListener(null);
        viewInvite = null;
    }
}
