/*
 * Binds the three views used by ChineseMedicineFragment to its fields by id when ButterKnife binds
 * the fragment, and sets those fields back to null on unbind.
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

public class ChineseMedicineFragment_ViewBinding implements Unbinder {
  private ChineseMedicineFragment target;

  @UiThread
  public ChineseMedicineFragment_ViewBinding(ChineseMedicineFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view has another type, and
    // the error message names the field.
    target.tvTreatmentName = Utils.findRequiredViewAsType(source, R.id.tv_treatment_name, "field 'tvTreatmentName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws instead of running again.
    ChineseMedicineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTreatmentName = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
