/*
 * Connects UsedPrescribingActivity's five annotated view fields to views found by id, and routes
 * clicks on the search area to onViewClicked(). The search area's view is also kept in
 * rlSearchView, so unbind() can detach its click listener. unbind() also nulls every field on the
 * activity and drops its own target. Any required view that is missing or of the wrong type makes
 * the constructor throw, with the field name in the message.
 */
package com.calderio.qbzy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;
import com.calderio.qbzy.view.ClearEditText;

public class UsedPrescribingActivity_ViewBinding implements Unbinder {
  private UsedPrescribingActivity target;

  private View rlSearchView;

  @UiThread
  public UsedPrescribingActivity_ViewBinding(UsedPrescribingActivity target) {
    // Passes the activity window's decor view as the root under which all ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsedPrescribingActivity_ViewBinding(final UsedPrescribingActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    View view;
    // This lookup only requires the view to exist. Its message names both the field and the click
    // method that depend on rl_search.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout before it is assigned to rlSearch.
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so a rapid double tap on the search area triggers a single search request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsedPrescribingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Detaching the listener stops the search view from keeping a reference to the activity
    // through the anonymous listener after unbinding.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
