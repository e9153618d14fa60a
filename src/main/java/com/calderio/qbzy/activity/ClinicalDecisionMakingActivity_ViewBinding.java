/*
 * Binds the four views that ClinicalDecisionMakingActivity declares with @BindView to their ids in
 * a view tree, and clears them again on unbind.
 */
package com.calderio.qbzy.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ClinicalDecisionMakingActivity_ViewBinding implements Unbinder {
    private ClinicalDecisionMakingActivity target;

    /**
     * Looks views up from the window's decor view, so it has to run after the activity has set its
     * content layout.
     */
    public ClinicalDecisionMakingActivity_ViewBinding(ClinicalDecisionMakingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClinicalDecisionMakingActivity_ViewBinding(ClinicalDecisionMakingActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, when the id is missing or the view found
        // has a different type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_clinical_decision_making, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // clearing twice.
        ClinicalDecisionMakingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.mViewPager = null;
        target.slidingTabLayout = null;
        target.tvExplain = null;
    }
}
