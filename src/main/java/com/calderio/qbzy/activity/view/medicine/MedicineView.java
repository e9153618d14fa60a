/*
 * Edits the take-way settings of a prescription: the inflated item_medicine widgets are bound to
 * fields, and radio groups, text watchers and clicks write choices into one shared
 * PrescribeTakeWay. setDiagnose has to run before any of those listeners fire, because they use
 * prescribeTakeWay and showMoneyInfo reads prescription. It adopts the diagnose's take-way or
 * builds a default one, then pushes it into the widgets. Most changes end in showMoneyInfo, which
 * fills in the make and drug prices and passes the object to the OnShowMoneyInfoListener, or asks
 * it to hide the price while the count, the advice or, for oral use, the take time is missing.
 */
package com.calderio.qbzy.activity.view.medicine;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.DiagnoseBean;
import com.calderio.qbzy.bean.PrescribeTakeWay;
import com.calderio.qbzy.bean.Prescription;
import com.calderio.qbzy.bean.TabooBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.ToastUtil;
import com.calderio.qbzy.view.popup.BottomMenuPopup;
import com.calderio.qbzy.view.popup.DiseaseListPopup;
import com.calderio.qbzy.view.popup.SelectTabooPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MedicineView extends RelativeLayout {
    TextView tvDocAdvice;
    EditText etAmount;
    TextView tvContraindications;
    EditText etDoctoravoid;
    EditText etExplain;
    EditText etPrescribeRemarks;
    RadioGroup rgUsageMode;
    RadioGroup rgDecoct;
    RadioButton rbOral = findViewById(R.id.rbOral);
    RadioButton rbExternal = findViewById(R.id.rbExternal);
    RadioButton rbDecoct = findViewById(R.id.rbDecoct);
    RadioButton rbNotDecoct = findViewById(R.id.rbNotDecoct);

    /**
     * Set to the joined taboo names each time the taboo popup reports a selection.
     */
    String DoctorAdvice = "";
    String DoctorAvoid = "";
    String OrderRemarks = "";
    private SelectTabooPopup popup;

    /**
     * Last selection returned by the taboo popup; it is handed back to the popup together with
     * avoidList each time the popup opens.
     */
    private List<TabooBean> selectList = new ArrayList<>();
    /**
     * Option cache for the taboo popup; an empty list means getAvoidList still has to request it.
     */
    private List<TabooBean> avoidList = new ArrayList<>();
    private DiseaseListPopup diseaseListPopup;
    private PrescribeTakeWay prescribeTakeWay;
    private Prescription prescription;
    /**
     * Per-unit make fee while decocting: MakePrice = medicine count × unitePrice, so 7 units at
     * 3.9 give about 27.3 (double arithmetic, not exact).
     */
    private double unitePrice = 3.9;
    /**
     * Copied into prescribeTakeWay by showMoneyInfo; recomputed when the decoct choice or the
     * count changes, and 0 while not decocting.
     */
    private double MakePrice = 0.00;

    /**
     * Choices offered by the advice popup, split on the full-width '；'. Because the text ends in
     * '；', String.split drops the trailing empty piece and leaves 8 entries.
     */
    String docAdvice[] = "200ml每包，一天2次；200ml每包，一天3次；150ml每包，一天2次；150ml每包，一天3次；100ml每包，一天2次；100ml每包，一天3次；50ml每包，一天2次；50ml每包，一天3次；".split("；");
    /**
     * Splits into 4 entries, the same list that rbNotDecoct puts into docAdvice.
     */
    String Advice[] = "一天1次；一天2次；一天3次；遵医嘱；".split("；");
    private Context mContext;

    boolean iswaiyong = false;

    public MedicineView(Context context) {
        this(context, null);
    }

    /**
     * Inflates item_medicine into this layout and binds the widget fields before initView runs,
     * since initView attaches listeners to those fields.
     */
    public MedicineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_medicine, this, true);
        ButterKnife.bind(this, view);
        initView();
    }

    /**
     * Zero or negative prices are ignored and the default 3.9 stays. MakePrice is not recomputed
     * here, so a new rate takes effect at the next decoct or count change.
     */
    public void initUniteAddMakePrice(double unitePrice) {
        if (unitePrice > 0) {
            this.unitePrice = unitePrice;
        }
    }

    /**
     * Only attaches listeners and sets the starting visibility; ll_waiyong starts hidden, as in
     * the oral branch below.
     */
    private void initView() {
        initOrderFlag();
        findViewById(R.id.ll_waiyong).setVisibility(GONE);
        rgUsageMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbOral:
                        // 内服
                        findViewById(R.id.ll_fu_time).setVisibility(VISIBLE);
                        // Oral use clears brief, the free text from etExplain, and shows the
                        // take-time row again.
                        prescribeTakeWay.setUsageMode("内服");
                        prescribeTakeWay.setBrief("");
                        iswaiyong = false;
                        findViewById(R.id.ll_waiyong).setVisibility(GONE);
                        findViewById(R.id.ll_leifu).setVisibility(VISIBLE);
                        showMoneyInfo();
                        break;

                    case R.id.rbExternal:
                        // 外用
                        prescribeTakeWay.setUsageMode("外用");
                        // External use clears usage time and its highlight, because showMoneyInfo
                        // waits for a take time only when the mode is oral.
                        prescribeTakeWay.setUsageTime("");
                        uncheckUsageTimes();
                        findViewById(R.id.ll_fu_time).setVisibility(GONE);
                        findViewById(R.id.ll_waiyong).setVisibility(VISIBLE);
                        findViewById(R.id.ll_leifu).setVisibility(GONE);
                        showMoneyInfo();
                        break;
                }
            }
        });

        // Switching decoction swaps the advice choices and resets the advice to a default from the
        // new list, so an advice picked from the other list does not survive the switch.
        rgDecoct.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbDecoct:
                        prescribeTakeWay.setDecoct(1);
                        docAdvice = null;
                        docAdvice = "200ml每包，一天2次；200ml每包，一天3次；150ml每包，一天2次；150ml每包，一天3次；100ml每包，一天2次；100ml每包，一天3次；50ml每包，一天2次；50ml每包，一天3次；".split("；");
                        tvDocAdvice.setText("200ml每包，一天2次");
                        prescribeTakeWay.setDocAdvice("200ml每包，一天2次");
                        // With 10 units at 3.9 this gives 39.0.
                        MakePrice = prescribeTakeWay.getMedicineCount() * unitePrice;
                        showMoneyInfo();
                        break;

                    case R.id.rbNotDecoct:
                        prescribeTakeWay.setDecoct(0);
                        docAdvice = null;
                        docAdvice = "一天1次；一天2次；一天3次；遵医嘱；".split("；");
                        tvDocAdvice.setText("一天2次");
                        prescribeTakeWay.setDocAdvice("一天2次");
                        MakePrice = 0;
                        showMoneyInfo();
                        break;
                }
            }
        });

        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text is skipped, so clearing the field keeps the last count. Text that
                // Integer.parseInt cannot read, such as a number beyond int range, throws
                // NumberFormatException, and nothing here catches it.
                if (s.toString().trim().length() > 0) {
                    prescribeTakeWay.setMedicineCount(Integer.parseInt(s.toString().trim()));
                    // The make fee follows the count only while decocting; otherwise it is 0.
                    if (prescribeTakeWay.getDecoct() == 1) {
                        MakePrice = prescribeTakeWay.getMedicineCount() * unitePrice;
                        showMoneyInfo();
                        showMoneyInfo();
                    } else {
                        MakePrice = 0;
                    }
                    showMoneyInfo();
                }
            }
        });

    }

    private void initOrderFlag() {
        // ButterKnife.bind ran before initView, so this replaces the click listener the binding
        // put on tv_contraindications; a click goes straight to getAvoidList.
        findViewById(R.id.tv_contraindications).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getAvoidList();
            }
        });

        //选择禁忌
        popup = new SelectTabooPopup(mContext);
        // The popup is created once and reused for every opening.
        popup.setOnSelectValueListener(new SelectTabooPopup.OnSelectValueListener() {
            @Override
            public void getSelectValue(List<TabooBean> data) {
                // Joins the picked names with '、' and removes the final separator: names A and B
                // give "A、B", and an empty selection gives "".
                selectList = data;
                StringBuilder builder = new StringBuilder();
                for (TabooBean bean : selectList) {
                    builder.append(bean.getText()).append("、");
                }
                if (builder.toString().endsWith("、")) {
                    builder.deleteCharAt(builder.lastIndexOf("、"));
                }
                DoctorAdvice = builder.toString();
                tvContraindications.setText(builder.toString());
                showMoneyInfo();
            }
        });

        etDoctoravoid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text only skips the refresh; nothing is stored, because getDoctorAdvice
                // reads the field directly.
                if (s.toString().trim().length() > 0) {
                    showMoneyInfo();
                }
            }
        });

        etExplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Brief is set only for non-blank text, so erasing the field leaves the last brief
                // in place until oral mode clears it. No price refresh follows.
                if (s.toString().trim().length() > 0) {
                    prescribeTakeWay.setBrief(s.toString().trim());
                }
            }
        });

        etPrescribeRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is not stored; getPrescribingRemark reads it from the field.
                if (s.toString().trim().length() > 0) {
                    showMoneyInfo();
                }
            }
        });

    }

    /**
     * Whitespace-only text counts as empty and returns ""; other text is returned untrimmed.
     */
    public String getPrescribingRemark() {
        if (etPrescribeRemarks.getText().toString().trim().length() > 0) {
            return etPrescribeRemarks.getText().toString();
        } else {
            return "";
        }
    }

    public void setRemark(String content) {
        etPrescribeRemarks.setText(content);
    }

    /**
     * Reads et_doctoravoid with the same blank-to-"" rule as getPrescribingRemark.
     */
    public String getDoctorAdvice() {
        if (etDoctoravoid.getText().toString().trim().length() > 0) {
            return etDoctoravoid.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Returns the taboo names as last joined by the popup listener and shown in
     * tv_contraindications.
     */
    public String getDoctorAvoid() {
        return tvContraindications.getText().toString();
    }

    /**
     * Keeps the diagnose's take-way only when one is present and its medicine type equals "中药饮片".
     * Otherwise it builds a default: 7 units, the first decoct advice, oral use, and the text of
     * fanhouqian_tv as take time, with that box highlighted. The stored type must not be null,
     * since equals is called on it.
     */
    public void setDiagnose(DiagnoseBean diagnose) {
        this.prescription = diagnose.getPrescription();
        if (diagnose.getPrescribeTakeWay() != null && diagnose.getPrescribeTakeWay().getMedicineType().equals("中药饮片")) {
            prescribeTakeWay = diagnose.getPrescribeTakeWay();
        } else {
            prescribeTakeWay = new PrescribeTakeWay("中药饮片");
            prescribeTakeWay.setMedicineCount(7);
            prescribeTakeWay.setDocAdvice("200ml每包，一天2次");
            prescribeTakeWay.setUsageMode("内服");
            findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            prescribeTakeWay.setUsageTime((String) ((TextView) findViewById(R.id.fanhouqian_tv)).getText());
        }
        // Read before the radio checks below, because a check that changes the selection fires its
        // listener, and the decoct listener resets the advice to a default. The saved value is
        // written back afterwards.
        String advice = prescribeTakeWay.getDocAdvice();
        if (prescribeTakeWay.getUsageMode().equals("内服")) {
            rgUsageMode.check(R.id.rbOral);
        } else {
            rgUsageMode.check(R.id.rbExternal);
        }

        if (prescribeTakeWay.getDecoct() == 1) {
            rgDecoct.check(R.id.rbDecoct);
        } else {
            rgDecoct.check(R.id.rbNotDecoct);
        }
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getMedicineCount())) {
            // Setting the text fires the etAmount watcher, which stores the count again and
            // recomputes MakePrice if decocting.
            etAmount.setText(prescribeTakeWay.getMedicineCount() + "");
        }
        if (EmptyUtil.isNotEmpty(advice)) {
            tvDocAdvice.setText(advice);
            prescribeTakeWay.setDocAdvice(advice);
        }
        // Highlights the box whose label matches the stored take time; a value matching none of
        // the five highlights nothing.
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getUsageTime())) {
            if (prescribeTakeWay.getUsageTime().equals("饭前半小时")) {
                findViewById(R.id.fanqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            } else if (prescribeTakeWay.getUsageTime().equals("饭后半小时")) {
                findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            } else if (prescribeTakeWay.getUsageTime().equals("空腹")) {
                findViewById(R.id.kongfu_tv).setBackgroundResource(R.drawable.bg_check_yello);
            } else if (prescribeTakeWay.getUsageTime().equals("睡前")) {
                findViewById(R.id.shuqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            } else if (prescribeTakeWay.getUsageTime().equals("晨起")) {
                findViewById(R.id.chengqi_tv).setBackgroundResource(R.drawable.bg_check_yello);
            }
        }
        // Final refresh once the widgets reflect the take-way.
        showMoneyInfo();
    }


    /**
     * Turns all five take-time boxes white, so at most one is yellow after a click selects a new
     * one.
     */
    private void uncheckUsageTimes() {
        findViewById(R.id.fanqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.kongfu_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.shuqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.chengqi_tv).setBackgroundResource(R.drawable.bg_check_white);
    }

    /**
     * Called through the click listeners that the binding class attaches. Take-time boxes act as a
     * single choice: all are cleared, the clicked one turns yellow, and its own label text becomes
     * the usage time.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDocAdvice:
                // Uses docAdvice as it stands at click time, so the choices follow the last decoct
                // selection.
                BottomMenuPopup bop = new BottomMenuPopup(mContext, docAdvice, "");
                bop.setOnSelectValueListener(new BottomMenuPopup.OnSelectValueListener() {
                    @Override
                    public void getSelectValue(String data) {
                        tvDocAdvice.setText(data);
                        prescribeTakeWay.setDocAdvice(data);
                        showMoneyInfo();
                    }
                });
                bop.showPopupWindow();
                break;

            case R.id.tv_contraindications:
                getAvoidList();
                break;
            case R.id.fanqian_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
            case R.id.fanhouqian_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
            case R.id.kongfu_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
            case R.id.shuqian_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
            case R.id.chengqi_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
        }
    }


    /**
     * Loads taboo options once and caches them. '无' is added before the request; a failed request
     * shows its message and empties the list, so the next call asks again.
     */
    private void getAvoidList() {
        // Adding '无' before the request makes the list non-empty, so a second call while the
        // request is still pending opens the popup with only '无' and does not send another
        // request.
        if (avoidList.size() == 0) {
            avoidList.add(new TabooBean("无", false));
            HttpManager.getInstance().getUrlService().getDrugsAvoidList()
                    .compose(RxSchedulers.<BaseResponse<List<Map<String, String>>>>io_main())
                    .subscribe(new RxSubscriber<BaseResponse<List<Map<String, String>>>>(mContext) {

                        @Override
                        public void onSuccess(BaseResponse<List<Map<String, String>>> listBaseResponse) {

                            // Each row gives its "avoidName", and each option starts unchecked;
                            // the popup opens only after all rows are added.
                            for (Map<String, String> item : listBaseResponse.getData()) {
                                TabooBean taboo = new TabooBean(item.get("avoidName"), false);
                                avoidList.add(taboo);
                            }
                            popup.showPopup(avoidList, selectList);
                        }
                        @Override
                        public void onError(String msg) {
                            Log.e("tag", msg);
                            avoidList.clear();
                            ToastUtil.makeToast(getContext(), msg);
                        }

                    });
        } else {
            popup.showPopup(avoidList, selectList);
        }
    }


    /**
     * Does nothing without a listener. It shows the price only when count > 0, an advice is set
     * and, for oral use, a take time is chosen; any gap calls hideMoneyInfo. Drug price is the
     * per-unit prescription price times the count, e.g. 12.5 × 7 = 87.5.
     */
    public void showMoneyInfo() {
        if (onShowMoneyInfoListener == null) return;
        if (prescribeTakeWay.getMedicineCount() > 0) {
            if (EmptyUtil.isEmpty(prescribeTakeWay.getDocAdvice())) {
                onShowMoneyInfoListener.hideMoneyInfo();
            } else {
                if (prescribeTakeWay.getUsageMode().equals("内服") && EmptyUtil.isEmpty(prescribeTakeWay.getUsageTime())) {
                    onShowMoneyInfoListener.hideMoneyInfo();
                } else {
                    prescribeTakeWay.setMakePrice(MakePrice);
                    prescribeTakeWay.setDrugsPrice(prescription.getPrescriptionPrice() * prescribeTakeWay.getMedicineCount());
                    onShowMoneyInfoListener.showMoneyInfo(prescribeTakeWay);
                }
            }
        } else {
            onShowMoneyInfoListener.hideMoneyInfo();
        }
    }

    /**
     * showMoneyInfo receives the shared prescribeTakeWay reference itself, with make and drug
     * prices already filled in.
     */
    public interface OnShowMoneyInfoListener {
        void showMoneyInfo(PrescribeTakeWay prescribeTakeWay);

        void hideMoneyInfo();
    }

    private OnShowMoneyInfoListener onShowMoneyInfoListener;

    public void setOnShowMoneyInfoListener(OnShowMoneyInfoListener onShowMoneyInfoListener) {
        this.onShowMoneyInfoListener = onShowMoneyInfoListener;
    }

    public interface OnShowTabooListener {
        void showTaboo(boolean ischeck);
    }
}
