/*
 * Connects each @BindView field of AuthenticationActivity to its view in the layout and sends
 * clicks on the update view to onViewClicked; unbind undoes all of it. The one-argument
 * constructor searches the activity's decor view, so it must run after the content view has been
 * set. unbind can run only once, because it clears target first and throws if called again.
 */
package com.calderio.qbzy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  /**
   * Keeps the clicked view so unbind can remove its listener even after the field on the activity
   * has been nulled.
   */
  private View tvUpdateAuthView;

  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view is of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIdCheck = Utils.findRequiredViewAsType(source, R.id.iv_id_check, "field 'ivIdCheck'", ImageView.class);
    target.tvIdentification = Utils.findRequiredViewAsType(source, R.id.tv_identification, "field 'tvIdentification'", TextView.class);
    target.ivBusinessCheck = Utils.findRequiredViewAsType(source, R.id.iv_business_check, "field 'ivBusinessCheck'", ImageView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.ivLicenceCheck = Utils.findRequiredViewAsType(source, R.id.iv_licence_check, "field 'ivLicenceCheck'", ImageView.class);
    target.tvCertificate = Utils.findRequiredViewAsType(source, R.id.tv_certificate, "field 'tvCertificate'", TextView.class);
    target.ivProfessionalTitleCheck = Utils.findRequiredViewAsType(source, R.id.iv_professional_title_check, "field 'ivProfessionalTitleCheck'", ImageView.class);
    target.tvProfessional = Utils.findRequiredViewAsType(source, R.id.tv_professional, "field 'tvProfessional'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_update_auth, "field 'tvUpdateAuth' and method 'onViewClicked'");
    target.tvUpdateAuth = Utils.castView(view, R.id.tv_update_auth, "field 'tvUpdateAuth'", TextView.class);
    tvUpdateAuthView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // Checking before nulling makes a second call fail loudly instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIdCheck = null;
    target.tvIdentification = null;
    target.ivBusinessCheck = null;
    target.tvBusiness = null;
    target.ivLicenceCheck = null;
    target.tvCertificate = null;
    target.ivProfessionalTitleCheck = null;
    target.tvProfessional = null;
    target.tvExplain = null;
    target.tvUpdateAuth = null;

    // Removing the listener drops the anonymous listener's reference to the activity along with
    // the stored view.
    tvUpdateAuthView.setOnClickListener(null);
    tvUpdateAuthView = null;
  }
}
