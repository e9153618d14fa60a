package com.calderio.qbzy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;
import com.calderio.qbzy.view.banner.ConvenientBanner;

/**
 * Wires RoomFragment's views and click handling to the inflated layout. Every clickable view is
 * kept in a field so unbind can detach its listener.
 */
public class RoomFragment_ViewBinding implements Unbinder {
  private RoomFragment target;

  private View llOpenPrescriptionView;
  private View llPrescriptionRecordView;
  private View llInquirySheetManageView;
  private View llHealthCommunityView;
  private View llShoppingView;
  private View llKnowledgeBaseView;
  private View llOutpatientInformationView;
  private View llGroupSendNoticeView;
  private View llInvitePatientView;
  private View ivMessageView;
  private View ivCustomerView;

  /**
   * source is the fragment's root view. Every id looked up here must exist in it, or construction
   * fails before any later view is bound.
   */
  public RoomFragment_ViewBinding(final RoomFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The text names the field and method so that
    // error points at the binding that failed.
    view = Utils.findRequiredView(source, R.id.ll_open_prescription, "field 'llOpenPrescription' and method 'onViewClicked'");
    target.llOpenPrescription = Utils.castView(view, R.id.ll_open_prescription, "field 'llOpenPrescription'", LinearLayout.class);
    llOpenPrescriptionView = view;
    // The debouncing listener drops a click that arrives while another click is still being
    // handled. A double tap therefore starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_prescription_record, "field 'llPrescriptionRecord' and method 'onViewClicked'");
    target.llPrescriptionRecord = Utils.castView(view, R.id.ll_prescription_record, "field 'llPrescriptionRecord'", LinearLayout.class);
    llPrescriptionRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_inquiry_sheet_manage, "field 'llInquirySheetManage' and method 'onViewClicked'");
    target.llInquirySheetManage = Utils.castView(view, R.id.ll_inquiry_sheet_manage, "field 'llInquirySheetManage'", LinearLayout.class);
    llInquirySheetManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health_community, "field 'llHealthCommunity' and method 'onViewClicked'");
    target.llHealthCommunity = Utils.castView(view, R.id.ll_health_community, "field 'llHealthCommunity'", LinearLayout.class);
    llHealthCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shopping, "field 'llShopping' and method 'onViewClicked'");
    target.llShopping = Utils.castView(view, R.id.ll_shopping, "field 'llShopping'", LinearLayout.class);
    llShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_knowledge_base, "field 'llKnowledgeBase' and method 'onViewClicked'");
    target.llKnowledgeBase = Utils.castView(view, R.id.ll_knowledge_base, "field 'llKnowledgeBase'", LinearLayout.class);
    llKnowledgeBaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_outpatient_information, "field 'llOutpatientInformation' and method 'onViewClicked'");
    target.llOutpatientInformation = Utils.castView(view, R.id.ll_outpatient_information, "field 'llOutpatientInformation'", LinearLayout.class);
    llOutpatientInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_send_notice, "field 'llGroupSendNotice' and method 'onViewClicked'");
    target.llGroupSendNotice = Utils.castView(view, R.id.ll_group_send_notice, "field 'llGroupSendNotice'", LinearLayout.class);
    llGroupSendNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_patient, "field 'llInvitePatient' and method 'onViewClicked'");
    target.llInvitePatient = Utils.castView(view, R.id.ll_invite_patient, "field 'llInvitePatient'", LinearLayout.class);
    llInvitePatientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The slider gets no click binding, so no view reference is kept for it.
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // iv_customer has no field on the fragment. Only the view is kept, so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_customer, "method 'onViewClicked'");
    ivCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RoomFragment target = this.target;
    // target is read and cleared before any other work. A second unbind therefore throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views after unbind.
    target.llOpenPrescription = null;
    target.llPrescriptionRecord = null;
    target.llInquirySheetManage = null;
    target.llHealthCommunity = null;
    target.llShopping = null;
    target.llKnowledgeBase = null;
    target.llOutpatientInformation = null;
    target.llGroupSendNotice = null;
    target.llInvitePatient = null;
    target.mSlider = null;
    target.ivMessage = null;

    // Each listener captures target. Removing it stops the views from keeping the fragment
    // reachable once they outlive the binding.
    llOpenPrescriptionView.setOnClickListener(null);
    llOpenPrescriptionView = null;
    llPrescriptionRecordView.setOnClickListener(null);
    llPrescriptionRecordView = null;
    llInquirySheetManageView.setOnClickListener(null);
    llInquirySheetManageView = null;
    llHealthCommunityView.setOnClickListener(null);
    llHealthCommunityView = null;
    llShoppingView.setOnClickListener(null);
    llShoppingView = null;
    llKnowledgeBaseView.setOnClickListener(null);
    llKnowledgeBaseView = null;
    llOutpatientInformationView.setOnClickListener(null);
    llOutpatientInformationView = null;
    llGroupSendNoticeView.setOnClickListener(null);
    llGroupSendNoticeView = null;
    llInvitePatientView.setOnClickListener(null);
    llInvitePatientView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    ivCustomerView.setOnClickListener(null);
    ivCustomerView = null;
  }
}
