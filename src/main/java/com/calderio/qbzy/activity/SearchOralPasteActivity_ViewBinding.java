/*
 * Connects SearchOralPasteActivity to its search field and list. The one-argument constructor
 * looks the views up in the activity's window decor view; the other finds each by id and throws if
 * a view is missing or of the wrong type. unbind nulls the target and both fields.
 */
package com.calderio.qbzy.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;
import com.calderio.qbzy.view.ClearEditText;

public class SearchOralPasteActivity_ViewBinding implements Unbinder {
  private SearchOralPasteActivity target;

  @UiThread
  public SearchOralPasteActivity_ViewBinding(SearchOralPasteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOralPasteActivity_ViewBinding(SearchOralPasteActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchOralPasteActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;
  }
}
