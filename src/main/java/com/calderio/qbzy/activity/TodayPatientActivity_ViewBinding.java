/*
 * Connects TodayPatientActivity's three annotated view fields to views found by id. It also clears
 * them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws if the
 * id is missing or the view has the wrong type. The field names in the message strings help
 * identify which binding failed.
 */
package com.calderio.qbzy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class TodayPatientActivity_ViewBinding implements Unbinder {
  private TodayPatientActivity target;

  @UiThread
  public TodayPatientActivity_ViewBinding(TodayPatientActivity target) {
    // Uses the activity window's decor view as the root that the ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayPatientActivity_ViewBinding(TodayPatientActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayPatientActivity target = this.target;
    // A second unbind() call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.recyclerView = null;
  }
}
