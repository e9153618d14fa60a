/*
 * Shows two after-diagnosis settings as tappable texts and keeps each current value as a day-count
 * string. Tapping a text opens a BottomMenuPopup with that setting's options. The chosen label is
 * cut down to its digits by days() and passed to init along with the other setting's stored value,
 * so one choice never resets the other. init turns null into "", stores both values and redraws
 * both texts. The getters return the stored strings.
 */
package com.calderio.qbzy.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.view.popup.BottomMenuPopup;

/**
 * 诊后服务
 * Two settings of the prescription: the patient feedback period and the medication feedback form
 * sent N days after medication starts. Each value is the day count as digits, or "" for 关闭.
 */
public class AfterDiagnoseServiceView extends FrameLayout {

    /**
     * Offered choices; the day counts are this app's own choice.
     */
    private static final String[] FEEDBACK_OPTIONS = {"关闭", "3天", "7天", "15天", "30天"};
    private static final String[] DRUGS_FEEDBACK_OPTIONS = {"关闭", "用药3天后发送", "用药7天后发送", "用药15天后发送"};

    private Context mContext;
    private TextView tvFeedbackLimit;
    private TextView tvDrugsFeedbackLimit;
    private String patientFeedbackLimit = "";
    private String patientDrugsFeedbackLimit = "";

    public AfterDiagnoseServiceView(Context context) {
        this(context, null);
    }

    public AfterDiagnoseServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.layout_after_diagnose_service, this, true);
        tvFeedbackLimit = v.findViewById(R.id.tv_feedback_limit);
        tvDrugsFeedbackLimit = v.findViewById(R.id.tv_drugs_feedback_limit);
        tvFeedbackLimit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomMenuPopup popup = new BottomMenuPopup(mContext, FEEDBACK_OPTIONS, "患者反馈时间");
                popup.setOnSelectValueListener(new BottomMenuPopup.OnSelectValueListener() {
                    @Override
                    public void getSelectValue(String value) {
                        // Passes the stored drug value back unchanged, so only the patient
                        // feedback changes; picking "7天" stores "7" and shows "7天", while "关闭"
                        // stores "" and shows 关闭.
                        init(days(value), patientDrugsFeedbackLimit);
                    }
                });
                popup.showPopupWindow();
            }
        });
        tvDrugsFeedbackLimit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomMenuPopup popup = new BottomMenuPopup(mContext, DRUGS_FEEDBACK_OPTIONS, "用药反馈时间");
                popup.setOnSelectValueListener(new BottomMenuPopup.OnSelectValueListener() {
                    @Override
                    public void getSelectValue(String value) {
                        // Works like the other listener: the patient feedback value is kept, and
                        // "用药15天后发送" is stored as "15" and shown again as "用药15天后发送".
                        init(patientFeedbackLimit, days(value));
                    }
                });
                popup.showPopupWindow();
            }
        });
        // Both settings start at 关闭 until a caller loads saved values through init.
        init("", "");
    }

    /**
     * Shows saved values; null or empty means 关闭.
     */
    public void init(String patientFeedbackLimit, String patientDrugsFeedbackLimit) {
        this.patientFeedbackLimit = patientFeedbackLimit == null ? "" : patientFeedbackLimit;
        this.patientDrugsFeedbackLimit = patientDrugsFeedbackLimit == null ? "" : patientDrugsFeedbackLimit;
        // The shown text is rebuilt from the stored digits, so a stored "30" reads "30天" whether
        // it came from the popup or from init.
        tvFeedbackLimit.setText(this.patientFeedbackLimit.isEmpty() ? "关闭" : this.patientFeedbackLimit + "天");
        tvDrugsFeedbackLimit.setText(this.patientDrugsFeedbackLimit.isEmpty() ? "关闭"
                : "用药" + this.patientDrugsFeedbackLimit + "天后发送");
    }

    public String getPatientFeedbackLimit() {
        return patientFeedbackLimit;
    }

    public String getPatientDrugsFeedbackLimit() {
        return patientDrugsFeedbackLimit;
    }

    // "7天" / "用药7天后发送" -> "7", "关闭" -> ""
    private static String days(String option) {
        // Removes every non-digit character, so a label with no digits, such as 关闭, gives "" and
        // the text returns to 关闭.
        return option.replaceAll("\\D", "");
    }
}
