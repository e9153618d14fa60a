/*
 * Connects the three views used by FamousDoctorFragment to its fields by id during ButterKnife
 * binding, and sets those fields to null again on unbind.
 */
package com.calderio.qbzy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class FamousDoctorFragment_ViewBinding implements Unbinder {
  private FamousDoctorFragment target;

  @UiThread
  public FamousDoctorFragment_ViewBinding(FamousDoctorFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here at bind time, and the message names the field.
    target.tvTreatmentName = Utils.findRequiredViewAsType(source, R.id.tv_treatment_name, "field 'tvTreatmentName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before the fields, so calling unbind a second time throws.
    FamousDoctorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTreatmentName = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
