/*
 * Connects a GrainView to the views in its layout and routes their clicks. The constructor finds
 * each required view by id and stores it in the matching target field. It then gives twelve views
 * one shared debouncing listener that forwards each click to target.onViewClicked. unbind undoes
 * this exactly once: it clears the target fields, takes the listener off the same twelve views and
 * drops them. A second call to unbind throws.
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

/**
 * 丸剂
 * Binds GrainView's fields with the ids of its @BindView annotations and routes the ids of its
 * @OnClick to onViewClicked.
 */
public class GrainView_ViewBinding implements Unbinder {
  private GrainView target;

  /**
   * The views wired to onViewClicked, kept so unbind can detach their listener.
   */
  private View[] clickViews;

  /**
   * Uses the target as the root to search, since the GrainView holds its layout's views as its own
   * descendants.
   */
  public GrainView_ViewBinding(GrainView target) {
    this(target, target);
  }

  public GrainView_ViewBinding(final GrainView target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted description in its message, when the id is missing or
    // the view has another type, so a layout change fails here instead of later on a null field.
    target.etDoctoravoid = Utils.findRequiredViewAsType(source, R.id.tv_Doctoravoid, "field 'etDoctoravoid'", EditText.class);
    target.etOrderRemark = Utils.findRequiredViewAsType(source, R.id.et_order_remark, "field 'etOrderRemark'", EditText.class);
    target.tvContraindications = Utils.findRequiredViewAsType(source, R.id.tv_contraindications, "field 'tvContraindications' and method 'onViewClicked'", TextView.class);
    target.Rgroup = Utils.findRequiredViewAsType(source, R.id.Rgroup, "field 'Rgroup'", RadioGroup.class);
    target.tvAdviceTake = Utils.findRequiredViewAsType(source, R.id.advice_take, "field 'tvAdviceTake'", EditText.class);
    target.tvDayTake = Utils.findRequiredViewAsType(source, R.id.day_take, "field 'tvDayTake'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.llFuTip = Utils.findRequiredViewAsType(source, R.id.ll_fu_tip, "field 'llFuTip'", LinearLayout.class);
    target.tvFuTip = Utils.findRequiredViewAsType(source, R.id.tv_servingheavy, "field 'tvFuTip'", TextView.class);
    target.RbBtn = Utils.findRequiredViewAsType(source, R.id.RbBtn, "field 'RbBtn'", RadioButton.class);
    target.RbBtnExternal = Utils.findRequiredViewAsType(source, R.id.RbBtnExternal, "field 'RbBtnExternal'", RadioButton.class);
    target.ciNumOne = Utils.findRequiredViewAsType(source, R.id.ci_num_one, "field 'ciNumOne' and method 'onViewClicked'", TextView.class);
    target.ciNumTow = Utils.findRequiredViewAsType(source, R.id.ci_num_tow, "field 'ciNumTow' and method 'onViewClicked'", TextView.class);
    target.ciNumThere = Utils.findRequiredViewAsType(source, R.id.ci_num_there, "field 'ciNumThere' and method 'onViewClicked'", TextView.class);

    // Holds tvContraindications, five other views, the three ciNum views and three day views. The
    // click-only views are in no GrainView field, so this array is how unbind reaches them.
    clickViews = new View[] {target.tvContraindications,
        Utils.findRequiredView(source, R.id.fanqian_tv, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.fanhouqian_tv, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.kongfu_tv, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.shuqian_tv, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.chengqi_tv, "method 'onViewClicked'"),
        target.ciNumOne, target.ciNumTow, target.ciNumThere,
        Utils.findRequiredView(source, R.id.day_one, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.day_towe, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.day_there, "method 'onViewClicked'")};
    // One listener serves all twelve views. Its debouncing base drops a further click that arrives
    // before the previous one is handled. doClick passes along the tapped view so onViewClicked
    // can tell the views apart.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    GrainView target = this.target;
    // Clearing target first makes a repeated unbind fail with this exception instead of running a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDoctoravoid = null;
    target.etOrderRemark = null;
    target.tvContraindications = null;
    target.Rgroup = null;
    target.tvAdviceTake = null;
    target.tvDayTake = null;
    target.etAmount = null;
    target.llFuTip = null;
    target.tvFuTip = null;
    target.RbBtn = null;
    target.RbBtnExternal = null;
    target.ciNumOne = null;
    target.ciNumTow = null;
    target.ciNumThere = null;

    // The array kept its own references, so the listener comes off tvContraindications and the
    // ciNum views even though their fields were nulled above.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
