/*
 * Binds the DoctorAdviceView's child views to its fields by id and sends clicks on the
 * contraindications row to its onViewClicked handler; unbind undoes both. Every lookup is
 * required, so the target's layout must already hold all four ids or construction throws.
 */
package com.calderio.qbzy.activity.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class DoctorAdviceView_ViewBinding implements Unbinder {
  private DoctorAdviceView target;

  private View rlSelectContraindicationsView;

  /**
   * Uses the target itself as the root to search, so the ids must sit inside the target's own
   * hierarchy.
   */
  public DoctorAdviceView_ViewBinding(DoctorAdviceView target) {
    this(target, target);
  }

  public DoctorAdviceView_ViewBinding(final DoctorAdviceView target, View source) {
    this.target = target;

    target.tvContraindications = Utils.findRequiredViewAsType(source, R.id.tv_contraindications, "field 'tvContraindications'", TextView.class);
    View view;
    // The row is fetched once as a plain View and kept, so unbind can later detach the listener
    // from that same object.
    view = Utils.findRequiredView(source, R.id.rl_select_contraindications, "field 'rlSelectContraindications' and method 'onViewClicked'");
    target.rlSelectContraindications = Utils.castView(view, R.id.rl_select_contraindications, "field 'rlSelectContraindications'", RelativeLayout.class);
    rlSelectContraindicationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.llTaboo = Utils.findRequiredViewAsType(source, R.id.ll_taboo, "field 'llTaboo'", LinearLayout.class);
    target.etDoctorAdvice = Utils.findRequiredViewAsType(source, R.id.et_doctor_advice, "field 'etDoctorAdvice'", EditText.class);
  }

  @Override
  public void unbind() {
    DoctorAdviceView target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContraindications = null;
    target.rlSelectContraindications = null;
    target.llTaboo = null;
    target.etDoctorAdvice = null;

    rlSelectContraindicationsView.setOnClickListener(null);
    rlSelectContraindicationsView = null;
  }
}
