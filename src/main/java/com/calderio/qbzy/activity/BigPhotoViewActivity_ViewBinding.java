/*
 * Binds the photoView and tvTitle fields of BigPhotoViewActivity to their layout views and clears
 * them in unbind; this screen has no click handlers to wire.
 */
package com.calderio.qbzy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;
import com.github.chrisbanes.photoview.PhotoView;

public class BigPhotoViewActivity_ViewBinding implements Unbinder {
  private BigPhotoViewActivity target;

  /**
   * Uses the activity's decor view as the search root, so the content view must already be set
   * when this runs.
   */
  public BigPhotoViewActivity_ViewBinding(BigPhotoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigPhotoViewActivity_ViewBinding(BigPhotoViewActivity target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BigPhotoViewActivity target = this.target;
    // A second unbind throws because target is already null, so the fields are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.tvTitle = null;
  }
}
