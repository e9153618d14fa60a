/*
 * Custom layout for the doctor's advice section: a contraindication line filled from a
 * multi-select popup and a free-text advice field. The contraindication options come from the
 * server on first open and are cached in avoidList, while selectList holds the current picks. The
 * popup reports picks back, and they are joined into the label that getDoctorAvoid returns.
 * setAdvice restores both parts from saved strings, rebuilding selectList from the joined text.
 */
package com.calderio.qbzy.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.TabooBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.view.popup.SelectTabooPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoctorAdviceView extends FrameLayout {
    TextView tvContraindications;
    RelativeLayout rlSelectContraindications;
    EditText etDoctorAdvice;
    LinearLayout llTaboo;

    private SelectTabooPopup popup;
    private Context mContext;
    /**
     * Starts with "无" selected, so a fresh view shows that entry as chosen the first time the
     * popup opens.
     */
    private List<TabooBean> selectList = new ArrayList<>();

    private List<TabooBean> avoidList = new ArrayList<>();


    public DoctorAdviceView(Context context) {
        this(context, null);
    }

    public DoctorAdviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_doctors_advice, this, true);
        ButterKnife.bind(this, v);
        popup = new SelectTabooPopup(mContext);
        popup.setOnSelectValueListener(new SelectTabooPopup.OnSelectValueListener() {
            @Override
            public void getSelectValue(List<TabooBean> selectValues) {
                // Picks are joined with "、" and the trailing separator is removed: ["A","B"] gives
                // "A、B、" and then "A、B". An empty pick list leaves the label empty.
                selectList = selectValues;
                StringBuilder stringBuilder = new StringBuilder();
                for (TabooBean data : selectList) {
                    stringBuilder.append(data.getText()).append("、");
                }
                if (stringBuilder.toString().endsWith("、")) {
                    stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("、"));
                }
                tvContraindications.setText(stringBuilder.toString());
            }
        });
        selectList.add(new TabooBean("无", true));
    }

    /**
     * Opens the contraindication popup, downloading the option list first if it is not cached yet.
     */
    public void onViewClicked() {
        getAvoidList();
    }

    public String getDoctorAdvice() {
        // Advice made only of whitespace counts as empty and returns ""; any other text is
        // returned untrimmed.
        if (etDoctorAdvice.getText().toString().trim().length() > 0) {
            return etDoctorAdvice.getText().toString();
        }
        return "";
    }

    public String getDoctorAvoid() {
        return tvContraindications.getText().toString();
    }

    /**
     * doctorAvoid must be non-null. It is split on "、" to rebuild the selection, so "A、B" yields
     * two selected entries, and an empty string yields one entry with empty text.
     */
    public void setAdvice(String doctorAvoid, String doctorAdvice) {
        tvContraindications.setText(doctorAvoid);
        selectList.clear();
        for (String str : doctorAvoid.split("、")) {
            selectList.add(new TabooBean(str, true));
        }
        etDoctorAdvice.setText(doctorAdvice);
    }

    private void getAvoidList() {
        // The list is fetched only once. "无" is added before the request, and a failure empties
        // the list again, so the next call asks again.
        if (avoidList.size() == 0) {
            avoidList.add(new TabooBean("无", false));
            HttpManager.getInstance().getUrlService()
                    .getDrugsAvoidList()
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<BaseResponse<List<Map<String, String>>>>(mContext) {
                        @Override
                        public void onSuccess(BaseResponse<List<Map<String, String>>> listBaseResponse) {
                            // Each server map contributes its "avoidName" value after the local
                            // "无" entry. The popup opens only after the full list has arrived.
                            for (Map<String, String> map : listBaseResponse.getData()) {
                                avoidList.add(new TabooBean(map.get("avoidName"), false));
                            }
                            popup.showPopup(avoidList, selectList);
                        }

                        @Override
                        public void onError(String msg) {
                            Log.e("tag", msg);
                            avoidList.clear();
                        }
                    });
        } else {
            // A second click while the first request is still pending also lands here, since the
            // list already holds "无", and shows the popup with only that entry.
            popup.showPopup(avoidList, selectList);
        }
    }

}
