/*
 * Connects SearchPatientActivity to its search field and list. The one-argument constructor
 * searches the activity's window decor view; the other finds each view by id and throws if one is
 * missing or of the wrong type. unbind nulls the target and both fields.
 */
package com.calderio.qbzy.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;
import com.calderio.qbzy.view.ClearEditText;

public class SearchPatientActivity_ViewBinding implements Unbinder {
  private SearchPatientActivity target;

  @UiThread
  public SearchPatientActivity_ViewBinding(SearchPatientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPatientActivity_ViewBinding(SearchPatientActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchPatientActivity target = this.target;
    // A second unbind throws because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;
  }
}
