/*
 * Binds PrescriptionBookActivity's title, search area, indexable layout and keyword field by id
 * under the decor view or a given root. A debounced click on the search area calls onViewClicked.
 * unbind clears the four fields and the listener, and it may run only once.
 */
package com.calderio.qbzy.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;
import com.calderio.qbzy.view.ClearEditText;

import me.yokeyword.indexablerv.IndexableLayout;

public class PrescriptionBookActivity_ViewBinding implements Unbinder {
    private PrescriptionBookActivity target;

    /**
     * Retained so unbind can remove the click listener from the search area.
     */
    private View searchView;

    public PrescriptionBookActivity_ViewBinding(PrescriptionBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrescriptionBookActivity_ViewBinding(final PrescriptionBookActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The search area is both stored in rlSearch and wired to onViewClicked, which runs the
        // same search as the keyboard action.
        view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
        target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
        // The keyword field is only stored; its editor-action listener is set by the activity in
        // init.
        target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        // target is nulled before anything else, so a second unbind throws.
        PrescriptionBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rlSearch = null;
        target.indexableLayout = null;
        target.etKeyword = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
