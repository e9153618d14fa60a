/*
 * Connects a PowderView to the widgets of its layout and sends their clicks back to it. The
 * constructor stores seventeen typed widgets in the PowderView's fields. It gives thirteen
 * clickable views listeners that all call onViewClicked with the clicked view, leaving that method
 * to branch on the id. The views with ids tv_contraindications and fuyao_type are both stored in a
 * field and clickable. unbind must follow the constructor exactly once and reverses it, nulling
 * the fields and detaching each listener.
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
 * 散剂
 */
public class PowderView_ViewBinding implements Unbinder
{
	/**
	 * The view being bound; unbind sets it to null and checks for that null to reject a repeated
	 * call.
	 */
	private PowderView target;

	/**
	 * These thirteen click-target references are kept only so that unbind can remove their
	 * listeners. Only this one and fuyaoTypeView also back a PowderView field.
	 */
	private View tvContraindicationsView;  //禁忌
	private View fuyaoTypeView;  //服药类型

	private View fanqianTvView;  //饭前
	private View fanhouqianTvView;  //饭后前
	private View kongfuTvView;  //空腹
	private View shuqianTvView;  //睡前
	private View chengqiTvView;

	private View dayOneView;  //服用天数
	private View dayToweView;  //服用天数
	private View dayThereView;  //服用天数

	private View ciNumOneView;  //服用次数
	private View ciNumTowView;  //服用次数
	private View ciNumThereView;//服用次数

	/**
	 * Searches the PowderView's own hierarchy for every id, which suits a PowderView that has
	 * inflated its layout into itself.
	 */
	public PowderView_ViewBinding(PowderView target)
	{
		this(target, target);
	}

	/**
	 * Every required lookup throws IllegalStateException with its quoted description if the id is
	 * missing from source. The typed variants also throw if the widget found is not of the
	 * requested class, so a layout change that renames an id or swaps a widget type fails at bind
	 * time.
	 */
	public PowderView_ViewBinding(final PowderView target, View source)
	{
		this.target = target;

		View view;
		// Found once and then cast, because the same view serves as the tvContraindications field
		// and as a click source.
		view = Utils.findRequiredView(source, R.id.tv_contraindications, "field 'tvContraindications' and method 'onViewClicked'");
		target.tvContraindications = Utils.castView(view, R.id.tv_contraindications, "field 'tvContraindications'", TextView.class);
		tvContraindicationsView = view;
		// The debouncing listener ignores a click that comes before the reset posted by the
		// previous click has run on the main thread, so rapid taps on any bound view reach
		// onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});

		target.llFuTip = Utils.findRequiredViewAsType(source, R.id.ll_fu_tip, "field 'llFuTip'", LinearLayout.class);

		target.tvCiTip = Utils.findRequiredViewAsType(source, R.id.ci_tip, "field 'tvCiTip'", TextView.class);

		target.tvKeTip = Utils.findRequiredViewAsType(source, R.id.ke_tip, "field 'tvKeTip'", TextView.class);

		// The field is etExplain and the layout id is et_explain. Renaming either one needs this
		// string and id changed to match.
		target.etExplain = Utils.findRequiredViewAsType(source, R.id.et_explain, "field 'etExplain'", EditText.class);

		target.etDoctoravoid = Utils.findRequiredViewAsType(source, R.id.et_doctoravoid, "field 'etDoctoravoid'", EditText.class);

		target.etOrderRemark = Utils.findRequiredViewAsType(source, R.id.order_beizhu, "field 'etOrderRemark'", EditText.class);

		target.tvFuTip = Utils.findRequiredViewAsType(source, R.id.fu_tip, "field 'tvFuTip'", TextView.class);

		target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmountPos, "field 'etAmount'", EditText.class);

		// tvDayTake and tvAdviceTake are requested as EditText, so their PowderView fields must
		// accept an EditText even though the prefix suggests a plain TextView.
		target.tvDayTake = Utils.findRequiredViewAsType(source, R.id.tvDayTake, "field 'tvDayTake'", EditText.class);

		target.tvAdviceTake = Utils.findRequiredViewAsType(source, R.id.tvAdviceTake, "field 'tvAdviceTake'", EditText.class);

		target.RgUsageMode = Utils.findRequiredViewAsType(source, R.id.rgUsageMode, "field 'RgUsageMode'", RadioGroup.class);

		target.RBOralJichu = Utils.findRequiredViewAsType(source, R.id.rbOral_jichu, "field 'RBOralJichu'", RadioButton.class);

		target.RBOralMeiguan = Utils.findRequiredViewAsType(source, R.id.rbOral_meiguan, "field 'RBOralMeiguan'", RadioButton.class);

		target.RgBaoZhuang = Utils.findRequiredViewAsType(source, R.id.rg_baozhuang, "field 'RgBaoZhuang'", RadioGroup.class);

		// Like the contraindications view, this one is both a field and a click source, so the
		// lookup and the cast are split and the view is kept for unbind.
		view = Utils.findRequiredView(source, R.id.fuyao_type, "field 'tvUsageType' and method 'onViewClicked'");
		target.tvUsageType = Utils.castView(view, R.id.fuyao_type, "field 'tvUsageType'", TextView.class);
		fuyaoTypeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});

		// Each lookup searches source on its own, so the order of these bindings does not affect
		// what is found. Only the listener setup for a given view has to come after its lookup.
		target.tvFenjiTip = Utils.findRequiredViewAsType(source, R.id.fenji_tip, "field 'tvFenjiTip'", TextView.class);

		// The remaining eleven views are bound for clicks only, and their descriptions name just
		// onViewClicked.
		view = Utils.findRequiredView(source, R.id.fanqian_tv, "method 'onViewClicked'");
		fanqianTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.fanhouqian_tv, "method 'onViewClicked'");
		fanhouqianTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.kongfu_tv, "method 'onViewClicked'");
		kongfuTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.shuqian_tv, "method 'onViewClicked'");
		shuqianTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.chengqi_tv, "method 'onViewClicked'");
		chengqiTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.day_one, "method 'onViewClicked'");
		dayOneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.day_towe, "method 'onViewClicked'");
		dayToweView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.day_there, "method 'onViewClicked'");
		dayThereView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.ci_num_one, "method 'onViewClicked'");
		ciNumOneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.ci_num_tow, "method 'onViewClicked'");
		ciNumTowView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.ci_num_there, "method 'onViewClicked'");
		ciNumThereView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	/**
	 * Valid once per binding. Reading target into a local, then nulling the field, makes any later
	 * call throw IllegalStateException.
	 */
	@Override
	public void unbind() {
		PowderView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Releases all seventeen widget fields, so code in PowderView that runs after unbind reads
		// null rather than widgets from a discarded layout.
		target.tvContraindications = null;
		target.llFuTip = null;
		target.tvCiTip = null;
		target.tvKeTip = null;
		target.etExplain = null;
		target.etDoctoravoid = null;
		target.etOrderRemark = null;
		target.tvFuTip = null;
		target.etAmount = null;
		target.tvDayTake = null;
		target.tvAdviceTake = null;
		target.RgUsageMode = null;
		target.RBOralJichu = null;
		target.RBOralMeiguan = null;
		target.RgBaoZhuang = null;
		target.tvUsageType = null;
		target.tvFenjiTip = null;

		// Removing each listener drops the anonymous class that captured the PowderView, so the
		// widgets no longer hold the view. The view reference itself is cleared right after.
		tvContraindicationsView.setOnClickListener(null);
		tvContraindicationsView = null;
		fuyaoTypeView.setOnClickListener(null);
		fuyaoTypeView = null;
		fanqianTvView.setOnClickListener(null);
		fanqianTvView = null;
		fanhouqianTvView.setOnClickListener(null);
		fanhouqianTvView = null;
		kongfuTvView.setOnClickListener(null);
		kongfuTvView = null;
		shuqianTvView.setOnClickListener(null);
		shuqianTvView = null;
		chengqiTvView.setOnClickListener(null);
		chengqiTvView = null;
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
