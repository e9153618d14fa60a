/*
 * Butter Knife binding for ArchiveActivity: the constructor finds each required view by id under
 * source and assigns it to the matching activity field, and unbind nulls them again. Only views
 * are bound; no click handlers are attached, so unbind has no listeners to remove.
 */
package com.calderio.qbzy.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class ArchiveActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private ArchiveActivity target;

    @UiThread
    public ArchiveActivity_ViewBinding(ArchiveActivity target) {
        // The decor view is the search root, covering the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArchiveActivity_ViewBinding(ArchiveActivity target, View source) {
        this.target = target;

        // A missing id or wrong view type throws with the field name in the message, so layout and
        // field mismatches surface as soon as the activity binds.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_archive_name, "field 'tv_name'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_archive_sex, "field 'tv_sex'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_archive_age, "field 'tv_age'", TextView.class);
        target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_archive_weight, "field 'tv_weight'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_archive_phone, "field 'tv_phone'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_archive_adress, "field 'tv_address'", TextView.class);
        target.tv_chief = Utils.findRequiredViewAsType(source, R.id.tv_archive_chief_complaint, "field 'tv_chief'", TextView.class);
        target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_archive_medical_history, "field 'tv_history'", TextView.class);
        target.medicalPhoto = Utils.findRequiredViewAsType(source, R.id.medical_photo, "field 'medicalPhoto'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ArchiveActivity target = this.target;
        // Calling unbind twice throws rather than repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tv_name = null;
        target.tv_sex = null;
        target.tv_age = null;
        target.tv_weight = null;
        target.tv_phone = null;
        target.tv_address = null;
        target.tv_chief = null;
        target.tv_history = null;
        target.medicalPhoto = null;
    }
}
