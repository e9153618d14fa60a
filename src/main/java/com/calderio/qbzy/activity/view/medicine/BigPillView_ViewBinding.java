/*
 * Binds BigPillView's view fields and click handlers by id from a source view hierarchy, and
 * releases them again in unbind. The constructor looks up each required view, checks its type and
 * stores it in the matching field of the target. Twelve clickable views all forward to the same
 * target.onViewClicked, which has to tell them apart by the view it receives. The binding keeps
 * its own reference to each clickable view so unbind can detach the listeners, and unbind works
 * only once per instance.
 */
package com.calderio.qbzy.activity.view.medicine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class BigPillView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null marks that bindings are already cleared.
   */
  private BigPillView target;

  /**
   * Each of these fields keeps one clicked view so unbind() can detach its listener.
   */
  private View contraindicationsView;

  private View fanqianView;

  private View fanhouqianView;

  private View kongfuView;

  private View shuqianView;

  private View chengqiView;

  private View dayOneView;

  private View dayToweView;

  private View dayThereView;

  private View ciNumOneView;

  private View ciNumTowView;

  private View ciNumThereView;

  /**
   * Uses the target itself as the lookup root, so every id below must be found inside
   * BigPillView's own hierarchy.
   */
  public BigPillView_ViewBinding(BigPillView target) {
    this(target, target);
  }

  public BigPillView_ViewBinding(final BigPillView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source; the
    // description string names both the field and the method, so the error says what needed the
    // view.
    view = Utils.findRequiredView(source, R.id.tv_contraindications, "field 'tvContraindications' and method 'onViewClicked'");
    // castView fails if the view found is not a TextView, so a layout change to another widget
    // type surfaces here at bind time.
    target.tvContraindications = Utils.castView(view, R.id.tv_contraindications, "field 'tvContraindications'", TextView.class);
    contraindicationsView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so onViewClicked
    // is not fired for each tap in a quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call; these eleven views
    // get no listener here, so no reference to them is kept for unbind.
    target.llFuTip = Utils.findRequiredViewAsType(source, R.id.ll_fu_tip, "field 'llFuTip'", LinearLayout.class);
    target.etDoctoravoid = Utils.findRequiredViewAsType(source, R.id.et_doctoravoid, "field 'etDoctoravoid'", EditText.class);
    target.etOrderRemark = Utils.findRequiredViewAsType(source, R.id.order_beizhu, "field 'etOrderRemark'", EditText.class);
    target.tvFuTip = Utils.findRequiredViewAsType(source, R.id.fu_tip, "field 'tvFuTip'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmountPos, "field 'etAmount'", EditText.class);
    // tvDayTake and tvAdviceTake are checked as EditText, so the layout must supply an EditText or
    // subclass for these ids despite the field prefix.
    target.tvDayTake = Utils.findRequiredViewAsType(source, R.id.tvDayTake, "field 'tvDayTake'", EditText.class);
    target.tvAdviceTake = Utils.findRequiredViewAsType(source, R.id.tvAdviceTake, "field 'tvAdviceTake'", EditText.class);
    target.RgPillMode = Utils.findRequiredViewAsType(source, R.id.rgPilleMode, "field 'RgPillMode'", RadioGroup.class);
    target.RbPillOne = Utils.findRequiredViewAsType(source, R.id.rb_pill_one, "field 'RbPillOne'", RadioButton.class);
    target.RbPillTow = Utils.findRequiredViewAsType(source, R.id.rb_pill_tow, "field 'RbPillTow'", RadioButton.class);
    target.RbPillThere = Utils.findRequiredViewAsType(source, R.id.rb_pill_there, "field 'RbPillThere'", RadioButton.class);
    // From here the views are bound only for clicks and have no field on the target; the shared
    // local is overwritten by each lookup, so each reference is copied to its own field first.
    view = Utils.findRequiredView(source, R.id.fanqian_tv, "method 'onViewClicked'");
    fanqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fanhouqian_tv, "method 'onViewClicked'");
    fanhouqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kongfu_tv, "method 'onViewClicked'");
    kongfuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shuqian_tv, "method 'onViewClicked'");
    shuqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chengqi_tv, "method 'onViewClicked'");
    chengqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_one, "method 'onViewClicked'");
    dayOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_towe, "method 'onViewClicked'");
    dayToweView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_there, "method 'onViewClicked'");
    dayThereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ci_num_one, "method 'onViewClicked'");
    ciNumOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ci_num_tow, "method 'onViewClicked'");
    ciNumTowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ci_num_there, "method 'onViewClicked'");
    ciNumThereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps a local copy so the target's fields can still be cleared after this.target is nulled.
    BigPillView target = this.target;
    // A second call to unbind lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding counts as released from this point on.
    this.target = null;

    // Dropping these references leaves the target with no bound views; using any of these fields
    // after unbind would hit null.
    target.tvContraindications = null;
    target.llFuTip = null;
    target.etDoctoravoid = null;
    target.etOrderRemark = null;
    target.tvFuTip = null;
    target.etAmount = null;
    target.tvDayTake = null;
    target.tvAdviceTake = null;
    target.RgPillMode = null;
    target.RbPillOne = null;
    target.RbPillTow = null;
    target.RbPillThere = null;

    // Removing each listener drops the anonymous listener's reference to target, so the views stop
    // routing clicks to it and no longer keep it reachable through the listener.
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
    dayOneView.setOnClickListener(null);
    dayOneView = null;
    dayToweView.setOnClickListener(null);
    dayToweView = null;
    dayThereView.setOnClickListener(null);
    dayThereView = null;
    ciNumOneView.setOnClickListener(null);
    ciNumOneView = null;
    ciNumTowView.setOnClickListener(null);
    ciNumTowView = null;
    ciNumThereView.setOnClickListener(null);
    ciNumThereView = null;
  }
}
