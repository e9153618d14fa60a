/*
 * Binds RegisterActivity's view fields to layout views by id. It also sends clicks on tvTimeCount,
 * tvNext and llDoctorsAgreement to the activity's onViewClicked, and unbind undoes all of it. The
 * one-argument constructor searches the window's decor view; the two-argument one takes any root
 * view. Each click goes through a ButterKnife DebouncingOnClickListener, which drops a repeat
 * click arriving before the previous one has been posted. unbind clears the activity fields first,
 * then detaches the listeners.
 */
package com.calderio.qbzy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;
import com.calderio.qbzy.view.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove this view's click listener after the activity fields are
   * cleared.
   */
  private View tvTimeCountView;

  private View tvNextView;

  private View llDoctorsAgreementView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the decor view, so the activity's content view must already be set for the ids to
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // description string names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    // One lookup serves both the field and the listener, and castView checks the type before the
    // field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_time_count, "field 'tvTimeCount' and method 'onViewClicked'");
    target.tvTimeCount = Utils.castView(view, R.id.tv_time_count, "field 'tvTimeCount'", TextView.class);
    tvTimeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_doctors_agreement, "field 'llDoctorsAgreement' and method 'onViewClicked'");
    target.llDoctorsAgreement = Utils.castView(view, R.id.ll_doctors_agreement, "field 'llDoctorsAgreement'", LinearLayout.class);
    llDoctorsAgreementView = view;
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
    RegisterActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvTimeCount = null;
    target.etPassword = null;
    target.etConfirmPwd = null;
    target.tvNext = null;
    target.checkbox = null;
    target.llDoctorsAgreement = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    tvTimeCountView.setOnClickListener(null);
    tvTimeCountView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    llDoctorsAgreementView.setOnClickListener(null);
    llDoctorsAgreementView = null;
  }
}
