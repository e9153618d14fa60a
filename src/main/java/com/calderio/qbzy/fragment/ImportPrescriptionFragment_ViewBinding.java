/*
 * Connects the three menu rows of ImportPrescriptionFragment to its single onViewClicked handler
 * when ButterKnife binds the fragment, and removes those listeners on unbind. The rows are looked
 * up by id and kept in fields so unbind can reach them.
 */
package com.calderio.qbzy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class ImportPrescriptionFragment_ViewBinding implements Unbinder {
  private ImportPrescriptionFragment target;

  /**
   * These are kept only so unbind can detach their listeners; the fragment itself has no field for
   * them.
   */
  private View viewUsedPrescribing;

  private View viewPrescribingBook;

  private View viewPastePrescribingBook;

  @UiThread
  public ImportPrescriptionFragment_ViewBinding(final ImportPrescriptionFragment target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails if the layout lacks this row, and the error message names the method being
    // bound.
    view = Utils.findRequiredView(source, R.id.rl_used_prescribing, "method 'onViewClicked'");
    viewUsedPrescribing = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // start the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_prescribing_book, "method 'onViewClicked'");
    viewPrescribingBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_paste_prescribing_book, "method 'onViewClicked'");
    viewPastePrescribingBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // With the listeners removed, a row clicked after unbind can no longer call into the fragment.
    viewUsedPrescribing.setOnClickListener(null);
    viewUsedPrescribing = null;
    viewPrescribingBook.setOnClickListener(null);
    viewPrescribingBook = null;
    viewPastePrescribingBook.setOnClickListener(null);
    viewPastePrescribingBook = null;
  }
}
