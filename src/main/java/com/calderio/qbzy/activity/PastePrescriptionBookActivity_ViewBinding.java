/*
 * Binds PastePrescriptionBookActivity's views by id, looked up in the activity's decor view or in
 * a root the caller supplies, and stores them in the activity's package-private fields. A
 * debounced click listener on the right icon calls onViewClicked. unbind clears the fields and
 * that listener, and it may run only once.
 */
package com.calderio.qbzy.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class PastePrescriptionBookActivity_ViewBinding implements Unbinder {
    private PastePrescriptionBookActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's field has been cleared.
     */
    private View rightIconView;

    public PastePrescriptionBookActivity_ViewBinding(PastePrescriptionBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PastePrescriptionBookActivity_ViewBinding(final PastePrescriptionBookActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The right icon is fetched once as a plain View, then cast for the field and reused for
        // the listener, so both refer to the same view.
        view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'ivRightIcon' and method 'onViewClicked'");
        target.ivRightIcon = Utils.castView(view, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
        rightIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expand_sorts, "field 'mExpandableListView'", ExpandableListView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PastePrescriptionBookActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivRightIcon = null;
        target.mExpandableListView = null;
        target.recyclerView = null;

        rightIconView.setOnClickListener(null);
        rightIconView = null;
    }
}
