/*
 * Custom layout for one diagnosis entry of a prescription. The doctor types a disease name, picks
 * a match from a server search popup, attaches a prescription and chooses a dosage form, and each
 * step is recorded in a DiagnoseBean that callers read through getDiagnoseBean and check with
 * isDiagnoseEmpty. The constructor inflates the layout into this view, lets ButterKnife fill the
 * widget fields, styles the view as the first diagnosis, then wires up the disease search, drug
 * grid and dosage-form grid. showFirstDiagnoseView and showSecondDiagnoseView switch the role
 * afterwards. Choosing a dosage form swaps fragments inside a container whose view id equals
 * diagnoseSort, so a first and a second diagnosis use containers 1 and 2.
 */
package com.calderio.qbzy.activity.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.ClinicalDecisionMakingActivity;
import com.calderio.qbzy.activity.EditPrescriptionActivity;
import com.calderio.qbzy.adapter.DosageFormAdapter;
import com.calderio.qbzy.adapter.PrescriptionInfoAdapter;
import com.calderio.qbzy.bean.DiagnoseBean;
import com.calderio.qbzy.bean.Disease;
import com.calderio.qbzy.bean.DosageForm;
import com.calderio.qbzy.bean.Prescription;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.KeyboardUtil;
import com.calderio.qbzy.util.SizeUtil;
import com.calderio.qbzy.util.ToastUtil;
import com.calderio.qbzy.view.decoration.GridSpacingItemDecoration;
import com.calderio.qbzy.view.popup.DiseaseListPopup;
import com.calderio.qbzy.view.popup.LoadingPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DiagnoseView extends RelativeLayout {
    /**
     * Widget fields stay package-private because DiagnoseView_ViewBinding assigns them by resource
     * id when ButterKnife.bind runs in the constructor.
     */
    TextView tvDiagnoseTitle;
    TextView tvMust;
    LinearLayout llDisease;
    EditText etDisease;
    TextView tvDrugsInfo;
    RecyclerView recyclerViewDrugs;
    TextView tvEditDrugs;
    RecyclerView recyclerViewAgent;
    TextView tvPleaseSelectDosageForm;
    LinearLayout llDrugsInfo;
    SuperTextView tvEditPrescribe;
    LinearLayout llDiagnoseInfo;
    LinearLayout llDiagnose;
    LinearLayout  parent;

    private Context mContext;
    private AppCompatActivity mActivity;
    /**
     * 1 for the first diagnosis and 2 for the second; it is also the view id of the fragment
     * container, so it must not change after the first dosage form is picked.
     */
    private int diagnoseSort = 1;//当前诊断序号

    private PrescriptionInfoAdapter drugsAdapter;
    private DosageFormAdapter dosageFormAdapter;
    private DiseaseListPopup diseaseListPopup;
    private LoadingPopup loadingPopup;
    private DiagnoseBean diagnoseBean;
    private List<DosageForm> dosageFormList = new ArrayList<>();
    /**
     * switchFragment looks fragments up by the indices that switchMedicamentType assigns (0 to 5),
     * and lastIndex points at the one currently shown.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private int lastIndex = 0;//当前选择的fragment下标
    /**
     * Last dosage-form name reported by the grid; isDiagnoseEmpty switches on this field rather
     * than on the bean.
     */
    private String medicamentType;
    /**
     * Set by showDrugsInfo; the edit-drugs button opens the editor only when it is non-null, and
     * switchFragment hands it to fragments as an argument.
     */
    private Prescription prescription;

    /**
     * Optional; when it is null, scroll does nothing, so validation failures only show a toast.
     */
    private NestedScrollView scrollView;

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public Prescription getPrescription() {
        return prescription;
    }

    public void setDiagnoseSort(int diagnoseSort) {
        this.diagnoseSort = diagnoseSort;
    }

    public DiagnoseBean getDiagnoseBean() {
        return diagnoseBean;
    }


    /**
     * The order of this list fixes the grid positions, and showMedicamentType finds a selection by
     * matching names against it. For example, "膏方" sits at position 2.
     */
    public void initDosageFormList() {
        dosageFormList = new ArrayList<>();
        dosageFormList.add(new DosageForm("中药饮片"));
        dosageFormList.add(new DosageForm("浓缩丸"));
        dosageFormList.add(new DosageForm("膏方"));
        dosageFormList.add(new DosageForm("普通丸剂"));
        dosageFormList.add(new DosageForm("大蜜丸"));
        dosageFormList.add(new DosageForm("粉剂"));
    }

    public DiagnoseView(Context context) {
        this(context, null);
    }

    public DiagnoseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The cast requires the host context to be an AppCompatActivity, because switchFragment
        // needs its support FragmentManager; any other context throws ClassCastException here.
        mActivity = (AppCompatActivity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_prescribe_diagnose, this, true);
        // Binding has to happen before the two init calls below, since both dereference the bound
        // widgets.
        ButterKnife.bind(this, v);
        diagnoseBean = new DiagnoseBean();
        initDiagnoseSortView();
        initViews();

    }

    /**
     * Runs from the constructor while diagnoseSort is still 1, so every new view starts with
     * first-diagnosis styling and a visible info section. Unlike showFirstDiagnoseView, it leaves
     * the title text as the layout defines it.
     */
    public void initDiagnoseSortView() {
        diagnoseBean.setSort(diagnoseSort);
        llDiagnose.setBackgroundColor(Color.parseColor("#fffcf1"));
        tvMust.setVisibility(View.VISIBLE);
        llDiagnoseInfo.setVisibility(View.VISIBLE);
    }

    public void showFirstDiagnoseView() {
        diagnoseSort = 1;
        diagnoseBean.setSort(diagnoseSort);
        tvDiagnoseTitle.setText("第一诊断");
        llDiagnose.setBackgroundColor(Color.parseColor("#fffcf1"));
        tvMust.setVisibility(View.VISIBLE);
        llDiagnoseInfo.setVisibility(View.VISIBLE);
    }

    /**
     * A second diagnosis is optional, so the required marker is hidden and the info section is
     * collapsed until the text watcher sees input.
     */
    public void showSecondDiagnoseView() {
        diagnoseSort = 2;
        diagnoseBean.setSort(diagnoseSort);
        tvDiagnoseTitle.setText("第二诊断");
        llDiagnose.setBackgroundColor(Color.parseColor("#fff9e1"));
        tvMust.setVisibility(View.GONE);
        llDiagnoseInfo.setVisibility(View.GONE);
    }

    public void initViews() {
        loadingPopup = new LoadingPopup(mContext);
        diseaseListPopup = new DiseaseListPopup(mContext);
        diseaseListPopup.setOnItemClickListener(new DiseaseListPopup.OnItemClickListener() {
            @Override
            public void OnItemClickListener(EditText editText, Disease disease) {
                // A suggestion was picked: the keyboard and popup close, and the field loses
                // focusability before setText. The afterTextChanged check on hasFocus then fails,
                // so filling in the chosen name does not start another search.
                KeyboardUtil.hideSoftInput(etDisease);
                diseaseListPopup.hidePopup();
                etDisease.setFocusable(false);
                etDisease.setText(disease.getDiseaseName());
                diagnoseBean.setDiseaseName(disease.getDiseaseName());
                diagnoseBean.setDiseaseId(disease.getId());
                mContext.startActivity(new Intent(mContext, ClinicalDecisionMakingActivity.class).putExtra("disease",disease));
            }
        });
        etDisease.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For the second diagnosis the details appear only while the field has text.
                // Clearing it also blanks the stored name, so isDiagnoseEmpty reports the missing
                // diagnosis.
                if (diagnoseSort == 2) {
                    if (s.length() > 0) {
                        llDiagnoseInfo.setVisibility(VISIBLE);
                    } else {
                        llDiagnoseInfo.setVisibility(GONE);
                        diagnoseBean.setDiseaseName("");
                    }
                }
                // The focus check keeps programmatic setText calls (the selection callback,
                // setDiseaseName) from querying the server. Typed input sends one request per
                // change.
                if (s.length() > 0 && etDisease.hasFocus()) {
                    getDiseaseList();
                }
            }
        });
        etDisease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.showSoftInput(etDisease);
            }
        });

        recyclerViewDrugs.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The drug grid shows two items per row and starts with the bean's medicament list;
        // showDrugsInfo later replaces its data.
        drugsAdapter = new PrescriptionInfoAdapter(diagnoseBean.getMedicamentTimes());
        recyclerViewDrugs.setAdapter(drugsAdapter);
        initMedicamentType();
    }

    public void getDiseaseList() {
        String diseaseStr = etDisease.getText().toString();
        Map<String, String> map = new HashMap<>();
        // The query key depends on the script of the input. "gm" goes out as diseasePinyin, a run
        // of CJK ideographs goes out as diseaseName, and mixed input such as "gm感" matches neither
        // and sends nothing.
        if (Pattern.compile("[a-zA-Z]*").matcher(diseaseStr).matches()) {
            map.put("diseasePinyin", diseaseStr);
        }
        if (Pattern.compile("[\\u4e00-\\u9fa5]*").matcher(diseaseStr).matches()) {
            map.put("diseaseName", diseaseStr);
        }
        if (map.isEmpty()) {
            return;
        }
        // Both callbacks hide the loading popup. The suggestion popup opens under the field only
        // for a non-empty result, so an empty result leaves the screen unchanged.
        loadingPopup.showPopup((AppCompatActivity) mContext);
        HttpManager.getInstance().getUrlService()
                .getDiseaseList(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<List<Disease>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<Disease>> listBaseResponse) {
                        loadingPopup.hidePopup();
                        if (EmptyUtil.isNotEmpty(listBaseResponse.getData())) {
                            diseaseListPopup.setDiseaseList(listBaseResponse.getData());
                            diseaseListPopup.showPopup(etDisease);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        loadingPopup.hidePopup();
                    }
                });
    }

    public void showDrugsInfo(Prescription prescription) {
        this.prescription = prescription;
        // The string resource takes three format arguments in this order: drug count, total weight
        // and price.
        tvDrugsInfo.setText(String.format(mContext.getResources().getString(R.string.str_drugs_info),
                prescription.getPrescriptionDrugsCount(),
                prescription.getPrescriptionWeight(),
                prescription.getPrescriptionPrice()));

        // After a prescription is attached, the create button is hidden and the drug summary
        // shown. The drug list is copied into the bean so the prescription check in
        // isDiagnoseEmpty passes.
        tvEditPrescribe.setVisibility(GONE);
        drugsAdapter.setNewData(prescription.getDrugsList());
        diagnoseBean.setDrugsList(prescription.getDrugsList());
        llDrugsInfo.setVisibility(VISIBLE);
    }

    /**
     * 可以传null
     *
     * @param diagnoseBean
     */
    public void showMedicamentType(DiagnoseBean diagnoseBean) {
        // Null leaves the current bean and selection untouched. Otherwise the given bean replaces
        // the current one, and its medicament type must be non-null. The first dosage form with an
        // equal name becomes selected; if none matches, the previous selection stays.
        if (diagnoseBean != null) {
            this.diagnoseBean = diagnoseBean;
            for (int i = 0; i < dosageFormList.size(); i++) {
                if (diagnoseBean.getMedicamentType().equals(dosageFormList.get(i).getName())) {
                    dosageFormAdapter.setMposition(i);
                    break;
                }
            }
            dosageFormAdapter.notifyDataSetChanged();
        }
    }

    public void initMedicamentType() {
        initDosageFormList();
        // Three columns with 10dp spacing between items.
        recyclerViewAgent.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerViewAgent.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtil.dp2px(mContext, 10),
                false));
        dosageFormAdapter = new DosageFormAdapter(dosageFormList);
        recyclerViewAgent.setAdapter(dosageFormAdapter);
        dosageFormAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dosageFormAdapter.setMposition(position);
                dosageFormAdapter.notifyDataSetChanged();
            }
        });
        // The adapter reports the chosen form's name here. It is stored in both the bean and the
        // field, the "please select" prompt is hidden, and the matching fragment is shown.
        dosageFormAdapter.setOnSelectTypeListener(new DosageFormAdapter.OnSelectTypeListener() {
            @Override
            public void onSelectTypeListener(String type) {
                tvPleaseSelectDosageForm.setVisibility(GONE);
                diagnoseBean.setMedicamentType(type);
                medicamentType = type;

                switchMedicamentType(medicamentType);
            }
        });
    }

    private void switchMedicamentType(String medicamentType) {
        // The container is created only on the first switch, while no fragments exist. Its id is
        // the current diagnoseSort, which switchFragment reuses as the container id in
        // transaction.add.
        if (mFragments.size() <= 0) {
            initFragment();
            FrameLayout view = new FrameLayout(mContext);
            view.setId(diagnoseSort);
            parent.addView(view);
        }
        // Fragment indices follow this mapping, not the grid order of dosageFormList. For example,
        // "浓缩丸" is grid position 1 but fragment 3. An unknown name switches nothing.
        switch (medicamentType) {
            case "粉剂":
                switchFragment(5);
                break;
            case "膏方":
                switchFragment(2);
                break;
            case "大蜜丸":
                switchFragment(4);
                break;
            case "浓缩丸":
                switchFragment(3);
                break;
            case "中药饮片":
                switchFragment(0);
                break;
            case "配方颗粒":
                switchFragment(1);
                break;
            default:
                break;
        }
    }
    public void scroll(View view){
        if (scrollView != null){
            // getTop is measured from the view's parent, so the view lands at the top only when
            // that parent is the scroll view's content.
            scrollView.smoothScrollTo(0, view.getTop());
        }
    }

    private void initFragment() {

    }

    /**
     * 判断用户是否输入诊断相关信息
     *
     * @return
     */
    public boolean isDiagnoseEmpty() {
        // Checks run in order (disease name, drug list, dosage form). The first one that fails
        // shows its toast, scrolls this view into sight and returns true; false means all three
        // are filled.
        if (EmptyUtil.isEmpty(diagnoseBean.getDiseaseName())) {
            ToastUtil.makeToast(mContext, "请输入诊断");
            scroll(this);
            return true;
        }
        if (EmptyUtil.isEmpty(diagnoseBean.getDrugsList())) {
            ToastUtil.makeToast(mContext, "请添加药方");
            scroll(this);
            return true;
        }
        if (EmptyUtil.isEmpty(diagnoseBean.getMedicamentType())) {
            ToastUtil.makeToast(mContext, "请选择剂型");
            scroll(this);
            return true;
        }
        switch (medicamentType) {
            case "中药饮片":
            case "配方颗粒":
            case "浓缩丸":
            case "膏方":
            case "大蜜丸":
            case "粉剂":
            default:
                break;
        }

        return false;
    }

    public void setDiseaseName(String diseaseName) {
        etDisease.setText(diseaseName);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both buttons arrive here through the debounced listeners in
            // DiagnoseView_ViewBinding.
            case R.id.tv_edit_drugs:
                if (prescription != null) {
                    EditPrescriptionActivity.actionStart(mContext, prescription,null);
                }
                break;
            case R.id.tv_edit_prescribe:
                // A blank or whitespace-only diagnosis blocks a new prescription. Otherwise the
                // untrimmed text is saved to the bean and the editor opens without an existing
                // prescription.
                if (etDisease.getText().toString().trim().length() <= 0) {
                    ToastUtil.makeToast(mContext, "请输入诊断");
                    return;
                }
                diagnoseBean.setDiseaseName(etDisease.getText().toString());
                EditPrescriptionActivity.actionStart(mContext, null,null);
                break;
        }
    }

    private void switchFragment(int index) {
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        Fragment targetFragment = mFragments.get(index);
        if (prescription != null) {
            // When a prescription exists, it is passed to the target fragment under the key
            // "prescription" before the fragment is shown.
            Bundle bundle = new Bundle();
            bundle.putParcelable("prescription", prescription);
            mFragments.get(index).setArguments(bundle);
        }
        // lastIndex starts at 0, so the first switch hides fragment 0. If index equals lastIndex,
        // the same fragment is hidden and then shown in one transaction and ends up visible.
        Fragment originFragment = mFragments.get(lastIndex);
        lastIndex = index;
        transaction.hide(originFragment);
        // A fragment that is not yet added is added into the container whose id is diagnoseSort;
        // one that is already added is only shown again.
        if (!targetFragment.isAdded()) {
            mActivity.getSupportFragmentManager().beginTransaction().remove(targetFragment).commit();
            transaction.add(diagnoseSort, targetFragment);
        }
        transaction.show(targetFragment);
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // such a change can be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    interface OnPriceChangeListener {
        void onPriceChange();
    }
}
