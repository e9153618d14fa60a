/*
 * Binds only the title text view of OtherPayTypeActivity, by default searching the window's decor
 * view, and clears it in unbind. The activity finds its other rows itself.
 */
package com.calderio.qbzy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class OtherPayTypeActivity_ViewBinding implements Unbinder {
    private OtherPayTypeActivity target;

    public OtherPayTypeActivity_ViewBinding(OtherPayTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OtherPayTypeActivity_ViewBinding(OtherPayTypeActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        OtherPayTypeActivity target = this.target;
        // The first unbind nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
