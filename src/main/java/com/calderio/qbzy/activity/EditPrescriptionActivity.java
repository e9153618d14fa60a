/*
 * Edits a herbal prescription. It loads a starting drug list, shows it in a sectioned list and
 * keeps running weight and price totals. The list can be passed in, fetched by id, imported from
 * another screen or started empty. Startup must run in order: init wires the views and popups,
 * getDoctorFloat fetches the hospital markup, and only its success calls initView, which picks the
 * source and calls addDrugs to rebuild medicineList. medicineList is the same list SectionAdapter
 * shows, so addDrugs and the drug-search popup both write rows straight into what the adapter
 * displays. Submitting hands the checked rows to PrescribingActivity through the static
 * App.prescriptioner, while saving posts them as JSON to the server.
 */
package com.calderio.qbzy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.qbzy.App;
import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.SectionAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.DoctorBean;
import com.calderio.qbzy.bean.DrugsBean;
import com.calderio.qbzy.bean.DrugsUseBean;
import com.calderio.qbzy.bean.Medicine;
import com.calderio.qbzy.bean.Prescription;
import com.calderio.qbzy.bean.substitute;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.https.RxSubscriberA;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.KeyboardUtil;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.util.SizeUtil;
import com.calderio.qbzy.util.ToastUtil;
import com.calderio.qbzy.view.RecycleViewDivider;
import com.calderio.qbzy.view.popup.ConfirmPopup;
import com.calderio.qbzy.view.popup.DoctorsDetailsPopup;
import com.calderio.qbzy.view.popup.DrugsListPopup;
import com.calderio.qbzy.view.popup.ImportPrescriptionPopup;
import com.calderio.qbzy.view.popup.LoadingPopup;
import com.calderio.qbzy.view.popup.MedicationConfirmPopup;
import com.calderio.qbzy.view.popup.MultiplePopup;
import com.calderio.qbzy.view.popup.SavePrescriptionPopup;
import com.calderio.qbzy.view.popup.SelectDecoctWayPopup;
import com.calderio.qbzy.view.popup.SelectValesPopup;
import com.calderio.qbzy.view.popup.ShiftDrugsPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 处方编辑
 * 如果处方来源有已有处方放入,或者处方簿导入,口服贴处方导入.就不为空
 */

public class EditPrescriptionActivity extends BaseActivity {


    @BindView(R.id.tv_save_prescription)
    TextView tvSavePrescription;
    @BindView(R.id.tv_prescription)
    TextView tvPrescription;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.basic_recycler_view)
    RecyclerView basicRecyclerView;
    /**
     * Markup percentage input; each non-blank edit is parsed into upwardPercent by the watcher
     * installed in init.
     */
    @BindView(R.id.et_go_up)
    EditText etGoUp;
    @BindView(R.id.tv_import_prescription)
    TextView tvImportPrescription;
    @BindView(R.id.tv_fifteen)
    TextView tvFifteen;
    @BindView(R.id.tv_thirty)
    TextView tvThirty;
    @BindView(R.id.tv_fifty)
    TextView tvFifty;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Drug search box; it stays hidden behind tvClickAddDrugs until tapped or reopened by the
     * keyboard's done action, and hides again when it loses focus.
     */
    @BindView(R.id.et_drugs_name)
    EditText etDrugsName;
    @BindView(R.id.tv_click_add_drugs)
    TextView tvClickAddDrugs;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Working prescription; it is the object filled and handed on at submit, is set to null by the
     * clear action, and gets a fresh instance when initView later takes its blank branch.
     */
    private Prescription prescription;
    /**
     * 来源处方id,就获取详情.判断他是否为空
     */
    private String prescriptionId;
    /**
     * Boil-type choices shown by selectValuesPopup, appended by initPopup.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Rows of the source prescription; addDrugs splits them into three sections by type 0, 1 and
     * 2.
     */
    private List<DrugsUseBean> drugsUseList = new ArrayList<>();
    /**
     * Drugs picked from the search popup in this session; they are kept apart from drugsUseList so
     * addDrugs can re-append them after the source list is reloaded.
     */
    private List<DrugsUseBean> addDrugsUseList = new ArrayList<>();
    private DrugsListPopup drugsListPopup;
    private MedicationConfirmPopup medicationConfirmPopup;
    private ImportPrescriptionPopup importPrescriptionPopup;
    private SelectValesPopup selectValuesPopup;
    private DoctorsDetailsPopup introPrescriptionPopup;
    private SavePrescriptionPopup savePrescriptionPopup;
    private ShiftDrugsPopup shiftDrugsPopup;
    /**
     * Adapter position of the row whose substitute list is open; the substitute popup's callback
     * writes the chosen drug into the row at this position.
     */
    private int shiftPos;
    DrugsUseBean drugsUseBean;
    /**
     * Sum of weight times unit price over the counted rows, with no dose multiplier or markup
     * applied.
     */
    private double prescriptionPrice = 0;
    /**
     * Sum of the weights of the counted rows, shown in the weight label.
     */
    private double prescriptionWeight = 0;
    private double totalPrice = 0;
    /**
     * Backing list of the adapter: section headers, whose t is null, interleaved with drug rows.
     */
    List<Medicine> medicineList = new ArrayList<>();
    private LoadingPopup loadingPopup;
    /**
     * Shared by the three import screens; onActivityResult uses the result code to tell which kind
     * of data came back.
     */
    private static final int IMPORT_PRESCRIPTION_REQUESTCODE = 100;
    MultiplePopup multiplePopup;
    /**
     * Markup percentage, first taken from the hospital record and afterwards from etGoUp.
     */
    private int upwardPercent = 0;
    private boolean isAdd = false;

    private SectionAdapter sectionAdapter;

    /**
     * Either argument may be empty; initView prefers the parcelable prescription, then the id, and
     * otherwise starts a blank prescription.
     */
    public static void actionStart(Context context, Prescription prescription, String prescriptionId) {
        Intent intent = new Intent(context, EditPrescriptionActivity.class);
        intent.putExtra("prescription", prescription);
        intent.putExtra("prescriptionId", prescriptionId);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_edit_prescription;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // getStringExtra returns null when the id extra is absent; initView decides how to treat
        // either value.
        prescription = getIntent().getParcelableExtra("prescription");
        prescriptionId = getIntent().getStringExtra("prescriptionId");
        tvTitle.setText("编辑药方");
        TextView tv_right_text = findViewById(R.id.tv_right_text);
        tv_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear action does something only when either list has rows; it then empties
                // both and rebuilds the screen through initViewEmpty.
                if (drugsUseList.size() <= 0 && addDrugsUseList.size() <= 0) {
                    ToastUtil.makeToast(getBaseContext(), "没有药方,不需要清空");
                } else {
                    drugsUseList.clear();
                    addDrugsUseList.clear();
                    initViewEmpty();
                }
            }
        });
        // The popups and the adapter must exist before getDoctorFloat's callback runs initView and
        // addDrugs, so these three calls keep this order.
        initPopup();//初始化弹窗
        initRecyclerView();//列表
        getDoctorFloat();//获取医院加成比例
        etDrugsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text sends no search. The untrimmed text is passed on, so a
                // leading or trailing space fails both patterns in getDrugsList and no request is
                // made.
                if (s.toString().trim().length() > 0) {
                    getDrugsList(s.toString());
                }
            }
        });
        etDrugsName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus swaps the search box back to the tap-to-add label.
                if (!hasFocus) {
                    etDrugsName.setVisibility(View.GONE);
                    tvClickAddDrugs.setVisibility(View.VISIBLE);
                }
            }
        });
        etGoUp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The untrimmed text goes to Integer.parseInt, so it must be a plain integer such
                // as 15; the value is stored in upwardPercent and then the price label is
                // refreshed.
                if (s.toString().trim().length() > 0) {
                    upwardPercent = Integer.parseInt(s.toString());
                    priceGoUp();
                }
            }
        });
    }

    /**
     * Resets the session numbering and the source, then repeats the setup steps of init. With
     * prescription null and prescriptionId empty, the initView call reached through getDoctorFloat
     * takes the blank-prescription branch.
     */
    private void initViewEmpty() {
        number = 0;
        prescription = null;
        prescriptionId = "";
        // Popups and the adapter are created again here, so later callbacks talk to these new
        // instances.
        initPopup();//初始化弹窗
        initRecyclerView();//列表
        getDoctorFloat();//获取医院加成比例
        etDrugsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    getDrugsList(s.toString());
                }
            }
        });
        etDrugsName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    etDrugsName.setVisibility(View.GONE);
                    tvClickAddDrugs.setVisibility(View.VISIBLE);
                }
            }
        });
        etGoUp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    upwardPercent = Integer.parseInt(s.toString());
                    priceGoUp();
                }
            }
        });
    }

    /**
     * Creates every popup and attaches its callbacks; it runs again after a clear, replacing the
     * previous popup instances.
     */
    public void initPopup() {
        loadingPopup = new LoadingPopup(mContext);
        selectValuesPopup = new SelectValesPopup(mContext, SizeUtil.dp2px(mContext, 67));
        list.add("兑入");
        list.add("后下");
        list.add("无");
        selectValuesPopup.setList(list);
        // Picking a boil-type value here only closes the popup; nothing is written to a row.
        selectValuesPopup.setOnItemClickListener(new SelectValesPopup.OnItemClickListener() {
            @Override
            public void onItemClickListener(String value, int pos) {
                selectValuesPopup.hidePopup();
            }
        });
        savePrescriptionPopup = new SavePrescriptionPopup(mContext);
        savePrescriptionPopup.setOnItemClickListener(new SavePrescriptionPopup.OnItemClickListener() {
            @Override
            public void onItemClickListener(String prescriptionName) {
                // A blank name stops the save with a message; otherwise the name goes to
                // savePrescription.
                if (EmptyUtil.isEmpty(prescriptionName)) {
                    showToast("名称不能为空");
                } else {
                    savePrescription(prescriptionName);
                }
            }
        });
        // Each import option opens its source screen for a result with the same request code and
        // the extra import set to true; onActivityResult reads the reply.
        importPrescriptionPopup = new ImportPrescriptionPopup(mContext);
        importPrescriptionPopup.setOnTextClickListener(new ImportPrescriptionPopup.OnTextClickListener() {
            @Override
            public void startUsedPrescriptionActivity() {
                importPrescriptionPopup.dismiss();
                Intent intent = new Intent(mContext, UsedPrescribingActivity.class);
                intent.putExtra("import", true);
                startActivityForResult(intent, IMPORT_PRESCRIPTION_REQUESTCODE);
            }

            @Override
            public void startPrescriptionBookActivity() {
                importPrescriptionPopup.dismiss();
                Intent intent = new Intent(mContext, PrescriptionBookActivity.class);
                intent.putExtra("import", true);
                startActivityForResult(intent, IMPORT_PRESCRIPTION_REQUESTCODE);
            }

            @Override
            public void startOralPasteActivity() {
                importPrescriptionPopup.dismiss();
                Intent intent = new Intent(mContext, PastePrescriptionBookActivity.class);
                intent.putExtra("import", true);
                startActivityForResult(intent, IMPORT_PRESCRIPTION_REQUESTCODE);
            }
        });
        drugsListPopup = new DrugsListPopup(mContext);
        // A picked search result is appended straight to the shared medicineList and numbered by
        // the session counter, without going through addDrugs; totals are not recomputed here.
        drugsListPopup.setOnItemClickListener(new DrugsListPopup.OnItemClickListener() {
            @Override
            public void OnItemClickListener(DrugsUseBean drugsUseBean) {
                drugsListPopup.hidePopup();
                addDrugsUseList.add(drugsUseBean);
                // number counts picks since the last clear, so the first pick gets 1 however many
                // type 2 rows the source already had.
                number++;
                drugsUseBean.setNo(number);
                medicineList.add(new Medicine(drugsUseBean));
                sectionAdapter.notifyDataSetChanged();
                // The new row is at the bottom, so the view scrolls there to show it.
                scrollToEnd();
            }
        });
        shiftDrugsPopup = new ShiftDrugsPopup(mContext);
        shiftDrugsPopup.setOnItemClickListener(new ShiftDrugsPopup.OnItemClickListener() {
            @Override
            public void OnItemClickListener(substitute.RowsBean substituteDrug) {
                // The placeholder row that shiftDrugsList builds when no substitutes exist only
                // closes the popup.
                if (substituteDrug.getDrugsName().equals("暂无药材")) {
                    shiftDrugsPopup.hidePopup();
                } else {
                    // Overwrites the id, name, pinyin and unit price of the row at shiftPos in
                    // place. drugsId is set along with the nested id because savePrescription
                    // reads drugsId. The row is then checked, so its new price counts in the
                    // recomputed totals.
                    sectionAdapter.getData().get(shiftPos).t.getyDrugs().setId(substituteDrug.getId());
                    sectionAdapter.getData().get(shiftPos).t.setDrugsId(substituteDrug.getId());
                    sectionAdapter.getData().get(shiftPos).t.getyDrugs().setDrugsName(substituteDrug.getDrugsName());
                    sectionAdapter.getData().get(shiftPos).t.getyDrugs().setDrugsPinyin(substituteDrug.getDrugsPinyin());
                    sectionAdapter.getData().get(shiftPos).t.getyDrugs().setDrugsPrice(substituteDrug.getDrugsPrice());
                    sectionAdapter.getData().get(shiftPos).t.setChecked(true);
                    sectionAdapter.notifyDataSetChanged();
                    getTotalWeightAndPrice();
                    shiftDrugsPopup.hidePopup();
                }
            }
        });
        medicationConfirmPopup = new MedicationConfirmPopup(mContext);
        // The details popup shows the prescription intro fetched by getPrescriptionIntro.
        introPrescriptionPopup = new DoctorsDetailsPopup(mContext);
    }

    /**
     * Picks the starting drug list. A passed-in prescription is shown at once, and an id starts a
     * detail fetch whose callback calls addDrugs. Otherwise an empty prescription is created and
     * the import button is shown.
     */
    public void initView() {
        if (EmptyUtil.isNotEmpty(prescription)) {
            drugsUseList = prescription.getDrugsList();
            addDrugs();
        } else if (EmptyUtil.isNotEmpty(prescriptionId)) {
            getPrescriptionDetail();
        } else {
            prescription = new Prescription();
            prescription.setDrugsList(new ArrayList<DrugsUseBean>());
            tvImportPrescription.setVisibility(View.VISIBLE);
            addDrugs();
        }
    }

    /**
     * Rebuilds medicineList in section order from drugsUseList and addDrugsUseList and recomputes
     * the totals. Type 0 rows count only when their unit price is non-zero, type 1 rows are shown
     * unchecked and are not counted, and type 2 rows are always checked and counted.
     */
    public void addDrugs() {
        // Writing the saved percentage into etGoUp fires its watcher, which stores the value again
        // and refreshes the price label.
        if (upwardPercent > 0) {
            etGoUp.clearFocus();
            etGoUp.setText(String.valueOf(upwardPercent));
        }
        // The totals start from zero because every counted row is added back below.
        medicineList.clear();
        prescriptionPrice = 0;
        prescriptionWeight = 0;
        // The third argument is the section type of the header, matching the row types below it.
        medicineList.add(new Medicine(true, "基本处方", 0));
        int baseNo = 1;
        for (int j = 0; j < drugsUseList.size(); j++) {
            DrugsUseBean bean = drugsUseList.get(j);
            // Example: a type 0 row with weight "10" and unit price 0.5 adds 10 to the weight and
            // 5 to the price. With price 0 the row is unchecked and adds nothing, though its
            // weight is still copied for display.
            if (bean.getType() == 0) {
                bean.setNo(baseNo);
                baseNo++;
                if (bean.getyDrugs().getDrugsPrice() == 0) {
                    bean.setChecked(false);
                    if (EmptyUtil.isNotEmpty(bean.getDrugsWeight())) {
                        bean.getyDrugs().setDrugsWeight(Double.parseDouble(bean.getDrugsWeight()));
                    }
                } else {
                    bean.setChecked(true);
                    double weight = 0;
                    if (EmptyUtil.isNotEmpty(bean.getDrugsWeight())) {
                        weight = Double.parseDouble(bean.getDrugsWeight());
                    }
                    prescriptionWeight += weight;
                    prescriptionPrice += bean.getyDrugs().getDrugsPrice() * weight;
                    bean.getyDrugs().setDrugsWeight(weight);
                }
                medicineList.add(new Medicine(bean));
            }
        }
        // The adjustment header is added only before the first type 1 row, so a prescription
        // without type 1 rows shows no such section.
        boolean modifyHeaderAdded = false;
        int modifyNo = 1;
        for (int j = 0; j < drugsUseList.size(); j++) {
            DrugsUseBean bean = drugsUseList.get(j);
            if (bean.getType() == 1) {
                bean.setNo(modifyNo);
                bean.setChecked(false);
                modifyNo++;
                if (!modifyHeaderAdded) {
                    medicineList.add(new Medicine(true, "处方加减", 1));
                    modifyHeaderAdded = true;
                }
                double weight = 0;
                if (EmptyUtil.isNotEmpty(bean.getDrugsWeight())) {
                    weight = Double.parseDouble(bean.getDrugsWeight());
                }
                bean.getyDrugs().setDrugsWeight(weight);
                medicineList.add(new Medicine(bean));
            }
        }
        // The add-drugs header is always present, so together with the base header the adapter
        // list holds at least two entries; the size() > 2 checks in onViewClicked rely on this.
        medicineList.add(new Medicine(true, "添加药材", 2));
        int addNo = 1;
        for (int j = 0; j < drugsUseList.size(); j++) {
            DrugsUseBean bean = drugsUseList.get(j);
            if (bean.getType() == 2) {
                bean.setNo(addNo);
                bean.setChecked(true);
                addNo++;
                double weight = 0;
                if (EmptyUtil.isNotEmpty(bean.getDrugsWeight())) {
                    weight = Double.parseDouble(bean.getDrugsWeight());
                }
                prescriptionWeight += weight;
                prescriptionPrice += bean.getyDrugs().getDrugsPrice() * weight;
                bean.getyDrugs().setDrugsWeight(weight);
                bean.getyDrugs().setDrugsPrice(drugsUseList.get(j).getyDrugs().getDrugsPrice());
                medicineList.add(new Medicine(bean));
            }
        }
        // Drugs picked in this session continue the type 2 numbering from addNo. They are shown but
        // not added to the totals here; getTotalWeightAndPrice counts them once they are checked.
        for (int x = 0; x < addDrugsUseList.size(); x++) {
            DrugsUseBean bean = addDrugsUseList.get(x);
            bean.setNo(addNo);
            addNo++;
            double weight = 0;
            if (EmptyUtil.isNotEmpty(bean.getDrugsWeight())) {
                weight = Double.parseDouble(bean.getDrugsWeight());
            }
            bean.getyDrugs().setDrugsWeight(weight);
            bean.getyDrugs().setDrugsPrice(addDrugsUseList.get(x).getyDrugs().getDrugsPrice());
            medicineList.add(new Medicine(bean));
        }
        // The adapter receives the same list object that medicineList names, so later appends by
        // the search popup land in the displayed data.
        sectionAdapter.setNewData(medicineList);
        // Both labels show the base totals, without dose multiplier or markup.
        tvPrescriptionPrice.setText(String.format(getResources().getString(R.string.price), prescriptionPrice));
        tvPrescriptionWeight.setText(String.format(getResources().getString(R.string.weight), prescriptionWeight));
    }

    @BindView(R.id.tv_prescription_weight)
    TextView tvPrescriptionWeight;
    @BindView(R.id.tv_prescription_price)
    TextView tvPrescriptionPrice;

    /**
     * Posting defers the scroll until the new row has been laid out, so it reaches the real
     * bottom.
     */
    private void scrollToEnd() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Builds a new SectionAdapter over medicineList each time it runs. Nested scrolling is off
     * because the list sits inside scrollView, which does the scrolling.
     */
    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        basicRecyclerView.addItemDecoration(
                new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.recyclerview_boder));
        basicRecyclerView.setLayoutManager(layoutManager);
        basicRecyclerView.setNestedScrollingEnabled(false);
        basicRecyclerView.setHasFixedSize(false);
        basicRecyclerView.setFocusable(false);
        sectionAdapter = new SectionAdapter(medicineList);
        basicRecyclerView.setAdapter(sectionAdapter);
        // A weight edit in any row triggers a full recompute of the totals. The keyboard's done
        // action reopens the search box for the next drug.
        sectionAdapter.setOnEditTextChangeListener(new SectionAdapter.OnEditTextChangeListener() {
            @Override
            public void onEditTextChangeListener() {
                getTotalWeightAndPrice();
            }

            @Override
            public void onActionDone() {
                tvClickAddDrugs.setVisibility(View.GONE);
                etDrugsName.setText("");
                etDrugsName.setVisibility(View.VISIBLE);
                KeyboardUtil.showSoftInput(etDrugsName);
            }
        });
        sectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Header rows carry a null t, so drugsBean is null when a header is tapped.
                final DrugsUseBean drugsBean = ((Medicine) baseQuickAdapter.getData().get(i)).t;
                switch (view.getId()) {
                    // The chosen boil type is written into the tapped row's bean and the list
                    // redrawn; totals are unaffected.
                    case R.id.rl_decoct_way:
                        KeyboardUtil.hideSoftInput(EditPrescriptionActivity.this);
                        final SelectDecoctWayPopup selectDecoctWayPopup = new SelectDecoctWayPopup(mContext);
                        selectDecoctWayPopup.setOnSelectValueListener(new SelectDecoctWayPopup.OnSelectValueListener() {
                            @Override
                            public void getSelectValue(String msg) {
                                selectDecoctWayPopup.dismiss();
                                drugsBean.setBoilType(msg);
                                sectionAdapter.notifyDataSetChanged();
                            }
                        });
                        selectDecoctWayPopup.showPopupWindow();
                        break;
                    // Both substitute controls store the row position before the network call,
                    // because the popup callback reads shiftPos later.
                    case R.id.iv_tihuan:
                        String drugsName = ((Medicine) baseQuickAdapter.getData().get(i)).t.getyDrugs().getDrugsName();
                        shiftPos = i;
                        shiftDrugsList(drugsName, view);
                        break;
                    case R.id.tv_tihan:
                        drugsName = ((Medicine) baseQuickAdapter.getData().get(i)).t.getyDrugs().getDrugsName();
                        shiftPos = i;
                        shiftDrugsList(drugsName, view);
                        break;
                    // Uses the working prescription's id; getPrescriptionIntro caches the text on
                    // the prescription after the first fetch.
                    case R.id.tv_detail:
                        getPrescriptionIntro(prescription.getId());
                        break;
                    // Toggling a row's check state changes whether it counts, so the totals are
                    // recomputed.
                    case R.id.checkbox:
                        if (drugsBean != null) {
                            ((Medicine) baseQuickAdapter.getData().get(i)).t.setChecked(!drugsBean.isChecked());
                            sectionAdapter.notifyDataSetChanged();
                            getTotalWeightAndPrice();
                        }
                        break;
                    // The multiplier popup starts from the weight label's text with every g
                    // removed, so the remaining text must parse as a double.
                    case R.id.tv_multiple:
                        String data = tvPrescriptionWeight.getText().toString().replace("g", "");
                        multiplePopup(Double.parseDouble(data));
                        break;
                }
            }
        });
    }

    /**
     * Session counter for numbering drugs picked from search; only initViewEmpty resets it.
     */
    int number = 0;

    @OnClick({R.id.tv_click_add_drugs, R.id.tv_import_prescription, R.id.tv_save_prescription, R.id.tv_prescription,
            R.id.tv_fifteen, R.id.tv_thirty, R.id.tv_fifty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Shows the search box in place of the label and opens the keyboard on it.
            case R.id.tv_click_add_drugs:
                tvClickAddDrugs.setVisibility(View.GONE);
                etDrugsName.setText("");
                etDrugsName.setVisibility(View.VISIBLE);
                KeyboardUtil.showSoftInput(etDrugsName);
                break;
            case R.id.tv_import_prescription://导入处方
                importPrescriptionPopup.showPopupWindow();
                break;
            // The preset buttons only set the text; etGoUp's watcher then updates upwardPercent
            // and the label.
            case R.id.tv_fifteen:
                etGoUp.setText("15");
                break;
            case R.id.tv_thirty:
                etGoUp.setText("30");
                break;
            case R.id.tv_fifty:
                etGoUp.setText("50");
                break;
            case R.id.tv_prescription:
                // A size above the two fixed headers means at least one drug row is present.
                if (sectionAdapter.getData().size() > 2) {
                    prescription.setPrescriptionPrice(prescriptionPrice);
                    prescription.setUpwardPercent(upwardPercent);
                    prescription.setPrescriptionWeight(prescriptionWeight);
                    final List<DrugsUseBean> drugsUseBeanList = new ArrayList<>();
                    List<DrugsUseBean> medicamentList = new ArrayList<>();
                    // Only checked rows are validated and sent on. Each needs a positive weight,
                    // and the first one without it stops the submit with a message naming the
                    // drug.
                    for (Medicine medicine : sectionAdapter.getData()) {
                        if (!medicine.isHeader) {
                            DrugsUseBean drugsUseBean = medicine.t;
                            if (drugsUseBean.isChecked()) {
                                if (EmptyUtil.isEmpty(drugsUseBean.getyDrugs().getDrugsWeight()) || drugsUseBean.getyDrugs().getDrugsWeight() <= 0) {
                                    showToast("请输入" + drugsUseBean.getyDrugs().getDrugsName() + "的数量");
                                    return;
                                } else {
                                    drugsUseBeanList.add(drugsUseBean);
                                    // Rows whose weight times the dose count exceeds maxNum are
                                    // collected for confirmation; for example maxNum "30", weight
                                    // "12" and times 3 give 36 > 30, so the row is flagged.
                                    if (!TextUtils.isEmpty(drugsUseBean.getyDrugs().getMaxNum())) {
                                        double max = Double.parseDouble(drugsUseBean.getyDrugs().getMaxNum());
                                        double weight = Double.parseDouble(drugsUseBean.getDrugsWeight());
                                        int times = sectionAdapter.times;
                                        if (weight * times > max) {
                                            medicamentList.add(drugsUseBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // When any row is over its limit the user confirms first. The confirm callback
                    // passes the same data as the direct path, but only the direct path calls
                    // finish.
                    if (medicamentList.size() > 0) {
                        medicationConfirmPopup.setDrugsList(medicamentList);
                        medicationConfirmPopup.setOnItemClickListener(new ConfirmPopup.OnItemClickListener() {
                            @Override
                            public void onItemClickListener() {
                                Intent intent = new Intent(mContext, PrescribingActivity.class);
                                prescription.setDrugsList(drugsUseBeanList);
                                prescription.setPrescriptionDrugsCount(drugsUseBeanList.size());
                                prescription.setMedicamentTimes(sectionAdapter.times);
                                // PrescribingActivity gets the prescription through this static
                                // field rather than through the intent.
                                App.prescriptioner = prescription;
                                startActivity(intent);
                            }
                        });
                        medicationConfirmPopup.showPopupWindow();
                    } else {
                        Intent intent = new Intent(mContext, PrescribingActivity.class);
                        prescription.setDrugsList(drugsUseBeanList);
                        prescription.setPrescriptionDrugsCount(drugsUseBeanList.size());
                        prescription.setMedicamentTimes(sectionAdapter.times);
                        App.prescriptioner = prescription;
                        startActivity(intent);
                        finish();
                    }
                } else {
                    showToast("请先添加药材");
                }
                break;
            case R.id.tv_save_prescription://保存处方
                // Unlike submit, every drug row needs a positive weight, checked or not, before
                // the name popup opens; savePrescription then sends only the checked rows.
                if (sectionAdapter.getData().size() > 2) {
                    for (Medicine medicine : sectionAdapter.getData()) {
                        if (!medicine.isHeader) {
                            DrugsUseBean drugsUseBean = medicine.t;
                            if (EmptyUtil.isEmpty(drugsUseBean.getyDrugs().getDrugsWeight()) || drugsUseBean.getyDrugs().getDrugsWeight() <= 0) {
                                showToast("请输入" + drugsUseBean.getyDrugs().getDrugsName() + "的数量");
                                return;
                            }
                        }
                    }
                    savePrescriptionPopup.showPopupWindow();
                } else {
                    showToast("请先添加药材");
                }
                break;
        }
    }

    /**
     * Called by etGoUp's watcher; it shows the base prescriptionPrice, while the markup is carried
     * forward through setUpwardPercent at submit.
     */
    public void priceGoUp() {
        tvPrescriptionPrice.setText(String.format(getResources().getString(R.string.price), prescriptionPrice));
    }

    /**
     * Builds a JSON body from the checked rows and the current totals and posts it. On success the
     * server's message is shown and the name popup closed; on error only the message is shown.
     */
    public void savePrescription(String prescriptionName) {
        Map<String, Object> param = new HashMap<>();
        // The doctor id is the value stored under user_id in SPUtil.
        param.put("doctorId", SPUtil.getString("user_id"));
        List<Map> list = new ArrayList<>();
        DrugsUseBean drugsUseBean = null;
        for (Medicine medicine : sectionAdapter.getData()) {
            if (!medicine.isHeader) {
                drugsUseBean = medicine.t;
                if (drugsUseBean.isChecked()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("boilType", drugsUseBean.getBoilType());
                    map.put("drugsId", drugsUseBean.getDrugsId());
                    map.put("type", drugsUseBean.getType());
                    // getDrugsWeight() is the string weight on the bean, already multiplied by
                    // SectionAdapter.initWeight. Unchecked rows are left out of the saved list.
                    double weight = Double.parseDouble(drugsUseBean.getDrugsWeight());
                    map.put("drugsWeight", String.valueOf(weight));
                    list.add(map);
                }
            }
        }
        // The drug count is the number of checked rows sent, not the number of rows on screen.
        param.put("drugsList", list);
        param.put("prescriptionDrugsCount", list.size());
        param.put("prescriptionName", prescriptionName);
        // Price and weight go as numbers from the last recompute, while the per-drug weights above
        // go as strings.
        param.put("prescriptionPrice", prescriptionPrice);
        param.put("prescriptionType", "3");
        param.put("prescriptionWeight", prescriptionWeight);
        // fastjson serializes the map, including the nested list of row maps, into the request
        // body.
        RequestBody requestBody = RequestBody.create(MediaType.parse
                        ("application/json; charset=utf-8"),
                JSON.toJSONString(param));
        HttpManager.getInstance().getUrlService().savePrescription(requestBody).compose(RxSchedulers.<BaseResponse>
                io_main()).subscribe(new RxSubscriber<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse data) {
                showToast(data.getMsg());
                savePrescriptionPopup.dismiss();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Recomputes the totals from the adapter rows using each nested drug's numeric weight,
     * skipping header rows and unchecked rows. Example: checked rows of 10 at 0.5 and 6 at 2 give
     * weight 16 and price 17.
     */
    public void getTotalWeightAndPrice() {
        prescriptionPrice = 0;
        prescriptionWeight = 0;
        for (int i = 0; i < sectionAdapter.getData().size(); i++) {
            DrugsUseBean drugsUseBean = sectionAdapter.getData().get(i).t;
            if (drugsUseBean != null) {
                if (drugsUseBean.isChecked()) {
                    prescriptionWeight += drugsUseBean.getyDrugs().getDrugsWeight();
                    prescriptionPrice += drugsUseBean.getyDrugs().getDrugsWeight() * drugsUseBean.getyDrugs().getDrugsPrice();
                }
            }
        }
        tvPrescriptionPrice.setText(String.format(getResources().getString(R.string.price), prescriptionPrice));
        tvPrescriptionWeight.setText(String.format(getResources().getString(R.string.weight), prescriptionWeight));
    }

    /**
     * Sends a search only when the text is all Latin letters, as pinyin, or all characters in the
     * CJK range, as a name. Mixed text, digits or spaces leave param empty, and no request is
     * made.
     */
    public void getDrugsList(String content) {
        Map<String, String> param = new HashMap<>();
        String englishRegex = "[a-zA-Z]*";
        String chineseRegex = "[\u4E00-\u9FA5]*";
        if (Pattern.compile(englishRegex).matcher(content).matches()) {//全是英文
            param.put("drugsPinyin", content);
        }
        if (Pattern.compile(chineseRegex).matcher(content).matches()) {//全是中文
            param.put("drugsName", content);
        }
        if (param.isEmpty()) {
            return;
        }
        // The loading popup is hidden in both callbacks, so it does not stay open after a failure.
        loadingPopup.showPopup(EditPrescriptionActivity.this);
        HttpManager.getInstance().getUrlService().getDrugsList(param).compose(RxSchedulers.<BaseResponse<List<DrugsBean>>>
                io_main()).subscribe(new RxSubscriber<BaseResponse<List<DrugsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<DrugsBean>> data) {
                loadingPopup.hidePopup();
                List<DrugsUseBean> list = new ArrayList<>();
                // Each result becomes a type 2 row whose drugsId mirrors the drug's id; an empty
                // result shows no popup.
                for (DrugsBean drugs : data.getData()) {
                    DrugsUseBean bean = new DrugsUseBean();
                    bean.setType(2);//2是添加药材
                    bean.setyDrugs(drugs);
                    bean.setDrugsId(drugs.getId());
                    list.add(bean);
                }
                if (list.size() > 0) {
                    drugsListPopup.setDrugsUseBeanList(list);
                    drugsListPopup.showPopup(etDrugsName);
                }
            }

            @Override
            public void onError(String msg) {
                loadingPopup.hidePopup();
            }
        });

    }

    /**
     * Fetches substitutes for the drug's name and shows them anchored to the tapped view. An empty
     * result still opens the popup, with a single placeholder row.
     */
    public void shiftDrugsList(String drugsName, final View view) {
        loadingPopup.showPopup(EditPrescriptionActivity.this);
        HttpManager.getInstance().getUrlService().getSubstitute(drugsName).compose(RxSchedulers.<substitute>io_main()).subscribe(new
                                                                                                                                        RxSubscriberA<substitute>() {
                                                                                                                                            @Override
                                                                                                                                            public void onSuccess(substitute data) {
                                                                                                                                                loadingPopup.hidePopup();
                                                                                                                                                if (data.getRows().size() > 0) {
                                                                                                                                                    List<substitute.RowsBean> list = data.getRows();
                                                                                                                                                    shiftDrugsPopup.setDrugsUseBeanList(list);
                                                                                                                                                    shiftDrugsPopup.showPopup(view);
                                                                                                                                                } else {
                                                                                                                                                    List<substitute.RowsBean> list = new ArrayList<>();
                                                                                                                                                    substitute.RowsBean bean = new substitute.RowsBean();
                                                                                                                                                    bean.setDrugsName("暂无药材");
                                                                                                                                                    list.add(bean);
                                                                                                                                                    shiftDrugsPopup.setDrugsUseBeanList(list);
                                                                                                                                                    shiftDrugsPopup.showPopup(view);
                                                                                                                                                }
                                                                                                                                            }

                                                                                                                                            @Override
                                                                                                                                            public void onError(String msg) {
                                                                                                                                                loadingPopup.hidePopup();
                                                                                                                                            }
                                                                                                                                        });

    }

    /**
     * 处方详情
     */
    public void getPrescriptionDetail() {
        // Replaces the working prescription with the server copy and rebuilds the list; a null
        // payload leaves the current list on screen and shows an error.
        HttpManager.getInstance().getUrlService().getPrescriptionDetail(prescriptionId).compose(RxSchedulers.<BaseResponse<Prescription>>io_main()).subscribe(new
                                                                                                                                                                   RxSubscriber<BaseResponse<Prescription>>(mContext) {
                                                                                                                                                                       @Override
                                                                                                                                                                       public void onSuccess(BaseResponse<Prescription> data) {
                                                                                                                                                                           prescription = data.getData();
                                                                                                                                                                           if (EmptyUtil.isNotEmpty(prescription)) {
                                                                                                                                                                               drugsUseList = prescription.getDrugsList();
                                                                                                                                                                               addDrugs();
                                                                                                                                                                           } else {
                                                                                                                                                                               showToast("数据错误");
                                                                                                                                                                           }
                                                                                                                                                                       }

                                                                                                                                                                       @Override
                                                                                                                                                                       public void onError(String msg) {
                                                                                                                                                                           showToast(msg);
                                                                                                                                                                       }
                                                                                                                                                                   });
    }

    /**
     * 获取医院信息,是否带有加成比例
     */
    public void getDoctorFloat() {

        // initView runs only here, after the doctor record arrives, so upwardPercent is known
        // before addDrugs writes it into etGoUp; a failed request closes the screen.
        HttpManager.getInstance().getUrlService().getDoctorInfo(SPUtil.getString("user_id")).compose(RxSchedulers.<BaseResponse<DoctorBean>>
                io_main()).subscribe(new RxSubscriber<BaseResponse<DoctorBean>>() {

            @Override
            public void onSuccess(BaseResponse<DoctorBean> data) {
                // Without a hospital record the current upwardPercent is kept.
                if (data.getData().gettHospital() != null) {
                    upwardPercent = data.getData().gettHospital().getUpwardPercent();
                }
                initView();

            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                finish();
            }
        });
    }

    /**
     * 获得处方简介
     */
    public void getPrescriptionIntro(String prescriptionId) {
        // The intro is fetched once and stored on the prescription; later taps show the stored
        // text without a request.
        if (EmptyUtil.isEmpty(prescription.getPrescriptionIntro())) {
            HttpManager.getInstance().getUrlService().getPrescriptionIntro(prescriptionId).compose(RxSchedulers.<BaseResponse<Map<String, String>>>
                    io_main()).subscribe(new
                                                 RxSubscriber<BaseResponse<Map<String, String>>>(mContext) {
                                                     @Override
                                                     public void onSuccess(BaseResponse<Map<String, String>> data) {
                                                         prescription.setPrescriptionIntro(data.getData().get("prescriptionIntro"));
                                                         introPrescriptionPopup.showDetails("处方加减说明", prescription.getPrescriptionIntro());
                                                     }

                                                     @Override
                                                     public void onError(String msg) {
                                                         showToast(msg);
                                                     }
                                                 });
        } else {
            introPrescriptionPopup.showDetails("处方加减说明", prescription.getPrescriptionIntro());
        }
    }

    /**
     * 处理底部金额
     */
    public void initBottomPrice() {
        // A multiplier of 0 is treated as 0.5 in the markup term only, while the base term uses
        // the raw value. Example: price 100, times 2 and markup 15 give 200 + 30 = 230; with times
        // 0 they give 0 + 7.5.
        double times = sectionAdapter.times == 0 ? 0.5 : sectionAdapter.times;//倍数
        double totalPrice = prescriptionPrice * sectionAdapter.times + prescriptionPrice * times * upwardPercent / 100.0;//总价格
        tvPrescriptionPrice.setText(String.format(getResources().getString(R.string.price), totalPrice));
        tvPrescriptionWeight.setText(String.format(getResources().getString(R.string.weight), prescriptionWeight));
    }

    public void multiplePopup(double weight) {
        // A new popup is built on each tap, and its confirm listener is attached after showPopup
        // and setData.
        multiplePopup = new MultiplePopup(mContext);
        multiplePopup.showPopup(this);
        multiplePopup.setData(weight);
        multiplePopup.getViewByMultip().findViewById(R.id.tv_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basicRecyclerView.clearFocus();
                // The chosen multiplier is truncated to an int; initWeight then rescales the row
                // weights before the totals are recomputed.
                sectionAdapter.times = (int) multiplePopup.bei;
                sectionAdapter.initWeight();
                sectionAdapter.notifyDataSetChanged();
                getTotalWeightAndPrice();
                multiplePopup.hidePopup();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result intent, or a result code other than 101 or 102, leaves the screen
        // unchanged.
        if (requestCode == IMPORT_PRESCRIPTION_REQUESTCODE) {
            if (EmptyUtil.isEmpty(data)) {
                return;
            }
            switch (resultCode) {
                // 101 returns a whole prescription, which is shown at once; 102 returns only an
                // id, so its detail is fetched first.
                case 101:
                    prescription = data.getParcelableExtra("prescription");
                    drugsUseList = prescription.getDrugsList();
                    addDrugs();
                    break;
                case 102:
                    prescriptionId = data.getStringExtra("prescriptionId");
                    getPrescriptionDetail();
                    break;
            }
        }
    }

    private void startPrescribingActivity(List<DrugsUseBean> list) {

    }

}
