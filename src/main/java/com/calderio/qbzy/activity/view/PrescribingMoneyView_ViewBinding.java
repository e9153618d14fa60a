/*
 * Wires the view fields of a PrescribingMoneyView to the child views in its layout, and later
 * releases them. The constructor looks up each id once and stores the typed view in the matching
 * target field. unbind clears those fields and the held target, so each binding object supports
 * exactly one bind and one unbind.
 */
package com.calderio.qbzy.activity.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class PrescribingMoneyView_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks a binding that has already been
   * released.
   */
  private PrescribingMoneyView target;

  /**
   * The target itself is the view tree that gets searched, which suits a custom view that inflates
   * its children into itself.
   */
  public PrescribingMoneyView_ViewBinding(PrescribingMoneyView target) {
    this(target, target);
  }

  public PrescribingMoneyView_ViewBinding(PrescribingMoneyView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
    // is of another class. A layout that drops or retypes any of these ids therefore fails here
    // instead of leaving a null field.
    target.tvPrescribePrice = Utils.findRequiredViewAsType(source, R.id.tv_prescribe_price, "field 'tvPrescribePrice'", TextView.class);
    target.tvDrugsPrice = Utils.findRequiredViewAsType(source, R.id.tv_drugs_price, "field 'tvDrugsPrice'", TextView.class);
    target.tvMakePrice = Utils.findRequiredViewAsType(source, R.id.tv_make_price, "field 'tvMakePrice'", TextView.class);
    target.tvMsgDelivery = Utils.findRequiredViewAsType(source, R.id.tvMsgDelivery, "field 'tvMsgDelivery'", TextView.class);
    target.tvFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_freight_price, "field 'tvFreightPrice'", TextView.class);
    // The field name and the id differ here, so a change to either side must keep this pairing in
    // step.
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_zhekou_price, "field 'tvDiscountPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvMakeDrugs = Utils.findRequiredViewAsType(source, R.id.tv_make_drugs, "field 'tvMakeDrugs'", TextView.class);
    target.btnPreview = Utils.findRequiredViewAsType(source, R.id.btn_preview, "field 'btnPreview'", Button.class);
    target.btnPrescribing = Utils.findRequiredViewAsType(source, R.id.btn_prescribing, "field 'btnPrescribing'", Button.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    target.rgSendType = Utils.findRequiredViewAsType(source, R.id.rg_send_type, "field 'rgSendType'", RadioGroup.class);
    target.ckTaking = Utils.findRequiredViewAsType(source, R.id.ck_taking, "field 'ckTaking'", RadioButton.class);
    target.ckDeliveryHome = Utils.findRequiredViewAsType(source, R.id.ck_delivery_home, "field 'ckDeliveryHome'", RadioButton.class);
    target.rlAddAddress = Utils.findRequiredViewAsType(source, R.id.rl_add_address, "field 'rlAddAddress'", RelativeLayout.class);
    target.llAddressInfo = Utils.findRequiredViewAsType(source, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    // These ids (order_details, order_open_state, order_open_state_tip, im_tip) do not follow
    // their field names, so search by id when editing the layout.
    target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.order_details, "field 'llOrderDetail'", LinearLayout.class);
    target.llOrderOpenState = Utils.findRequiredViewAsType(source, R.id.order_open_state, "field 'llOrderOpenState'", LinearLayout.class);
    target.OrderOpenTip = Utils.findRequiredViewAsType(source, R.id.order_open_state_tip, "field 'OrderOpenTip'", TextView.class);
    target.imageViewTip = Utils.findRequiredViewAsType(source, R.id.im_tip, "field 'imageViewTip'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrescribingMoneyView target = this.target;
    // A second unbind fails here, because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the target's code sees null in every one of these fields, and the views are no
    // longer referenced through it.
    target.tvPrescribePrice = null;
    target.tvDrugsPrice = null;
    target.tvMakePrice = null;
    target.tvMsgDelivery = null;
    target.tvFreightPrice = null;
    target.tvDiscountPrice = null;
    target.tvTotalPrice = null;
    target.tvMakeDrugs = null;
    target.btnPreview = null;
    target.btnPrescribing = null;
    target.llButton = null;
    target.rgSendType = null;
    target.ckTaking = null;
    target.ckDeliveryHome = null;
    target.rlAddAddress = null;
    target.llAddressInfo = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddressDetail = null;
    target.llOrderDetail = null;
    target.llOrderOpenState = null;
    target.OrderOpenTip = null;
    target.imageViewTip = null;
  }
}
