/*
 * ButterKnife binding for MyPatientInfo: the constructor looks up each child view by id, assigns
 * it to the matching field and sends clicks on both sex options to onViewClick with the clicked
 * view, while unbind clears the fields and listeners. Every lookup is required, so a layout
 * missing any of these ids makes construction throw. The two clickable views are kept in their own
 * fields so that unbind can remove their listeners.
 */
package com.calderio.qbzy.activity.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;
import com.calderio.qbzy.view.ClearEditText;

public class MyPatientInfo_ViewBinding implements Unbinder {
  private MyPatientInfo target;

  private View sexManView;

  private View sexWomanView;

  /**
   * Searches the target's own children, which fits MyPatientInfo inflating its layout into itself.
   */
  public MyPatientInfo_ViewBinding(MyPatientInfo target) {
    this(target, target);
  }

  public MyPatientInfo_ViewBinding(final MyPatientInfo target, View source) {
    this.target = target;

    target.etPatientName = Utils.findRequiredViewAsType(source, R.id.et_patient_name, "field 'etPatientName'", ClearEditText.class);
    target.etPatientPhone = Utils.findRequiredViewAsType(source, R.id.et_patient_phone, "field 'etPatientPhone'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sex_man, "field 'tvPatientSexMan' and method 'onViewClick'");
    target.tvPatientSexMan = Utils.castView(view, R.id.tv_sex_man, "field 'tvPatientSexMan'", TextView.class);
    sexManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view, so onViewClick tells the two options apart by id.
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex_woman, "field 'tvPatientSexWoman' and method 'onViewClick'");
    target.tvPatientSexWoman = Utils.castView(view, R.id.tv_sex_woman, "field 'tvPatientSexWoman'", TextView.class);
    sexWomanView = view;
    // Each option gets its own debouncing listener, so a second tap arriving before the main
    // thread re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.etPatientAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etPatientAge'", EditText.class);
    target.etPatientWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etPatientWeight'", EditText.class);
    target.llPatientMainSuit = Utils.findRequiredViewAsType(source, R.id.ll_patient_main_suit, "field 'llPatientMainSuit'", LinearLayout.class);
    target.etChiefComplaint = Utils.findRequiredViewAsType(source, R.id.et_chief_complaint, "field 'etChiefComplaint'", EditText.class);
    target.etMedicalHistory = Utils.findRequiredViewAsType(source, R.id.et_medical_history, "field 'etMedicalHistory'", EditText.class);
    target.medicalPhoto = Utils.findRequiredViewAsType(source, R.id.medical_photo, "field 'medicalPhoto'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyPatientInfo target = this.target;
    // A second unbind throws since the target is already cleared; the fields are nulled only on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPatientName = null;
    target.etPatientPhone = null;
    target.tvPatientSexMan = null;
    target.tvPatientSexWoman = null;
    target.etPatientAge = null;
    target.etPatientWeight = null;
    target.llPatientMainSuit = null;
    target.etChiefComplaint = null;
    target.etMedicalHistory = null;
    target.medicalPhoto = null;

    // Detaching the listeners drops the anonymous classes' references to the target.
    sexManView.setOnClickListener(null);
    sexManView = null;
    sexWomanView.setOnClickListener(null);
    sexWomanView = null;
  }
}
