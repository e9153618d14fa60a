/*
 * Collects the usage details of a large honey pill prescription (stored type "大蜜丸") and keeps them
 * in one PrescribeTakeWay. The details are pill size from three radio buttons, a portion count
 * that may not fall below a minimum, times per day, pills per dose, a usage time, taboos chosen in
 * a popup, and free-text advice and remark. The host calls getTotalKe to give the total herb
 * weight and unit price, then setDiagnose, which assigns the PrescribeTakeWay and prescription
 * that every listener and showMoneyInfo read, so it must run before any input is handled. The
 * minimum count is the number of portions needed to reach InitUtil grams, and the making fee is
 * charged per started 100 grams. After each change, showMoneyInfo either hides the price or hands
 * the filled PrescribeTakeWay to the registered OnShowMoneyInfoListener.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.calderio.qbzy.view.popup.DiseaseListPopup;
import com.calderio.qbzy.view.popup.SelectTabooPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pricing state lives in Ke, unitePrice and MakePrice: getTotalKe and getMakePrice update these
 * fields, and showMoneyInfo reads them.
 */
public class BigPillView extends RelativeLayout {


    /**
     * The text of this field and tvAdviceTake is stored with a "次" or "丸" suffix by their
     * watchers, so free values beyond the three preset buttons are allowed.
     */
    EditText tvDayTake;

    EditText tvAdviceTake;

    EditText etDoctoravoid;
    TextView tvContraindications;

    EditText etAmount;

    EditText etOrderRemark;

    /**
     * The checked button decides the stored specification, one of "3克", "6克" or "9克".
     */
    RadioGroup RgPillMode;
    RadioButton RbPillOne;

    RadioButton RbPillTow;

    RadioButton RbPillThere;

    /**
     * The tip row is shown while the count has been raised to, or sits at, the minimum from
     * calculation().
     */
    LinearLayout llFuTip;

    TextView tvFuTip;

    /**
     * DoctorAdvice receives the taboo names joined by the popup listener, while getDoctorAvoid
     * reads the same text back from tvContraindications.
     */
    String DoctorAdvice = "";
    String DoctorAvoid = "";
    String OrderRemarks = "";

    /**
     * selectList holds the taboos picked last time and is handed back to the popup so it can show
     * them. avoidList caches the options after the first load, with "无" first.
     */
    private List<TabooBean> selectList = new ArrayList<>();
    private List<TabooBean> avoidList = new ArrayList<>();

    private Prescription prescription;
    private PrescribeTakeWay prescribeTakeWay;

    private double Ke = 0;//总药材重量
    private double MakePrice = 0;//制作费
    private double InitUtil = 500;//最小单位

    private Context mContext;

    private SelectTabooPopup popup;
    private DiseaseListPopup diseaseListPopup;
    public BigPillView(Context context) {
        this(context,null);
    }
    /**
     * The one-argument constructor forwards here with no attributes.
     */
    public BigPillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_mi_wan, this, true);
        // Binding runs before initView, so the lambda that initOrderFlag sets on
        // tv_contraindications replaces the click listener bound here for that view. Both paths
        // call getAvoidList, so a tap behaves the same either way.
        ButterKnife.bind(this, view);
        initView();
    }
    /**
     * Registers the watchers and the pill-size listener. They all write into prescribeTakeWay,
     * which stays null until setDiagnose assigns it.
     */
    private void initView(){
        initOrderFlag();
        ((TextView)findViewById(R.id.unit_tip)).setText("丸");
        // Only the three known radio IDs change the specification. Any other ID, such as -1 when
        // the group is cleared, leaves the stored value as it is.
        RgPillMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pill_one:
                        prescribeTakeWay.setSpecification("3克");
                        break;
                    case R.id.rb_pill_tow:
                        prescribeTakeWay.setSpecification("6克");
                        break;
                    case R.id.rb_pill_there:
                        prescribeTakeWay.setSpecification("9克");
                        break;
                }
            }
        });
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("", "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ke below InitUtil means a single portion is short of the minimum weight, so the
                // tip names the raised count; for example, Ke 120 reports 5. The greater-than
                // branch below hides the tip again, so it stays up only when the count is empty,
                // raised or equal to the minimum.
                if (Ke < InitUtil) {
                    llFuTip.setVisibility(VISIBLE);
                    tvFuTip.setText("原有药材不足" + InitUtil + "g,已自动添加付数至" + calculation() + "付");
                } else if (llFuTip.getVisibility() == VISIBLE) {
                    llFuTip.setVisibility(GONE);
                }

                // Empty text stores a count of 0 instead of parsing, and the price below is still
                // recomputed with that 0.
                if (s.toString().equals("")) {
                    ToastUtil.makeToast(getContext(), "付数不能为空");
                    prescribeTakeWay.setMedicineCount(0);
                } else if (Integer.parseInt(s.toString().trim()) < calculation()) {
                    // Calling setText here runs this watcher again with the corrected text. On
                    // that second pass the value equals calculation(), so the equal branch stores
                    // the minimum and the recursion stops.
                    etAmount.setText("" + calculation());
                    prescribeTakeWay.setMedicineCount(calculation());
                } else if (Integer.parseInt(s.toString().trim()) > calculation()) {
                    if (llFuTip.getVisibility() == VISIBLE) {
                        llFuTip.setVisibility(GONE);
                    }
                    prescribeTakeWay.setMedicineCount(calculation());
                    prescribeTakeWay.setMedicineCount(Integer.parseInt(s.toString().trim()));
                } else {
                    prescribeTakeWay.setMedicineCount(calculation());
                }
                // The make price must be recomputed before showMoneyInfo, which copies MakePrice
                // into prescribeTakeWay.
                getMakePrice();
                showMoneyInfo();
            }
        });

        tvDayTake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString().trim();
                // A value equal to one of the three day button labels lights that button, and
                // anything else whites out all three. Either way the text plus "次" is stored, so
                // "4" becomes "4次".
                if (num.equals(((TextView) findViewById(R.id.day_one)).getText())) {
                    findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_yello);
                    prescribeTakeWay.setDayTake(num + "次");

                } else if (num.equals(((TextView) findViewById(R.id.day_towe)).getText())) {
                    findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_yello);
                    prescribeTakeWay.setDayTake(num + "次");

                } else if (num.equals(((TextView) findViewById(R.id.day_there)).getText())) {
                    findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_yello);
                    prescribeTakeWay.setDayTake(num + "次");

                } else {
                    findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_white);

                    prescribeTakeWay.setDayTake(num + "次");
                }
                showMoneyInfo();
            }
        });

        tvAdviceTake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString().trim();
                // Same matching as the day field, but against the ci_num buttons, storing the text
                // with "丸", so "2" becomes "2丸".
                if (num.equals(((TextView) findViewById(R.id.ci_num_one)).getText())) {
                    findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_yello);
                    prescribeTakeWay.setAdviceTake(num + "丸");

                } else if (num.equals(((TextView) findViewById(R.id.ci_num_tow)).getText())) {
                    findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_yello);
                    prescribeTakeWay.setAdviceTake(num + "丸");

                } else if (num.equals(((TextView) findViewById(R.id.ci_num_there)).getText())) {
                    findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_yello);
                    prescribeTakeWay.setAdviceTake(num + "丸");

                } else {
                    findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_white);

                    prescribeTakeWay.setAdviceTake(num + "丸");
                }
                showMoneyInfo();
            }
        });

    }
    /**
     * Wires the taboo selection and the two free-text fields. The popup is created once here and
     * reused by every getAvoidList call.
     */
    private void initOrderFlag() {
        findViewById(R.id.tv_contraindications).setOnClickListener(v -> {
            getAvoidList();
        });

        popup = new SelectTabooPopup(mContext);
        // The list from the popup replaces selectList, so the next showPopup receives the new
        // selection.
        popup.setOnSelectValueListener(list -> {
            selectList = list;
            // Joins the chosen texts with "、" and then drops the trailing separator, so A and B
            // give "A、B、" and then "A、B". An empty list gives an empty string.
            StringBuilder stringBuilder = new StringBuilder();
            for (TabooBean bean : selectList) {
                stringBuilder.append(bean.getText()).append("、");
            }
            if (stringBuilder.toString().endsWith("、")){
                stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("、"));
            }
            DoctorAdvice = stringBuilder.toString();
            tvContraindications.setText(stringBuilder.toString());
            showMoneyInfo();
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
                // Only non-blank text refreshes the price info; clearing the field does not
                // trigger a refresh.
                if (s.toString().trim().length() > 0) {
                    showMoneyInfo();
                }
            }
        });

        etOrderRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // As with the advice field, blank text skips the refresh.
                if (s.toString().trim().length() > 0) {
                    showMoneyInfo();
                }
            }
        });
    }

    //获取备注
    public String getPrescribingRemark(){
        // Text of only blanks counts as empty, but non-blank text is returned untrimmed, keeping
        // its surrounding spaces.
        if (etOrderRemark.getText().toString().trim().length()>0){
            return etOrderRemark.getText().toString();
        }
        return "";
    }

    //获取医嘱
    public String getDoctorAdvice(){
        // Reads the etDoctoravoid field, with the same blank rule as getPrescribingRemark.
        if (etDoctoravoid.getText().toString().trim().length()>0){
            return etDoctoravoid.getText().toString();
        }
        return "";
    }

    //获取禁忌
    public String getDoctorAvoid(){
        // Returns whatever tvContraindications shows, which the popup listener sets to the joined
        // taboo names.
        return tvContraindications.getText().toString();
    }

    public void setDiagnose(DiagnoseBean diagnoseBean){
        // The prescription supplies the per-portion price that showMoneyInfo multiplies by the
        // count.
        prescription = diagnoseBean.getPrescription();
        Log.d("setDiagnose",prescription.toString());

        // A saved take-way is reused only when its type matches this view. Otherwise a fresh one
        // is built with the minimum count from calculation() and the second usage-time option
        // preselected.
        if (diagnoseBean.getPrescribeTakeWay() != null && diagnoseBean.getPrescribeTakeWay().getMedicineType().equals("大蜜丸")){
            prescribeTakeWay = diagnoseBean.getPrescribeTakeWay();
        }else{
            prescribeTakeWay = new PrescribeTakeWay("大蜜丸");
            prescribeTakeWay.setMedicineCount(calculation());
            findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            prescribeTakeWay.setUsageTime((String) ((TextView) findViewById(R.id.fanhouqian_tv)).getText());

        }

        // Setting the amount here fires its watcher, which may raise the count to calculation()
        // and recompute the make price.
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getMedicineCount())) {
            etAmount.setText("" + prescribeTakeWay.getMedicineCount());
        }
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getSpecification())) {
            // These checks compare against the "克" suffix that the radio listener stores.
            if (prescribeTakeWay.getSpecification().equals("3克")){
                // check() fires the group listener, which stores the same specification again.
                RgPillMode.check(R.id.rb_pill_one);
            } else if (prescribeTakeWay.getSpecification().equals("6克")) {
                RgPillMode.check(R.id.rb_pill_tow);
            }else if (prescribeTakeWay.getSpecification().equals("9克")) {
                RgPillMode.check(R.id.rb_pill_there);
            }

        }

        // This only highlights the saved usage time; no button is whited out first, and a value
        // outside these five labels lights none.
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getUsageTime())) {
            if (prescribeTakeWay.getUsageTime().equals("饭前半小时")) {
                findViewById(R.id.fanqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            } else if(prescribeTakeWay.getUsageTime().equals("饭后半小时")){
                findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            }else if(prescribeTakeWay.getUsageTime().equals("空腹")){
                findViewById(R.id.kongfu_tv).setBackgroundResource(R.drawable.bg_check_yello);
            }else if(prescribeTakeWay.getUsageTime().equals("睡前")){
                findViewById(R.id.shuqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            }else if(prescribeTakeWay.getUsageTime().equals("晨起")){
                findViewById(R.id.chengqi_tv).setBackgroundResource(R.drawable.bg_check_yello);
            }
        }
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getDayTake())){
            // getDayTake is matched here against the day buttons and tvDayTake, and
            // getAdviceTake further down against the ci_num buttons and tvAdviceTake, each in the
            // suffixed form its watcher stores. Setting those texts fires the watchers, which
            // store the same value again.
            if (prescribeTakeWay.getDayTake().equals("1次")) {
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("1");
            } else if(prescribeTakeWay.getDayTake().equals("2次")){
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("2");
            }else if(prescribeTakeWay.getDayTake().equals("3次")){
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("3");
            } else {
                // A day count other than 1 to 3 is shown as its number with "次" removed, so "4次"
                // shows 4.
                tvDayTake.setText(prescribeTakeWay.getDayTake().replace("次", ""));
            }

        }
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getAdviceTake())){
            if (prescribeTakeWay.getAdviceTake().equals("1丸")) {
                findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("1");
            } else if(prescribeTakeWay.getAdviceTake().equals("2丸")){
                findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("2");
            }else if(prescribeTakeWay.getAdviceTake().equals("3丸")){
                findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("3");
            } else {
                // Likewise a dose other than 1 to 3 is shown without "丸", so "5丸" shows 5.
                tvAdviceTake.setText(prescribeTakeWay.getAdviceTake().replace("丸", ""));
            }

        }

        // A restored count is kept unless it is below the minimum from calculation(). This must
        // run after prescribeTakeWay is assigned, because setting the text fires the amount
        // watcher, which writes into prescribeTakeWay.
        etAmount.setText(""+Math.max(calculation(), prescribeTakeWay.getMedicineCount()));
        // Stores the same maximum again after the watcher has run. For example, a minimum of 5
        // with a saved count of 3 shows and stores 5, while a saved 8 stays 8.
        prescribeTakeWay.setMedicineCount(Math.max(calculation(), prescribeTakeWay.getMedicineCount()));
        // While Ke is still 0, calculation() is 0, and no make price or money info is produced
        // here.
        if (calculation()>0){
            getMakePrice();
            showMoneyInfo();
        }
    }

    /**
     * Whites out all five usage-time buttons, so only the one highlighted afterwards stays lit.
     */
    private void uncheckUsageTimes() {
        findViewById(R.id.fanqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.kongfu_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.shuqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.chengqi_tv).setBackgroundResource(R.drawable.bg_check_white);
    }

    @OnClick({R.id.tv_contraindications, R.id.fanqian_tv, R.id.fanhouqian_tv, R.id.kongfu_tv, R.id.shuqian_tv, R.id.chengqi_tv,
            R.id.day_one, R.id.day_towe, R.id.day_there, R.id.ci_num_one, R.id.ci_num_tow, R.id.ci_num_there})
    public void onViewClicked(View view) {
        // Each usage-time tap stores the tapped button's label as the usage time and refreshes the
        // price. tv_contraindications opens the taboo list.
        switch (view.getId()) {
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
            // Day and dose buttons white out their group, light the tapped one and set the field
            // text. That setText fires the field's watcher, which stores the value and refreshes
            // the price, so the setDayTake or setAdviceTake after it writes the same string again.
            case R.id.day_one:
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("1");
                prescribeTakeWay.setDayTake("1次");
                break;
            case R.id.day_towe:
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("2");
                prescribeTakeWay.setDayTake("2次");
                break;
            case R.id.day_there:
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("3");
                prescribeTakeWay.setDayTake("3次");
                break;
            case R.id.ci_num_one:
                findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("1");
                prescribeTakeWay.setAdviceTake("1丸");
                break;
            case R.id.ci_num_tow:
                findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("2");
                prescribeTakeWay.setAdviceTake("2丸");
                break;
            case R.id.ci_num_there:
                findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("3");
                prescribeTakeWay.setAdviceTake("3丸");
                break;
        }
    }

    private void getAvoidList() {
        // The "无" entry both marks the list as loaded and guards against a second request on a
        // repeated tap. If the request fails, the list is emptied again, so the next tap retries.
        if (avoidList.size() == 0) {
            avoidList.add(new TabooBean("无", false));
            HttpManager.getInstance().getUrlService().getDrugsAvoidList().compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<BaseResponse<List<Map<String, String>>>>(mContext) {
                        @Override
                        public void onSuccess(BaseResponse<List<Map<String, String>>> response) {
                            // Each returned map adds one option named by its "avoidName" entry
                            // after "无". The popup opens only once loading succeeds.
                            for (Map<String, String> map : response.getData()) {
                                avoidList.add(new TabooBean(map.get("avoidName"), false));
                            }
                            popup.showPopup(avoidList, selectList);
                        }

                        @Override
                        public void onError(String message) {
                            avoidList.clear();
                            ToastUtil.makeToast(mContext, message);
                        }
                    });
        } else {
            // Later taps reuse the cached options without a new request.
            popup.showPopup(avoidList, selectList);
        }
    }

    public void showMoneyInfo(){
        // Without a listener nothing is computed or copied into prescribeTakeWay.
        if (onShowMoneyInfoListener==null) return;

        // Specification, times per day and usage time must all be non-empty before a price is
        // shown; pills per dose and the count are not checked.
        if (EmptyUtil.isEmpty(prescribeTakeWay.getSpecification())){
             onShowMoneyInfoListener.hideMoneyInfo();
            return;
        }
        if (EmptyUtil.isEmpty(prescribeTakeWay.getDayTake())){
            onShowMoneyInfoListener.hideMoneyInfo();
            return;
        }
        if (EmptyUtil.isEmpty(prescribeTakeWay.getUsageTime())){
            onShowMoneyInfoListener.hideMoneyInfo();
            return;
        }

        // MakePrice is the value from the last getMakePrice call, so the amount watcher and
        // setDiagnose refresh it before calling here.
        prescribeTakeWay.setMakePrice(MakePrice);
        // The drugs price is the prescription price times the count; for example, 30 times 5
        // portions gives 150.
        prescribeTakeWay.setDrugsPrice(prescription.getPrescriptionPrice() * prescribeTakeWay.getMedicineCount());
        onShowMoneyInfoListener.showMoneyInfo(prescribeTakeWay);
    }

    /**
     * Receives the filled take-way when all required choices are made, or a hide call when any of
     * them is missing.
     */
    public interface OnShowMoneyInfoListener{
        void showMoneyInfo(PrescribeTakeWay prescribeTakeWay);
        void hideMoneyInfo();
    }

    //获取药材总剂量
    public void getTotalKe(double total,double price,double processingFee){
        // Stores the total herb weight used by calculation and getMakePrice. A price of zero or
        // below keeps the previous unit price. The count and price change only on the next amount
        // edit or setDiagnose call.
        Ke = total;
        if (price>0){
            unitePrice = price;
        }
    }
    //根据总剂量计算出需要计算的付数
    private int calculation(){
        // Returns the fewest portions whose combined weight reaches InitUtil, which is 500 / Ke
        // rounded up. For example, Ke 120 gives 4.17 and so 5, and any Ke of 500 or more gives 1.
        int result;
        if (Ke != 0) {//Ke为0时无法计算付数
            result = (int)Math.ceil(InitUtil / Ke);
        } else {
            result = 0;
            Log.e("", "药材重量错误");
        }
        return result;
    }
    /**
     * Price per started 100 g of herbs, 10 unless getTotalKe passes a positive price.
     */
    private double unitePrice = 10;
    public void getMakePrice(){
        // Weight is per-portion herb weight times the count, charged per started 100 g. For
        // example, Ke 130 with 4 portions is 520 g, which rounds up to 6 blocks, so 60 at the
        // default price.
        double weight = Ke * prescribeTakeWay.getMedicineCount();
        MakePrice = Math.ceil(weight/100)*unitePrice;
    }

    /**
     * Null until setOnShowMoneyInfoListener runs, in which case showMoneyInfo returns at once.
     */
    private OnShowMoneyInfoListener onShowMoneyInfoListener;

    public void setOnShowMoneyInfoListener(OnShowMoneyInfoListener onShowMoneyInfoListener){
        this.onShowMoneyInfoListener = onShowMoneyInfoListener;
    }

    public interface OnShowTabooListener{
        void showTaboo(boolean isCanTaboo);
    }

}
