/*
 * Connects MineFragment's view fields and click handling to its inflated layout, and undoes that
 * connection on unbind. The constructor looks up each view by id and assigns it to the fragment's
 * field. For the clickable entries it also keeps the raw view and installs a listener that
 * forwards to onViewClicked. unbind clears the fragment reference, nulls the fields and removes
 * each listener it installed, and may run only once.
 */
package com.calderio.qbzy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.calderio.qbzy.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; that null is what makes a second unbind
   * throw.
   */
  private MineFragment target;

  /**
   * The clickable views are kept separately so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View tvCouponView;
  private View tvSecuritySettingView;
  private View tvServiceSettingView;
  private View tvAddressManageView;
  private View tvQuestionView;
  private View tvSettingView;
  private View tvMyIncomeView;
  private View tvMyHomeView;
  private View tvQualifiedAuthView;
  private View tvPrescribeOrderView;
  private View llDoctorInfoView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup before its value is stored in the matching view field.
    View view;
    // These views are found and cast in one step; a missing id or a view of another type raises an
    // exception whose message names the field.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvDoctorsName = Utils.findRequiredViewAsType(source, R.id.tv_doctors_name, "field 'tvDoctorsName'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // Clickable views are looked up first and then cast for the field, so the same view object can
    // also receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", SuperTextView.class);
    tvCouponView = view;
    // DebouncingOnClickListener shares one enabled flag among all its instances and re-enables it
    // on the next main-thread pass, so a second tap on any of these entries within that window is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_security_setting, "field 'tvSecuritySetting' and method 'onViewClicked'");
    target.tvSecuritySetting = Utils.castView(view, R.id.tv_security_setting, "field 'tvSecuritySetting'", SuperTextView.class);
    tvSecuritySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_setting, "field 'tvServiceSetting' and method 'onViewClicked'");
    target.tvServiceSetting = Utils.castView(view, R.id.tv_service_setting, "field 'tvServiceSetting'", SuperTextView.class);
    tvServiceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_manage, "field 'tvAddressManage' and method 'onViewClicked'");
    target.tvAddressManage = Utils.castView(view, R.id.tv_address_manage, "field 'tvAddressManage'", SuperTextView.class);
    tvAddressManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onViewClicked'");
    target.tvQuestion = Utils.castView(view, R.id.tv_question, "field 'tvQuestion'", SuperTextView.class);
    tvQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", SuperTextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A click here reaches onViewClicked, which opens the password popup rather than the income
    // page.
    view = Utils.findRequiredView(source, R.id.tv_my_income, "field 'tvMyIncome' and method 'onViewClicked'");
    target.tvMyIncome = Utils.castView(view, R.id.tv_my_income, "field 'tvMyIncome'", TextView.class);
    tvMyIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_home, "field 'tvMyHome' and method 'onViewClicked'");
    target.tvMyHome = Utils.castView(view, R.id.tv_my_home, "field 'tvMyHome'", TextView.class);
    tvMyHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qualified_auth, "field 'tvQualifiedAuth' and method 'onViewClicked'");
    target.tvQualifiedAuth = Utils.castView(view, R.id.tv_qualified_auth, "field 'tvQualifiedAuth'", TextView.class);
    tvQualifiedAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prescribe_order, "field 'tvPrescribeOrder' and method 'onViewClicked'");
    target.tvPrescribeOrder = Utils.castView(view, R.id.tv_prescribe_order, "field 'tvPrescribeOrder'", TextView.class);
    tvPrescribeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The doctor info row gets only a listener and no fragment field, so unbind detaches it
    // without nulling anything on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_doctor_info, "method 'onViewClicked'");
    llDoctorInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Throws if the bindings were already cleared, so unbind must be called at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the layout's views.
    target.ivHead = null;
    target.tvDoctorsName = null;
    target.tvLabel = null;
    target.tvAuth = null;
    target.tvHospitalName = null;
    target.ivArrow = null;
    target.tvCoupon = null;
    target.tvSecuritySetting = null;
    target.tvServiceSetting = null;
    target.tvAddressManage = null;
    target.tvQuestion = null;
    target.tvSetting = null;
    target.tvMyIncome = null;
    target.tvMyHome = null;
    target.tvQualifiedAuth = null;
    target.tvPrescribeOrder = null;

    // Each listener is removed before its view reference is dropped, since the listener holds the
    // fragment and would otherwise keep it reachable from the view.
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    tvSecuritySettingView.setOnClickListener(null);
    tvSecuritySettingView = null;
    tvServiceSettingView.setOnClickListener(null);
    tvServiceSettingView = null;
    tvAddressManageView.setOnClickListener(null);
    tvAddressManageView = null;
    tvQuestionView.setOnClickListener(null);
    tvQuestionView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvMyIncomeView.setOnClickListener(null);
    tvMyIncomeView = null;
    tvMyHomeView.setOnClickListener(null);
    tvMyHomeView = null;
    tvQualifiedAuthView.setOnClickListener(null);
    tvQualifiedAuthView = null;
    tvPrescribeOrderView.setOnClickListener(null);
    tvPrescribeOrderView = null;
    llDoctorInfoView.setOnClickListener(null);
    llDoctorInfoView = null;
  }
}
