/*
 * Wires ForgetPwdActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's fields, and gives the countdown and confirm views debounced click listeners
 * that both call onViewClicked. unbind reverses this by clearing the fields and removing the
 * listeners; it may run once per binding, and a second call throws.
 */
package com.calderio.qbzy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;
import com.calderio.qbzy.view.ClearEditText;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private ForgetPwdActivity target;

  /**
   * Kept here so that unbind can still remove the listener after the activity's own fields are
   * nulled.
   */
  private View tvTimeCountView;
  private View tvConfirmView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.llInputPhone = Utils.findRequiredViewAsType(source, R.id.ll_input_phone, "field 'llInputPhone'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    // This view is both a field and a click target, so it is looked up once, then cast for the
    // field and kept in tvTimeCountView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_time_count, "field 'tvTimeCount' and method 'onViewClicked'");
    target.tvTimeCount = Utils.castView(view, R.id.tv_time_count, "field 'tvTimeCount'", TextView.class);
    tvTimeCountView = view;
    // The debounced listener drops a tap that follows another one at once, so a quick double tap
    // cannot send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Guards against a second unbind before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.llInputPhone = null;
    target.etCode = null;
    target.tvTimeCount = null;
    target.etPassword = null;
    target.etConfirmPwd = null;
    target.tvConfirm = null;

    // Listeners are removed through the kept views, because the activity fields above no longer
    // reference them.
    tvTimeCountView.setOnClickListener(null);
    tvTimeCountView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
