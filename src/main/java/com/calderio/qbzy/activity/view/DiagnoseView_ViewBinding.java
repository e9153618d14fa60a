/*
 * ButterKnife binding for DiagnoseView, created reflectively by ButterKnife.bind in the view's
 * constructor. The constructor looks up each widget by resource id, casts it and stores it in the
 * view's package-private fields; a missing or wrongly typed view throws at once. The two edit
 * buttons get debounced click listeners that forward to DiagnoseView.onViewClicked. unbind
 * reverses this by clearing every field and detaching both listeners.
 */
package com.calderio.qbzy.activity.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.calderio.qbzy.R;

public class DiagnoseView_ViewBinding implements Unbinder {
  private DiagnoseView target;

  private View tvEditDrugsView;
  private View tvEditPrescribeView;

  @UiThread
  public DiagnoseView_ViewBinding(DiagnoseView target) {
    this(target, target);
  }

  @UiThread
  public DiagnoseView_ViewBinding(final DiagnoseView target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is missing or the
    // view has a different type.
    target.tvDiagnoseTitle = Utils.findRequiredViewAsType(source, R.id.tv_diagnose_title, "field 'tvDiagnoseTitle'", TextView.class);
    target.tvMust = Utils.findRequiredViewAsType(source, R.id.tv_must, "field 'tvMust'", TextView.class);
    target.llDisease = Utils.findRequiredViewAsType(source, R.id.ll_disease, "field 'llDisease'", LinearLayout.class);
    target.etDisease = Utils.findRequiredViewAsType(source, R.id.et_disease, "field 'etDisease'", EditText.class);
    target.tvDrugsInfo = Utils.findRequiredViewAsType(source, R.id.tv_drugs_info, "field 'tvDrugsInfo'", TextView.class);
    target.recyclerViewDrugs = Utils.findRequiredViewAsType(source, R.id.recyclerView_drugs, "field 'recyclerViewDrugs'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_drugs, "field 'tvEditDrugs' and method 'onViewClicked'");
    target.tvEditDrugs = Utils.castView(view, R.id.tv_edit_drugs, "field 'tvEditDrugs'", TextView.class);
    // The clickable views are kept so that unbind can remove their listeners after the target
    // fields are nulled.
    tvEditDrugsView = view;
    // DebouncingOnClickListener drops repeat clicks that come in before the current one has been
    // handled, so a double tap opens the prescription editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewAgent = Utils.findRequiredViewAsType(source, R.id.recyclerView_agent, "field 'recyclerViewAgent'", RecyclerView.class);
    target.tvPleaseSelectDosageForm = Utils.findRequiredViewAsType(source, R.id.tv_please_select_dosage_form, "field 'tvPleaseSelectDosageForm'", TextView.class);
    target.llDrugsInfo = Utils.findRequiredViewAsType(source, R.id.ll_drugs_info, "field 'llDrugsInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_prescribe, "field 'tvEditPrescribe' and method 'onViewClicked'");
    target.tvEditPrescribe = Utils.castView(view, R.id.tv_edit_prescribe, "field 'tvEditPrescribe'", SuperTextView.class);
    tvEditPrescribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDiagnoseInfo = Utils.findRequiredViewAsType(source, R.id.ll_diagnose_info, "field 'llDiagnoseInfo'", LinearLayout.class);
    target.llDiagnose = Utils.findRequiredViewAsType(source, R.id.ll_diagnose, "field 'llDiagnose'", LinearLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseView target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDiagnoseTitle = null;
    target.tvMust = null;
    target.llDisease = null;
    target.etDisease = null;
    target.tvDrugsInfo = null;
    target.recyclerViewDrugs = null;
    target.tvEditDrugs = null;
    target.recyclerViewAgent = null;
    target.tvPleaseSelectDosageForm = null;
    target.llDrugsInfo = null;
    target.tvEditPrescribe = null;
    target.llDiagnoseInfo = null;
    target.llDiagnose = null;
    target.parent = null;

    // Removing the listeners releases their captured reference to the DiagnoseView as well as the
    // fields above.
    tvEditDrugsView.setOnClickListener(null);
    tvEditDrugsView = null;
    tvEditPrescribeView.setOnClickListener(null);
    tvEditPrescribeView = null;
  }
}
