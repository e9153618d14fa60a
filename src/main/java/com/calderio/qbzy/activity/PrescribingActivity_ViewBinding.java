/*
 * Finds PrescribingActivity's title TextView and RecyclerView by id under the given root (or the
 * decor view), failing if either is missing or of the wrong type. unbind nulls both fields and may
 * run only once.
 */
package com.calderio.qbzy.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class PrescribingActivity_ViewBinding implements Unbinder {
    private PrescribingActivity target;

    public PrescribingActivity_ViewBinding(PrescribingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrescribingActivity_ViewBinding(PrescribingActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PrescribingActivity target = this.target;
        // Bindings are cleared by nulling target first, so any repeat call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerView = null;
    }
}
