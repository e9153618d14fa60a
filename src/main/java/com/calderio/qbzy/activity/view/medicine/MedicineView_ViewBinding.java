/*
 * Connects MedicineView's widget fields to views found by id in the inflated layout, and routes
 * clicks on the advice, taboo and five take-time views to MedicineView.onViewClicked. The
 * one-argument constructor searches the target view itself. unbind reverses this once: it nulls
 * the fields and removes the click listeners, and a second call throws IllegalStateException.
 */
package com.calderio.qbzy.activity.view.medicine;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class MedicineView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private MedicineView target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View docAdviceView;

  private View contraindicationsView;

  private View fanqianView;

  private View fanhouqianView;

  private View kongfuView;

  private View shuqianView;

  private View chengqiView;

  public MedicineView_ViewBinding(MedicineView target) {
    this(target, target);
  }

  public MedicineView_ViewBinding(final MedicineView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.tvDocAdvice, "field 'tvDocAdvice' and method 'onViewClicked'");
    target.tvDocAdvice = Utils.castView(view, R.id.tvDocAdvice, "field 'tvDocAdvice'", TextView.class);
    docAdviceView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its reset runs on the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_contraindications, "field 'tvContraindications' and method 'onViewClicked'");
    target.tvContraindications = Utils.castView(view, R.id.tv_contraindications, "field 'tvContraindications'", TextView.class);
    contraindicationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDoctoravoid = Utils.findRequiredViewAsType(source, R.id.et_doctoravoid, "field 'etDoctoravoid'", EditText.class);
    target.etExplain = Utils.findRequiredViewAsType(source, R.id.et_explain, "field 'etExplain'", EditText.class);
    // The remarks field is bound from the order_beizhu id.
    target.etPrescribeRemarks = Utils.findRequiredViewAsType(source, R.id.order_beizhu, "field 'etPrescribeRemarks'", EditText.class);
    target.rgUsageMode = Utils.findRequiredViewAsType(source, R.id.rgUsageMode, "field 'rgUsageMode'", RadioGroup.class);
    target.rgDecoct = Utils.findRequiredViewAsType(source, R.id.rgDecoct, "field 'rgDecoct'", RadioGroup.class);
    // Take-time views are only made clickable, not stored on the target; MedicineView looks them
    // up by id when it needs them.
    view = Utils.findRequiredView(source, R.id.fanqian_tv, "method 'onViewClicked'");
    fanqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fanhouqian_tv, "method 'onViewClicked'");
    fanhouqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kongfu_tv, "method 'onViewClicked'");
    kongfuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shuqian_tv, "method 'onViewClicked'");
    shuqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chengqi_tv, "method 'onViewClicked'");
    chengqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MedicineView target = this.target;
    // The target is cleared before anything else, so any later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, MedicineView listeners that read these fields must not run.
    target.tvDocAdvice = null;
    target.etAmount = null;
    target.tvContraindications = null;
    target.etDoctoravoid = null;
    target.etExplain = null;
    target.etPrescribeRemarks = null;
    target.rgUsageMode = null;
    target.rgDecoct = null;

    // Removing each listener drops the view's reference to this binding and, through it, to the
    // target.
    docAdviceView.setOnClickListener(null);
    docAdviceView = null;
    contraindicationsView.setOnClickListener(null);
    contraindicationsView = null;
    fanqianView.setOnClickListener(null);
    fanqianView = null;
    fanhouqianView.setOnClickListener(null);
    fanhouqianView = null;
    kongfuView.setOnClickListener(null);
    kongfuView = null;
    shuqianView.setOnClickListener(null);
    shuqianView = null;
    chengqiView.setOnClickListener(null);
    chengqiView = null;
  }
}
