/*
 * Binds the single EditText field of a PrescribingRemarkView on construction and nulls it again on
 * unbind.
 */
package com.calderio.qbzy.activity.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class PrescribingRemarkView_ViewBinding implements Unbinder {
  private PrescribingRemarkView target;

  public PrescribingRemarkView_ViewBinding(PrescribingRemarkView target) {
    this(target, target);
  }

  public PrescribingRemarkView_ViewBinding(PrescribingRemarkView target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks this id or the view found is not an
    // EditText.
    target.etPrescribeRemarks = Utils.findRequiredViewAsType(source, R.id.et_prescribe_remarks, "field 'etPrescribeRemarks'", EditText.class);
  }

  @Override
  public void unbind() {
    PrescribingRemarkView target = this.target;
    // Calling unbind a second time throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrescribeRemarks = null;
  }
}
