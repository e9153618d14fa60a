/*
 * Connects CertificatesInfoActivity's view fields to its layout and releases them again. The
 * constructor looks up every field by id. It then attaches one shared debouncing listener to the
 * fifteen clickable views, each forwarding to the activity's onViewClicked. unbind reverses this:
 * it nulls every field and detaches the listeners, and it may run only once per binding.
 */
package com.calderio.qbzy.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

/**
 * Binds the views of CertificatesInfoActivity (the class has no @BindView, so the ids follow the
 * field names) and routes the area, image and delete clicks to onViewClicked. tv_submit gets its
 * listener in init.
 */
public class CertificatesInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private CertificatesInfoActivity target;

  /**
   * The views wired to onViewClicked, kept so unbind can detach their listener.
   */
  private View[] clickViews;

  /**
   * For use from an activity: the ids are searched in the whole window's decor view.
   */
  public CertificatesInfoActivity_ViewBinding(CertificatesInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificatesInfoActivity_ViewBinding(final CertificatesInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if an id is missing or has another
    // type, so a layout mismatch shows up when binding rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AppCompatEditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'", TextView.class);
    target.etOrgan = Utils.findRequiredViewAsType(source, R.id.et_organ, "field 'etOrgan'", AppCompatEditText.class);
    target.ivPermit = Utils.findRequiredViewAsType(source, R.id.iv_permit, "field 'ivPermit' and method 'onViewClicked'", ImageView.class);
    target.ivDelPermit = Utils.findRequiredViewAsType(source, R.id.iv_del_permit, "field 'ivDelPermit' and method 'onViewClicked'", ImageView.class);
    target.ivLicence1 = Utils.findRequiredViewAsType(source, R.id.iv_licence1, "field 'ivLicence1' and method 'onViewClicked'", ImageView.class);
    target.ivLicence2 = Utils.findRequiredViewAsType(source, R.id.iv_licence2, "field 'ivLicence2' and method 'onViewClicked'", ImageView.class);
    target.ivLicence3 = Utils.findRequiredViewAsType(source, R.id.iv_licence3, "field 'ivLicence3' and method 'onViewClicked'", ImageView.class);
    target.ivLicence4 = Utils.findRequiredViewAsType(source, R.id.iv_licence4, "field 'ivLicence4' and method 'onViewClicked'", ImageView.class);
    target.ivTitle2 = Utils.findRequiredViewAsType(source, R.id.iv_title2, "field 'ivTitle2' and method 'onViewClicked'", ImageView.class);
    target.ivTitle3 = Utils.findRequiredViewAsType(source, R.id.iv_title3, "field 'ivTitle3' and method 'onViewClicked'", ImageView.class);
    target.ivDelLicence1 = Utils.findRequiredViewAsType(source, R.id.iv_del_licence1, "field 'ivDelLicence1' and method 'onViewClicked'", ImageView.class);
    target.ivDelLicence2 = Utils.findRequiredViewAsType(source, R.id.iv_del_licence2, "field 'ivDelLicence2' and method 'onViewClicked'", ImageView.class);
    target.ivDelLicence3 = Utils.findRequiredViewAsType(source, R.id.iv_del_licence3, "field 'ivDelLicence3' and method 'onViewClicked'", ImageView.class);
    target.ivDelLicence4 = Utils.findRequiredViewAsType(source, R.id.iv_del_licence4, "field 'ivDelLicence4' and method 'onViewClicked'", ImageView.class);
    target.ivDelTitle2 = Utils.findRequiredViewAsType(source, R.id.iv_del_title2, "field 'ivDelTitle2' and method 'onViewClicked'", ImageView.class);
    target.ivDelTitle3 = Utils.findRequiredViewAsType(source, R.id.iv_del_title3, "field 'ivDelTitle3' and method 'onViewClicked'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);

    // tvTitle, etName, etOrgan and tvSubmit are left out of this array, so they get no listener
    // here.
    clickViews = new View[] {target.tvArea, target.ivPermit, target.ivLicence1, target.ivLicence2,
        target.ivLicence3, target.ivLicence4, target.ivTitle2, target.ivTitle3, target.ivDelPermit,
        target.ivDelLicence1, target.ivDelLicence2, target.ivDelLicence3, target.ivDelLicence4,
        target.ivDelTitle2, target.ivDelTitle3};
    // One listener serves all fifteen views. ButterKnife's debouncing ignores a click that arrives
    // before the main thread has run the re-enable posted by the previous click, so a quick double
    // tap calls onViewClicked once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed unchanged, so onViewClicked has to tell the fifteen views
        // apart itself.
        target.onViewClicked(p0);
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    CertificatesInfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to its views.
    target.tvTitle = null;
    target.etName = null;
    target.tvArea = null;
    target.etOrgan = null;
    target.ivPermit = null;
    target.ivDelPermit = null;
    target.ivLicence1 = null;
    target.ivLicence2 = null;
    target.ivLicence3 = null;
    target.ivLicence4 = null;
    target.ivTitle2 = null;
    target.ivTitle3 = null;
    target.ivDelLicence1 = null;
    target.ivDelLicence2 = null;
    target.ivDelLicence3 = null;
    target.ivDelLicence4 = null;
    target.ivDelTitle2 = null;
    target.ivDelTitle3 = null;
    target.tvSubmit = null;

    // After the fields above are nulled, the views can still be reached through clickViews, which
    // is why the array is kept until their listeners are removed.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
