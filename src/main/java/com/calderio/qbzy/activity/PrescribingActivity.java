/*
 * Builds and saves a herbal prescription for one patient from a RecyclerView with a patient-info
 * header, one row per DiagnoseBean, and footers for the after-visit service and the money summary.
 * init starts several requests: make costs, the auxiliary catalog, and the dosage-form texts. The
 * reply to the dosage-form texts then either loads an existing prescription by id or starts a
 * fresh bean with the doctor's default address and the patient archive. A row's drugs are edited
 * in EditPrescriptionActivity and handed back through App.prescriptioner in onNewIntent, with
 * diagnoseSort marking the target row. Choosing a dosage form puts a form view into the row, and
 * that view reports a PrescribeTakeWay that drives the money footer. The auxiliary and
 * recalculation code works on diagnoseList.get(0) together with the holder, adapter and layout
 * fields that convert last wrote, and saving runs savePrescribeInfo before savePrescribe.
 */
package com.calderio.qbzy.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.App;
import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.view.AfterDiagnoseServiceView;
import com.calderio.qbzy.activity.view.MyPatientInfo;
import com.calderio.qbzy.activity.view.PrescribingMoneyView;
import com.calderio.qbzy.activity.view.medicine.BigPillView;
import com.calderio.qbzy.activity.view.medicine.CreamView;
import com.calderio.qbzy.activity.view.medicine.GrainView;
import com.calderio.qbzy.activity.view.medicine.MedicineView;
import com.calderio.qbzy.activity.view.medicine.PillView;
import com.calderio.qbzy.activity.view.medicine.PowderView;
import com.calderio.qbzy.adapter.DosageFormAdapter;
import com.calderio.qbzy.adapter.MedicalRecordAdapter;
import com.calderio.qbzy.adapter.PrescriptionInfoAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.AddressBean;
import com.calderio.qbzy.bean.AgentExplainBean;
import com.calderio.qbzy.bean.DiagnoseBean;
import com.calderio.qbzy.bean.Disease;
import com.calderio.qbzy.bean.DosageForm;
import com.calderio.qbzy.bean.DrugsBean;
import com.calderio.qbzy.bean.DrugsUseBean;
import com.calderio.qbzy.bean.LoginInfo;
import com.calderio.qbzy.bean.MakeCost;
import com.calderio.qbzy.bean.MessageEvent;
import com.calderio.qbzy.bean.PatientArchiveBean;
import com.calderio.qbzy.bean.PrescribeBean;
import com.calderio.qbzy.bean.PrescribeTakeWay;
import com.calderio.qbzy.bean.Prescription;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.https.RxSubscriberA;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.KeyboardUtil;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.util.SizeUtil;
import com.calderio.qbzy.util.SystemPictureSelector;
import com.calderio.qbzy.util.ToastUtil;
import com.calderio.qbzy.view.ActionSheetDialog;
import com.calderio.qbzy.view.decoration.GridSpacingItemDecoration;
import com.calderio.qbzy.view.popup.DiseaseListPopup;
import com.calderio.qbzy.view.popup.LoadingPopup;
import com.calderio.qbzy.view.popup.SelectAuxiliaryPopup;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开方
 */
public class PrescribingActivity extends BaseActivity {
    /*========================================*/
    LinearLayout auxiliaryContent;//辅料项
    TextView tvTitle;
    public RecyclerView recyclerView;
    private SystemPictureSelector pictureSelector;//图片选择
    private DiseaseListPopup diseaseListPopup;//疾病列表弹窗
    private List<AgentExplainBean> agentExplainList;//剂型说明
    public PrescribeBean prescribeBean;//中药处方
    private PrescribingMoneyView prescribingMoneyView;//费用信息
    private AfterDiagnoseServiceView afterDiagnoseServiceView;
    private LoadingPopup loadingPopup;
    /**
     * Auxiliary catalog from getSelectFuLiao, read under the keys "糖类", "酒类" and "其他类". It stays
     * null until that request succeeds, and getAuxiliaryList uses the null to decide whether to
     * fetch again.
     */
    private Map<String, List<DrugsBean>> fuliaoMap;
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * Starts as a single row with sort 1 in initRecyclerView and is replaced by the loaded bean's
     * list in showPrescribeInfo. Rows are located by their sort value, not by position, when an
     * edit result or a disease pick comes back.
     */
    private List<DiagnoseBean> diagnoseList;//处方信息列表
    /**
     * Written by onNewIntent from App.prescriptioner and also overwritten by convert with the
     * prescription of each row it binds.
     */
    private Prescription prescription;//一个处方信息
    /*========================================*/
    public DiagnoseAdapter mAdapter;//处方列表数据源
    /**
     * Header view built in initRecyclerView, so init has to call initRecyclerView before it
     * touches myPatientInfo.medicalRecordAdapter.
     */
    private MyPatientInfo myPatientInfo;//病情信息
    private Handler handler = new Handler();
    private Runnable delayRun = null;
    /**
     * Sort value of the row being edited. The edit buttons and the disease watcher set it, and
     * onNewIntent and the disease popup write into the row whose sort matches it.
     */
    public int diagnoseSort = 1;
    /**
     * Index shared by deleteDrugsBean and changeDrugsUseBean, where -1 means no match is pending.
     */
    private int deleteId = -1;
    /**
     * Records which action-sheet entry was chosen, 0 for the gallery and 1 for the camera, so the
     * permission callback can open the matching source after the grant arrives.
     */
    private int index = 0;
    /**
     * Built once when the activity object is created, so every capture made in this instance is
     * written to the same file name under external storage.
     */
    private String savedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
    /**
     * Copied from the money view at the end of savePrescribeInfo.
     */
    private double Discount;
    /**
     * Current auxiliary selection shown in llCream. The same list is handed to the selection popup
     * and to creamView, so edits made through any of them are seen by the others.
     */
    public  List<DrugsBean> auxiliaryList = new ArrayList<>();
    public List<DrugsBean> lastAuxiliaryList = new ArrayList<>();
    /**
     * Full auxiliary catalog, merged from the three categories the first time the catalog arrives.
     * getFuLiao matches drug names against it to find which drugs in a prescription are
     * auxiliaries.
     */
    public List<DrugsBean> selectList = new ArrayList<>();
    /**
     * Rebuilt by convert on every bind, and its order must match the positions passed to
     * DosageFormAdapter.setMposition.
     */
    private List<DosageForm> dosageFormList;

    /**
     * Besides returning the layout, this sets the soft input mode so the keyboard stays hidden
     * when the screen opens.
     */
    @Override
    public int getContentViewResId() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_test;
    }

    /**
     * The requests started here reply later, and the reply to getAgentExplain goes on to use
     * myPatientInfo and mAdapter. Both of those are created by initRecyclerView within this same
     * call.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("开方");
        // Fills the per-form make prices that switchMedicamentType hands to each form view. Until
        // the reply arrives those prices are 0.
        getMakeAll();
        // Registration is undone in onDestroy. It lets onEventMessage receive the address-change
        // event.
        EventBus.getDefault().register(this);
        initRecyclerView();//初始化recyclerView
        initPopup();//初始化弹窗
        hideParentSoftKeyboard(R.id.recyclerView);//设置RecyclerView获取焦点，防止自动获取焦点弹出输入法
        auxiliaryContent = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_auxiliary_title,null);
        initPictureSelector();//初始化图片选择
        getAgentExplain();//获取中草药剂型说明
        // Loads the catalog early so that the first tap on the add-auxiliary button can open the
        // popup straight away.
        getSelectFuLiao();
        /*点击添加图片*/
        myPatientInfo.medicalRecordAdapter.setOnItemClickListener(new MedicalRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The add tile follows the uploaded images, so a position equal to the image count
                // means it was tapped. Taps on existing images are ignored here.
                if (myPatientInfo.mImgList.size() == position) {
                    new ActionSheetDialog(mContext)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("从相册中选取", ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            index = 0;
                                            requestPermissions();
                                        }
                                    })
                            .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            index = 1;
                                            requestPermissions();
                                        }
                                    }).show();
                }
            }
        });
    }
    /**
     * The six names must match the case labels in switchMedicamentType and the type names stored
     * on rows, because convert preselects a form by comparing names.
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
    /**
     * Used when no prescribeId extra is present. The new bean takes the doctor id from SPUtil
     * "user_id", and the patient archive is fetched only when a "patient" extra is given.
     */
    public void initBean() {
        prescribeBean = new PrescribeBean();
        prescribeBean.setDoctorId(SPUtil.getString("user_id"));
        String id = getIntent().getStringExtra("patient");
        getDoctorAddress();//获取医生的默认地址信息
        if (!TextUtils.isEmpty(id)) {
            getPatientInfo(id);
        }
    }

    /**
     * Stores the address on the bean only when the reply carries data. createOrderInfo later reads
     * it to prefill the money footer.
     */
    private void getDoctorAddress() {
        HttpManager.getInstance().getUrlService().getDoctorDefaultAddress(SPUtil.getString("user_id"))
                .compose(RxSchedulers.<BaseResponse<AddressBean>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<AddressBean>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<AddressBean> t) {
                        if (t.getData() != null) {
                            prescribeBean.settShopAddress(t.getData());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    /* 获取病人信息 */
    private void getPatientInfo(String id) {
        showLoading();
        HttpManager.getInstance().getUrlService().getPatientArchive(id)
                .compose(RxSchedulers.<BaseResponse<PatientArchiveBean>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<PatientArchiveBean>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<PatientArchiveBean> t) {
                        // Copies the archive fields into the header, where savePrescribeInfo reads
                        // them back at save time.
                        myPatientInfo.setPatientPhone(t.getData().getPatientTel());
                        myPatientInfo.setPatientName(t.getData().getPatientRealname());
                        myPatientInfo.setPatientAge(t.getData().getPatientAge());
                        myPatientInfo.setPatientWeight(t.getData().getPatientWeight());
                        myPatientInfo.setPatientSex(t.getData().getPatientSex());
                        hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                        hideLoading();
                    }
                });
    }

    /* 获取剂型说明 */
    private void getAgentExplain() {
        HttpManager.getInstance().getUrlService().getAgentExplain()
                .compose(RxSchedulers.<BaseResponse<List<AgentExplainBean>>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<List<AgentExplainBean>>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<List<AgentExplainBean>> t) {
                        // switchMedicamentType reads this list by fixed positions 0 to 5, one
                        // position per dosage form.
                        agentExplainList = t.getData();
                        if (EmptyUtil.isNotEmpty(getIntent().getStringExtra("prescribeId"))) {
                            getPrescribeDetail(getIntent().getStringExtra("prescribeId"));
                        } else {
                            initBean();
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                        hideLoading();
                    }
                });
    }
    /**
     * A picked disease is written into the row whose sort equals diagnoseSort, and then the
     * clinical decision screen is opened for that disease.
     */
    public void initPopup() {
        loadingPopup = new LoadingPopup(mContext);
        diseaseListPopup = new DiseaseListPopup(mContext);
        diseaseListPopup.setOnItemClickListener(new DiseaseListPopup.OnItemClickListener() {
            @Override
            public void OnItemClickListener(EditText editText, Disease disease) {
                KeyboardUtil.hideSoftInput(editText);
                diseaseListPopup.hidePopup();
                for (final DiagnoseBean element : diagnoseList) {
                    if (element.getSort() == diagnoseSort) {
                        element.setDiseaseId(disease.getId());
                        element.setDiseaseName(disease.getDiseaseName());
                        break;
                    }
                }
                // Moves focusability to the title so the disease field can give up focus.
                tvTitle.setFocusable(true);
                tvTitle.setFocusableInTouchMode(true);
                // With focus gone, the setText that follows no longer passes the watcher's
                // hasFocus check, so filling in the chosen name does not start another search.
                editText.setFocusable(false);
                editText.setText(disease.getDiseaseName());
                startActivity(new Intent(mContext, ClinicalDecisionMakingActivity.class).putExtra("disease", disease));
            }
        });
    }
    /*初始化处方列表*/
    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        diagnoseList = new ArrayList<>();
        DiagnoseBean firstDiagnose = new DiagnoseBean(1);
        diagnoseList.add(firstDiagnose);
        mAdapter = new DiagnoseAdapter(diagnoseList);
        myPatientInfo = new MyPatientInfo(mContext);
        mAdapter.addHeaderView(myPatientInfo);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final DiagnoseBean element = mAdapter.getData().get(position);
                switch (view.getId()) {
                    // Opens the editor with the row's current prescription, and only when the row
                    // already has one.
                    case R.id.tv_edit_drugs:
                        diagnoseSort = element.getSort();
                        if (element.getPrescription() != null) {
                            EditPrescriptionActivity.actionStart(mContext, element.getPrescription(), null);
                        }
                        break;
                    // A diagnosis has to be entered first. Otherwise the editor opens empty and
                    // its result comes back through onNewIntent.
                    case R.id.tv_edit_prescribe:
                        diagnoseSort = element.getSort();
                        if (EmptyUtil.isEmpty(element.getDiseaseName())) {
                            ToastUtil.makeToast(mContext, "请输入诊断");
                        }else {
                            EditPrescriptionActivity.actionStart(mContext, null, null);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Brings item n to the top of the list when it is already visible. For example, with visible
     * positions 3 to 8 and n = 5, the child at index 2 is found, and the list scrolls by its top
     * offset so that child ends at the top edge. Positions outside 3 to 8 go through
     * smoothScrollToPosition instead.
     */
    public void moveToPosition(int n) {
        //获取第一个可见view的位置
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        //获取最后一个可见view的位置
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (n < firstItem){//当要置顶的项在当前显示的第一个项的前面时
            recyclerView.smoothScrollToPosition(n);
        }else if ( n <= lastItem ){//当要置顶的项已经在屏幕上显示时
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        }else{//当要置顶的项在当前显示的最后一项的后面时
            recyclerView.smoothScrollToPosition(n);
        }
    }

    /**
     * Requests storage and camera permissions together. With RxPermissions, request emits one
     * Boolean that is true only when all three are granted.
     */
    private void requestPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        mRxManager.add(rxPermission.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    // index was set by the action sheet before this request started.
                    if (index == 0) {
                        pictureSelector.getSystemPhotoByGallery();
                    } else {
                        pictureSelector.getSystemPhotoByCamera();
                    }
                } else {
                    showToast("禁止权限后，拍照功能将无法正常使用");
                }
            }
        }));
    }


    /**
     * Cropping is off and the output goes to savedPath. Each selected file is uploaded at once
     * through uploadImg, and selector messages are shown as toasts.
     */
    private void initPictureSelector() {
        SystemPictureSelector.Builder builder = new SystemPictureSelector.Builder(this);
        builder.isCropped(false)
                .setCropSize(1, 1)
                .setOutputPath(savedPath)
                .setOnSelectListener(new SystemPictureSelector.OnSystemPictureSelectListener() {
                    @Override
                    public void onSelectedSuccess(File mFile) {
                        uploadImg(mFile);
                    }
                    @Override
                    public void onSelectedMessage(String message) {
                        showToast(message);
                    }
                });
        pictureSelector = builder.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the gallery and camera returns reach the selector's listener.
        pictureSelector.bindingActivityForResult(requestCode, resultCode, data);
    }


    /*修改处方成功后在这里回调*/
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // App.prescriptioner is the handoff from the editor. Clearing it after taking it keeps
            // the same prescription from being applied again on a later intent.
            if (App.prescriptioner != null) {
                prescription = App.prescriptioner;
                App.prescriptioner = null;
            }
            // When nothing new was handed over, the field's current value is applied instead, and
            // convert also writes that field.
            if (EmptyUtil.isNotEmpty(prescription)) {
                for (final DiagnoseBean element : diagnoseList) {
                    if (element.getSort() == diagnoseSort) {
                        element.setPrescription(prescription);
                        element.setUpwardPercent(prescription.getUpwardPercent());
                        element.setMedicamentTimes(element.getPrescription().getMedicamentTimes());
                        break;
                    }
                }
                // With a single row, row 0 receives the prescription as well, because the auxiliary
                // and price code works only on diagnoseList.get(0); other rows keep their own.
                if (diagnoseList.size() == 1) diagnoseList.get(0).setPrescription(prescription);
                // The after-visit footer is added once, on the first result while there is a
                // single row. savePrescribeInfo reads it later.
                if (diagnoseList.size() == 1 && afterDiagnoseServiceView == null) {
                    afterDiagnoseServiceView = new AfterDiagnoseServiceView(mContext);
                    mAdapter.addFooterView(afterDiagnoseServiceView);
                }
                // Rebinding runs convert for each row, which rebuilds the drug grid and the
                // dosage-form choices from the updated prescriptions.
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    //为膏方展示辅料
    double fuliao = 0.00;
    /**
     * fuliao adds up the matched auxiliary weights on each getFuLiao call. jiu takes the weight
     * that the 黄酒 bean held before getFuLiao overwrote it.
     */
    double jiu= 0.00;
    /**
     * Finds the auxiliaries inside a drug list by comparing every catalog name in selectList with
     * each drug's name, so a name listed twice in drugsList is added twice. For example, a drug
     * entry with weight "30" whose name is in the catalog puts its DrugsBean into auxiliaryList
     * with weight 30.0.
     */
    private void getFuLiao(List<DrugsUseBean> drugsList){
        int size = drugsList.size();
        // Starts from an empty selection so that repeated calls do not pile up entries.
        if (auxiliaryList.size() > 0) {
            auxiliaryList.clear();
        }
        int ingredientListSize = selectList.size();
        for (int i = 0; i < ingredientListSize; i++) {
            String name = selectList.get(i).getDrugsName();
            for (int j = 0; j < size; j++) {
                if (name.equals(drugsList.get(j).getyDrugs().getDrugsName())) {
                    if (auxiliaryList == null) {
                        return;
                    } else {
                        DrugsBean auxiliary = drugsList.get(j).getyDrugs();
                        if(auxiliary.getDrugsName().equals("黄酒")){
                            jiu = auxiliary.getDrugsWeight();
                        }
                        fuliao = fuliao + Double.parseDouble(drugsList.get(j).getDrugsWeight());
                        // The bean added below is the same object the drug entry holds as yDrugs.
                        // Later weight edits made through the auxiliary rows therefore also change
                        // what recalculate sums.
                        auxiliary.setDrugsWeight(Double.parseDouble(drugsList.get(j).getDrugsWeight()));
                        auxiliaryList.add(auxiliary);
                    }
                }
            }
        }
        // lastAuxiliaryList keeps a separate copy of the matched auxiliaries. addDrugsUseBean later uses
        // it to strip those names from the drug list.
        if(auxiliaryList.size()>0){
            lastAuxiliaryList = new ArrayList<>();
            lastAuxiliaryList.addAll(auxiliaryList);
            addAuxiliaryView();
        }
    }

    //创建订单
    public void createOrderInfo() {
        if (prescribingMoneyView == null) {
            prescribingMoneyView = new PrescribingMoneyView(mContext);
            mAdapter.addFooterView(prescribingMoneyView);
            prescribingMoneyView.setSendType(prescribeBean.getSendType());
            if (prescribeBean.gettShopAddress() != null) {
                prescribingMoneyView.setAddressInfo(
                        prescribeBean.gettShopAddress().getName(),
                        prescribeBean.gettShopAddress().getTel(),
                        prescribeBean.gettShopAddress().getAddress()
                );
            }

            /*保存方子*/
            prescribingMoneyView.btnPrescribing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (savePrescribeInfo()) {
                        savePrescribe();
                    }
                }
            });
            /*订单预览*/
            prescribingMoneyView.btnPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (savePrescribeInfo()) {
                        Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                        intent.putExtra("prescribeBean", prescribeBean);
                        startActivity(intent);
                    }
                }
            });
        }
    }
    /**
     * createOrderInfo runs first so the money footer exists before it is hidden. The footer stays
     * hidden until the new form view reports a take way.
     */
    private void switchMedicamentType(LinearLayout parent, final DiagnoseBean element, TextView tv_agent_explain) {
        createOrderInfo();
        prescribingMoneyView.setVisibility(View.GONE);
        String medicamentType = element.getMedicamentType();
        // A new form view is built on each selection and replaces the matching field, and the
        // callbacks read advice through that field.
        parent.removeAllViews();
        switch (medicamentType) {
            case "中药饮片":
                // The description list is read by fixed position per form: 0 for 中药饮片, 1 for 浓缩丸,
                // 4 for 膏方, 3 for 普通丸剂, 2 for 大蜜丸 and 5 for 粉剂.
                tv_agent_explain.setText(agentExplainList.get(0).getTypeIntro());
                medicineView = new MedicineView(mContext);
                medicineView.initUniteAddMakePrice(medicineMakePrice);
                medicineView.setOnShowMoneyInfoListener(new MedicineView.OnShowMoneyInfoListener() {
                    @Override
                    public void showMoneyInfo(PrescribeTakeWay prescribeTakeWay) {
                        // A row with a take way is included by savePrescribeInfo, and the money
                        // footer totals all rows in diagnoseList.
                        element.setPrescribeTakeWay(prescribeTakeWay);
                        prescribingMoneyView.showMoney(diagnoseList);
                        setDoctMessage(medicineView.getDoctorAdvice(), medicineView.getDoctorAvoid(), medicineView.getPrescribingRemark());
                        prescribingMoneyView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void hideMoneyInfo() {
                        // Clearing the take way drops this row from the list that
                        // savePrescribeInfo saves.
                        element.setPrescribeTakeWay(null);
                        prescribingMoneyView.setVisibility(View.GONE);
                    }
                });
                medicineView.setDiagnose(element);
                parent.addView(medicineView);
                break;
            case "浓缩丸":
                tv_agent_explain.setText(agentExplainList.get(1).getTypeIntro());
                pillView = new PillView(mContext);
                // totalKe is the row's prescription weight, set when the form was chosen. The
                // prices come from the fields filled by getMakeAll.
                pillView.getTotalKe(totalKe,concentratedPillMakePrice,concentratedHoneyPillMakePrice,concentratedHoneyPillUnit);
                pillView.setOnShowMoneyInfoListener(new PillView.OnShowMoneyInfoListener() {

                    @Override
                    public void showMoneyInfo(PrescribeTakeWay prescribeTakeWay) {
                        element.setPrescribeTakeWay(prescribeTakeWay);
                        prescribingMoneyView.showMoney(diagnoseList);
                        setDoctMessage(pillView.getDoctorAdvice(), pillView.getDoctorAvoid(), pillView.getPrescribingRemark());
                        prescribingMoneyView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void hideMoneyInfo() {
                        element.setPrescribeTakeWay(null);
                        prescribingMoneyView.setVisibility(View.GONE);
                    }
                });
                pillView.setDiagnose(element);
                parent.addView(pillView);
                break;
            case "膏方":
                tv_agent_explain.setText(agentExplainList.get(4).getTypeIntro());
                creamView = new CreamView(mContext);
                creamView.getTotalKe(totalKe,creamMakePrice);
                // creamView receives the shared selection list, and showPop passes that list to it
                // again after each popup confirm.
                creamView.setAuxiliaryList(auxiliaryList);
                creamView.setOnShowMoneyInfoListener(new CreamView.OnShowMoneyInfoListener() {
                    @Override
                    public void showMoneyInfo(PrescribeTakeWay prescribeTakeWay) {
                        element.setPrescribeTakeWay(prescribeTakeWay);
                        prescribingMoneyView.showMoney(diagnoseList);
                        setDoctMessage(creamView.getDoctorAdvice(), creamView.getDoctorAvoid(), creamView.getPrescribingRemark());
                        prescribingMoneyView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void hideMoneyInfo() {
                        element.setPrescribeTakeWay(null);
                        prescribingMoneyView.setVisibility(View.GONE);
                    }
                });
                creamView.setDiagnose(element);
                parent.addView(creamView);
                break;
            case "普通丸剂":
                tv_agent_explain.setText(agentExplainList.get(3).getTypeIntro());
                grainView = new GrainView(mContext);
                grainView.getTotalKe(totalKe,grainPillMakePrice,honeyPillMakePrice,honeyPillUnit);
                grainView.setOnShowMoneyInfoListener(new GrainView.OnShowMoneyInfoListener() {
                    @Override
                    public void showMoneyInfo(PrescribeTakeWay prescribeTakeWay) {
                        element.setPrescribeTakeWay(prescribeTakeWay);
                        prescribingMoneyView.showMoney(diagnoseList);
                        setDoctMessage(grainView.getDoctorAdvice(), grainView.getDoctorAvoid(), grainView.getPrescribingRemark());
                        prescribingMoneyView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void hideMoneyInfo() {
                        element.setPrescribeTakeWay(null);
                        prescribingMoneyView.setVisibility(View.GONE);
                    }
                });
                grainView.setDiagnose(element);
                parent.addView(grainView);
                break;
            case "大蜜丸":
                tv_agent_explain.setText(agentExplainList.get(2).getTypeIntro());
                bigPillView = new BigPillView(mContext);
                bigPillView.getTotalKe(totalKe,bigPillMakePrice,bigPillUnit);
                bigPillView.setOnShowMoneyInfoListener(new BigPillView.OnShowMoneyInfoListener() {
                    @Override
                    public void showMoneyInfo(PrescribeTakeWay prescribeTakeWay) {
                        element.setPrescribeTakeWay(prescribeTakeWay);
                        prescribingMoneyView.showMoney(diagnoseList);
                        prescribingMoneyView.setVisibility(View.VISIBLE);
                        setDoctMessage(bigPillView.getDoctorAdvice(), bigPillView.getDoctorAvoid(), bigPillView.getPrescribingRemark());
                    }
                    @Override
                    public void hideMoneyInfo() {
                        element.setPrescribeTakeWay(null);
                        prescribingMoneyView.setVisibility(View.GONE);
                    }
                });
                bigPillView.setDiagnose(element);
                parent.addView(bigPillView);
                break;
            case "粉剂":
                tv_agent_explain.setText(agentExplainList.get(5).getTypeIntro());
                powderView = new PowderView(mContext);
                // powderMakePrice is filled from the "精美包装费" row and powderUnit from the "粉剂打粉费"
                // row in getMakeAll.
                powderView.getTotalKe(totalKe,basePackagingPrice,powderMakePrice,powderUnit);
                powderView.setOnShowMoneyInfoListener(new PowderView.OnShowMoneyInfoListener() {
                    @Override
                    public void showMoneyInfo(PrescribeTakeWay prescribeTakeWay) {
                        element.setPrescribeTakeWay(prescribeTakeWay);
                        prescribingMoneyView.showMoney(diagnoseList);
                        setDoctMessage(powderView.getDoctorAdvice(), powderView.getDoctorAvoid(), powderView.getPrescribingRemark());
                        prescribingMoneyView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void hideMoneyInfo() {
                        element.setPrescribeTakeWay(null);
                        prescribingMoneyView.setVisibility(View.GONE);
                    }
                });
                powderView.setDiagnose(element);
                parent.addView(powderView);
                break;
            default:
                break;
        }
    }
    //选择辅料
    public void getAuxiliaryList(){
       if(fuliaoMap == null ){
            //辅料列表尚未加载，重新获取
            getSelectFuLiao();
       }else {
           showPop();
       }
    }
    //辅料列表
    private void getSelectFuLiao(){
        HttpManager.getInstance().getUrlService().getIngredientList()
                .compose(RxSchedulers.<BaseResponse<Map<String,List<DrugsBean>>>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<Map<String,List<DrugsBean>>>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<Map<String,List<DrugsBean>>> t) {
                        fuliaoMap = t.getData();
                            // The catalog is merged into selectList only when the list is empty,
                            // so a repeated fetch does not add duplicate entries.
                            if(selectList.size() == 0 ){
                                selectList.addAll(fuliaoMap.get("糖类"));
                                selectList.addAll(fuliaoMap.get("酒类"));
                                selectList.addAll(fuliaoMap.get("其他类"));
                            }
                    }
                    @Override
                    public void onError(String msg) {}
        });
    }
    /**
     * Shows the three catalog categories with the current selection. On confirm it rebuilds the
     * auxiliary rows, updates row 0's drug list and passes the selection to creamView when the 膏方
     * view exists.
     */
    private void showPop(){
        SelectAuxiliaryPopup popup = new SelectAuxiliaryPopup(mContext);
        popup.showPopup(fuliaoMap.get("糖类"),fuliaoMap.get("酒类"),fuliaoMap.get("其他类"),auxiliaryList);
        popup.setOnSelectValueListener(new SelectAuxiliaryPopup.OnSelectValueListener() {
            @Override
            public void getSelectValue(List<DrugsBean> selectedList) {
                addAuxiliaryView();
                addDrugsUseBean();
                if(creamView != null){
                    creamView.setAuxiliaryList(auxiliaryList);
                }

            }
        });
    }
    /**
     * Container for the auxiliary rows. convert sets it, and so does choosing 膏方, and
     * addAuxiliaryView needs it to be set.
     */
    private LinearLayout llCream;
    //选择器添加辅料后显示
    public void addAuxiliaryView(){
        llCream.removeAllViews();
            for(int i = 0;i < auxiliaryList.size();i++){
                final DrugsBean drugsBean = auxiliaryList.get(i);
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_cream_auxiliary,null);

                final TextView mTvName = view.findViewById(R.id.tvName);
                final TextView mTvPrice = view.findViewById(R.id.tvPrice);

                final ImageView mIvDelete = view.findViewById(R.id.ivDelete);
                EditText mEtWeight = view.findViewById(R.id.etWeight);
                if(i == (auxiliaryList.size()-1)){
                    mEtWeight.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }else {
                    mEtWeight.setImeOptions(-1);
                }
                // A weight of 0 shows an empty field rather than "0".
                if(drugsBean.getDrugsWeight() > 0){
                    mEtWeight.setText(String.valueOf(drugsBean.getDrugsWeight()));
                }else{
                    mEtWeight.setText("");
                }
                mEtWeight.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        // An empty field only shows a toast, and the weight is then stored as 0, as
                        // it is for a lone ".".
                        if(s.toString().trim().equals("")){
                            ToastUtil.makeToast(mContext, "重量需大于0");
                        }
                       // Removing the dots tests whether anything besides dots was typed. "12.5"
                       // becomes "125", which is not empty, so 12.5 is parsed, while "." becomes
                       // empty and gives 0.
                       double amount = s.toString().trim().replace(".", "").length() > 0 ? Double.parseDouble(s.toString().trim()) : 0.00;
                        drugsBean.setDrugsWeight(amount);
                        mTvPrice.setText(String.format(mContext.getString(R.string.price),
                                drugsBean.getDrugsPrice()*drugsBean.getDrugsWeight()));
                        // Writes the new weight into row 0's prescription and recomputes its
                        // totals and the cream make price.
                        changeDrugsUseBean(drugsBean);
                    }
                });
                mTvName.setText(drugsBean.getDrugsName());
                mTvPrice.setText(String.format(mContext.getString(R.string.price),
                        drugsBean.getDrugsPrice()*drugsBean.getDrugsWeight()));

                // The bean's weight is set to 0 after deleteDrugsBean has used it to subtract this
                // auxiliary's weight and price from the totals.
                mIvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //1.从auxiliaryList中删除对象
                        auxiliaryList.remove(drugsBean);
                        //2.从处方中把这个辅料删除，并且重新计费
                        deleteDrugsBean(drugsBean);
                        //3.重新刷新布局
                        drugsBean.setDrugsWeight(0);
                        Log.e("删除后的数据：",""+auxiliaryList.size());
                        addAuxiliaryView();
                    }
                });
                llCream.addView(view);
            }

    }
    //删除辅料后，删除，重新计价
    private void deleteDrugsBean(DrugsBean drugBean){
        // This matches by drug name against row 0's prescription. On a match it subtracts one from
        // the count, the weight, and weight × price from the totals. If several drugs share the
        // name, deleteId keeps the last index and only that one is removed.
        int size = diagnoseList.get(0).getPrescription().getDrugsList().size();
        for(int i = 0 ;i<size;i++){
            String drugsNameCheck = diagnoseList.get(0).getPrescription().getDrugsList().get(i).getyDrugs().getDrugsName();
            if(drugBean.getDrugsName().equals(drugsNameCheck)){
                int drugsCount = diagnoseList.get(0).getPrescription().getPrescriptionDrugsCount() - 1;
                diagnoseList.get(0).getPrescription().setPrescriptionDrugsCount( drugsCount);
                double drugsWeight =diagnoseList.get(0).getPrescription().getPrescriptionWeight() - drugBean.getDrugsWeight() ;
                diagnoseList.get(0).getPrescription().setPrescriptionWeight( drugsWeight);
                double drugsPrice = diagnoseList.get(0).getPrescription().getPrescriptionPrice() - drugBean.getDrugsPrice() * drugBean.getDrugsWeight();
                diagnoseList.get(0).getPrescription().setPrescriptionPrice( drugsPrice);
                deleteId = i;
            }
        }
        // deleteId is a field shared with changeDrugsUseBean. It is reset to -1 after use so a stale
        // index is never removed on the next call.
        if (deleteId != -1) {
            diagnoseList.get(0).getPrescription().getDrugsList().remove(deleteId);
            drugsAdapter.notifyDataSetChanged();
            mAdapter.getRootHelper().setText(R.id.tv_drugs_info
                    , String.format(mContext.getResources().getString(R.string.str_drugs_info)
                    , diagnoseList.get(0).getPrescription().getPrescriptionDrugsCount()//配药数
                    , diagnoseList.get(0).getPrescription().getPrescriptionWeight()//总克数
                    , diagnoseList.get(0).getPrescription().getPrescriptionPrice()));//总价

            deleteId = -1;
        }
         // creamView is created only when 膏方 is chosen, which is also the only path that fills
         // llCream with these delete buttons.
         creamView.JiSuanMakePrice(diagnoseList.get(0).getPrescription().getPrescriptionWeight(),auxiliaryList);
    }

    //展示添加辅料到列表当中
    private void addDrugsUseBean() {
        if(lastAuxiliaryList != null){
            for(int n = 0;n<lastAuxiliaryList.size();n++){
                String drugsNameCheck = lastAuxiliaryList.get(n).getDrugsName();
                int size = diagnoseList.get(0).getDrugsList().size();
                for(int i = 0 ;i<size;i++){
                    String drugsNameList = diagnoseList.get(0).getDrugsList().get(i).getyDrugs().getDrugsName();
                    if(drugsNameCheck.equals(drugsNameList)){
                        diagnoseList.get(0).getDrugsList().remove(i);
                        break;
                    }
                }
            }
        }
        if(auxiliaryList.size() >0){
            List<DrugsUseBean> drugsUseList = new ArrayList<>();
            for(int i = 0 ; i<auxiliaryList.size();i++){
                DrugsUseBean temp = new DrugsUseBean();
                // The new entry holds the selected bean itself, so later weight edits in the
                // auxiliary rows reach the totals.
                temp.setyDrugs(auxiliaryList.get(i));
                temp.setDrugsWeight(auxiliaryList.get(i).getDrugsWeight()+"");
                List<DrugsUseBean> fuliao = diagnoseList.get(0).getDrugsList();
                fuliao.add(temp);
                diagnoseList.get(0).setDrugsList(fuliao);
            }
        }
        // When the selection is empty, the auxiliaries are recomputed from the drug list and
        // removed again, and every auxiliary holder is cleared. lastAuxiliaryList must be non-null on this
        // path.
        if(auxiliaryList.size() ==0){
            getFuLiao(diagnoseList.get(0).getDrugsList());
            /*
             把辅料从药品列表中删掉
             */
            for(int j = 0;j<lastAuxiliaryList.size();j++){
                String drugsNameCheck = lastAuxiliaryList.get(j).getDrugsName();
                int size = diagnoseList.get(0).getDrugsList().size();
                for(int i = 0 ;i<size;i++){
                    String drugsNameList = diagnoseList.get(0).getDrugsList().get(i).getyDrugs().getDrugsName();
                    if(drugsNameCheck.equals(drugsNameList)){
                        diagnoseList.get(0).getDrugsList().remove(i);
                        break;
                    }
                }
            }
            lastAuxiliaryList.clear();
            auxiliaryList.clear();
            addAuxiliaryView();

        }
            // The count written here is replaced by recalculate a few lines below, which counts
            // the prescription's drug list instead.
            diagnoseList.get(0).getPrescription().setPrescriptionDrugsCount(diagnoseList.size());
            drugsAdapter.notifyDataSetChanged();
            // lastAuxiliaryList keeps a copy of this selection, as the popup edits auxiliaryList itself.
            lastAuxiliaryList = new ArrayList<>(auxiliaryList);
            recalculate(diagnoseList);
    }

    //修改处方中对应药品的重量
    private void changeDrugsUseBean(DrugsBean drugBean){
        int size = diagnoseList.get(0).getPrescription().getDrugsList().size();
        for(int i = 0 ;i<size;i++){
            String drugsNameCheck = diagnoseList.get(0).getPrescription().getDrugsList().get(i).getyDrugs().getDrugsName();
            if(drugBean.getDrugsName().equals(drugsNameCheck)){
                deleteId = i;
                diagnoseList.get(0).getPrescription().getDrugsList().get(deleteId).setDrugsWeight(""+drugBean.getDrugsWeight());
                break;
            }
        }
        drugsAdapter.notifyDataSetChanged();
        recalculate(diagnoseList);
        // The cream make price is recomputed from the new total weight, and this needs creamView
        // to exist.
        creamView.JiSuanMakePrice(diagnoseList.get(0).getPrescription().getPrescriptionWeight());
        deleteId = -1;
    }
    //重新计算价钱
    private void recalculate(List<DiagnoseBean> list) {

        int size = list.get(0).getPrescription().getDrugsList().size();//总味数
        list.get(0).getPrescription().setPrescriptionDrugsCount(size);
        double weightSum = 0;
        double priceSum = 0;
        //重新计算这些药的克数和单价
        for (int j = 0; j < size; j++) {
            //得到一味药
            DrugsBean drugs = list.get(0).getPrescription().getDrugsList().get(j).getyDrugs();
            weightSum = weightSum + drugs.getDrugsWeight();
            priceSum = priceSum + drugs.getDrugsWeight() * drugs.getDrugsPrice();
        }
        list.get(0).getPrescription().setPrescriptionWeight(weightSum);
        list.get(0).getPrescription().setPrescriptionPrice(priceSum);
        /*根据最新数据修改底部视图数据*/
        mAdapter.getRootHelper().setText(R.id.tv_drugs_info
                , String.format(mContext.getResources().getString(R.string.str_drugs_info)
                ,list.get(0).getPrescription().getPrescriptionDrugsCount()//配药数
                , list.get(0).getPrescription().getPrescriptionWeight()//总克数
                , list.get(0).getPrescription().getPrescriptionPrice()));//总价
    }

    /**
     * Copies the advice, avoidances and remark from the active form view into the bean that gets
     * saved.
     */
    private void setDoctMessage(String doctorAdvice, String doctorAvoid, String prescribingRemark) {
        prescribeBean.setDrugsAvoid(doctorAvoid);
        prescribeBean.setDoctoradvice(doctorAdvice);
        prescribeBean.setPrescribeRemarks(prescribingRemark);
    }
    /**
     * Chooses the query key from the script of the text. Text made only of Latin letters is sent
     * as diseasePinyin and text made only of CJK characters as diseaseName. Mixed text such as
     * "a中" matches neither, so no request is made. An empty string would match both patterns, but
     * the watcher only calls this with non-empty text.
     */
    public void getDiseaseList(String str, final EditText editText) {
        Map<String, String> map = new HashMap<>();
        boolean isPinyin = Pattern.compile("[a-zA-Z]*").matcher(str).matches();
        if (isPinyin) {
            map.put("diseasePinyin", str);
        }
        boolean isChinese = Pattern.compile("[\u4e00-\u9fa5]*").matcher(str).matches();
        if (isChinese) {
            map.put("diseaseName", str);
        }
        if (map.isEmpty()) {
            return;
        }
        loadingPopup.showPopup((AppCompatActivity) mContext);
        HttpManager.getInstance().getUrlService().getDiseaseList(map)
                .compose(RxSchedulers.<BaseResponse<List<Disease>>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<List<Disease>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<Disease>> t) {
                        loadingPopup.hidePopup();
                        // The list popup opens only when there are results, and the loading popup
                        // is closed either way.
                        if (EmptyUtil.isNotEmpty(t.getData())) {
                            diseaseListPopup.setDiseaseList(t.getData());
                            diseaseListPopup.showPopup(editText);
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        loadingPopup.hidePopup();
                    }
                });
    }

    /*保存处方*/
    public boolean savePrescribeInfo() {
        if (myPatientInfo.isPatientInfoEmpty()) {
            return false;
        }
        if (prescribingMoneyView == null) {
            return false;
        } else {
            if (prescribingMoneyView.getSendType().equals("自取")) {
                if (prescribeBean.gettShopAddress() == null || TextUtils.isEmpty(prescribeBean.gettShopAddress().getId())) {
                    showToast("请选择自取地址");
                    return false;
                }
            } else {
                prescribeBean.settShopAddress(null);
            }
        }
        prescribeBean.setPatientAge(myPatientInfo.getPatientAge());
        prescribeBean.setPatientName(myPatientInfo.getPatientName());
        prescribeBean.setPatientPhone(myPatientInfo.getPatientPhone());
        prescribeBean.setPatientSex(myPatientInfo.getPatientSex());
        prescribeBean.setPatientWeight(myPatientInfo.getPatientWeight());
        prescribeBean.setPatientMainSuit(myPatientInfo.getChiefComplaint());
        prescribeBean.setPatientMedicalHistory(myPatientInfo.getMedicalHistory());
        prescribeBean.setPatientMedicalRecord(myPatientInfo.getMedicalRecord());
        List<DiagnoseBean> temp = new ArrayList<>();
        for (DiagnoseBean element : diagnoseList) {
            // Only rows with a take way are saved. The take way is stored as JSON in
            // medicamentDetail, which showPrescribeInfo parses back.
            if (EmptyUtil.isNotEmpty(element.getPrescribeTakeWay())) {
                element.setMedicamentDetail(JSON.toJSONString(element.getPrescribeTakeWay()));
                temp.add(element);
            }
        }

        prescribeBean.setyDiagnoseList(temp);
        // afterDiagnoseServiceView has to exist here. onNewIntent creates it for a single row and
        // showPrescribeInfo creates it for a loaded prescription.
        prescribeBean.setPatientFeedbackLimit(afterDiagnoseServiceView.getPatientFeedbackLimit());
        prescribeBean.setPatientDrugsFeedbackLimit(afterDiagnoseServiceView.getPatientDrugsFeedbackLimit());
        prescribeBean.setSendType(prescribingMoneyView.getSendType());
        prescribeBean.setTotalPrice(prescribingMoneyView.getTotalPrice() + "");
        prescribeBean.setFreightPrice(prescribingMoneyView.getFreightPrice() + "");
        prescribeBean.setDrugsPrice(prescribingMoneyView.getDrugsPrice() + "");
        prescribeBean.setMakePrice(prescribingMoneyView.getMakePrice() + "");
        Discount = prescribingMoneyView.getDiscount();

        return true;
    }


    /**
     * Posts the whole bean as JSON. On success it opens the success screen with the patient phone
     * and the id returned by the server, then finishes this screen.
     */
    public void savePrescribe() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(prescribeBean));
        HttpManager.getInstance().getUrlService().savePrescribe(body)
                .compose(RxSchedulers.<BaseResponse<String>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> t) {
                        showToast(t.getMsg());
                        Intent intent = new Intent(mContext, PrescribingSuccessActivity.class);
                        intent.putExtra("patientPhone", prescribeBean.getPatientPhone());
                        intent.putExtra("prescribeId", t.getData());
                        startActivity(intent);
                        finish();
                    }
                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    /*上传图片*/
    public void uploadImg(final File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imgFile = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
        HttpManager.getInstance().getUrlService().upLoadImg(imgFile)
                .compose(RxSchedulers.<BaseResponse<String>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> t) {
                        // deleteOnExit only schedules deletion for when the VM ends and does not
                        // delete the file now.
                        file.deleteOnExit();
                        myPatientInfo.mImgList.add(t.getData());
                        myPatientInfo.medicalRecordAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {
                        file.deleteOnExit();
                        showToast("图片上传失败");
                    }
                });
    }

    /*获取处方详情*/
    public void getPrescribeDetail(String prescribeId) {
        HttpManager.getInstance().getUrlService().getPrescribeDetail(prescribeId)
                .compose(RxSchedulers.<BaseResponse<PrescribeBean>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<PrescribeBean>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<PrescribeBean> t) {
                        if (t.getData() == null) {
                            return;
                        }
                        prescribeBean = t.getData();
                        Collections.sort(prescribeBean.getyDiagnoseList());
                        prescribeBean.setId("");
                        showPrescribeInfo();
                    }
                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Refills the header from the bean, then rebuilds each row's take way from its JSON and its
     * prescription from its drug list. The loaded list replaces diagnoseList and the adapter data.
     */
    public void showPrescribeInfo() {
        myPatientInfo.setPatientPhone(prescribeBean.getPatientPhone());
        myPatientInfo.setPatientName(prescribeBean.getPatientName());
        myPatientInfo.setPatientAge(prescribeBean.getPatientAge());
        myPatientInfo.setPatientSex(prescribeBean.getPatientSex());
        myPatientInfo.setPatientWeight(prescribeBean.getPatientWeight());
        myPatientInfo.setChiefComplaint(prescribeBean.getPatientMainSuit());
        myPatientInfo.setMedicalHistory(prescribeBean.getPatientMedicalHistory());
        myPatientInfo.setMedicalRecord(prescribeBean.getPatientMedicalRecord());

        if (EmptyUtil.isNotEmpty(prescribeBean.getyDiagnoseList())) {
            for (int i = 0; i < prescribeBean.getyDiagnoseList().size(); i++) {
                DiagnoseBean diagnoseBean = prescribeBean.getyDiagnoseList().get(i);
                diagnoseBean.setPrescribeTakeWay(JSON.parseObject(diagnoseBean.getMedicamentDetail(), PrescribeTakeWay.class));
                diagnoseBean.setPrescription(getPrescription(diagnoseBean));
            }
            diagnoseList = prescribeBean.getyDiagnoseList();
            mAdapter.setNewData(diagnoseList);
        }
        // Created on this path because savePrescribeInfo reads the feedback limits from it.
        afterDiagnoseServiceView = new AfterDiagnoseServiceView(mContext);
        mAdapter.addFooterView(afterDiagnoseServiceView);
        afterDiagnoseServiceView.init(prescribeBean.getPatientFeedbackLimit(), prescribeBean.getPatientDrugsFeedbackLimit());
    }

    /**
     * Derives the prescription totals from the drug weight strings. For example, "10" at 0.5 and
     * "20" at 0.1 give a weight of 30 and a price of 7. The id set last, from getPrescriptionId,
     * is the one kept.
     */
    public Prescription getPrescription(DiagnoseBean diagnoseBean) {
        Prescription prescriptions = new Prescription();
        prescriptions.setId(diagnoseBean.getPrescribeId());
        prescriptions.setDrugsList(diagnoseBean.getDrugsList());
        prescriptions.setPrescriptionDrugsCount(diagnoseBean.getDrugsList().size());
        double weight = 0.00;
        double price = 0.00;
        for (int i = 0; i < diagnoseBean.getDrugsList().size(); i++) {
            DrugsUseBean drugsUseBean = diagnoseBean.getDrugsList().get(i);
            price = price + Double.parseDouble(drugsUseBean.getDrugsWeight()) * drugsUseBean.getyDrugs().getDrugsPrice();
            weight = weight + Double.parseDouble(drugsUseBean.getDrugsWeight());
        }
        prescriptions.setPrescriptionWeight(weight);
        prescriptions.setPrescriptionPrice(price);
        prescriptions.setMedicamentTimes(diagnoseBean.getMedicamentTimes());
        prescriptions.setId(diagnoseBean.getPrescriptionId());
        prescriptions.setUpwardPercent(diagnoseBean.getUpwardPercent());
        return prescriptions;
    }
    //该标签为订阅事件，action为3的事件会在这里接收，修改发货地址。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(final MessageEvent event) {
        // Only action 3 is handled, as an address change. It updates the bean and needs
        // prescribingMoneyView to exist already.
        switch (event.getAction()) {
            case 3:
                AddressBean addressBean = (AddressBean) event.getObject();
                prescribeBean.settShopAddress(addressBean);
                prescribingMoneyView.setAddressInfo(addressBean.getName(), addressBean.getTel(), addressBean.getAddress());
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, and only an error shows anything.
        getUserInfo();
    }

    public void getUserInfo() {
        HttpManager.getInstance().getUrlService().userInfo(
                SPUtil.getString("user_id")
                , SPUtil.getString("loginNo")
                , 1
        )
                .compose(RxSchedulers.<BaseResponse<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<LoginInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginInfo> t) {
                    }
                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Grid adapter of the last row bound. The auxiliary methods refresh it after they change row
     * 0's drug list.
     */
    PrescriptionInfoAdapter drugsAdapter=null;
    /**
     * Set in convert and again when a form is chosen, then passed as the weight argument of
     * getTotalKe to the new form view.
     */
    private double totalKe = 0;
    View fuliaoView ;
    /*处方列表展示数据适配器*/
    class DiagnoseAdapter extends BaseQuickAdapter<DiagnoseBean, BaseViewHolder> {
        BaseViewHolder rootHelper;

        DiagnoseAdapter(List<DiagnoseBean> datas) {
            super(R.layout.layout_prescribe_diagnose, datas);
        }

        public BaseViewHolder getRootHelper() {
            return rootHelper;
        }

        /**
         * Called once per bound row. The shared fields prescription, rootHelper, drugsAdapter,
         * llCream and totalKe are overwritten each time, so after a full bind they describe the
         * last row bound, until a dosage form chosen on a row sets totalKe (and, for 膏方,
         * llCream) from that row. The auxiliary and recalculation methods then read them alongside
         * diagnoseList.get(0).
         */
        @Override
        protected void convert(final BaseViewHolder helper, final DiagnoseBean element) {
            prescription = element.getPrescription();
            rootHelper = helper;

            if (EmptyUtil.isNotEmpty(prescription)) {
                // setGone with true shows the view, so a row with a prescription always shows its
                // diagnosis block.
                helper.setGone(R.id.ll_diagnose_info, true);
                helper.getView(R.id.in_fuliao).setVisibility(View.GONE);
                totalKe = prescription.getPrescriptionWeight();
                helper.setText(R.id.tv_drugs_info
                        , String.format(
                        mContext.getResources().getString(R.string.str_drugs_info)
                                , prescription.getPrescriptionDrugsCount()//配药数
                                , prescription.getPrescriptionWeight()//总克数
                                , prescription.getPrescriptionPrice()//总价
                        ));
                helper.setGone(R.id.tv_edit_prescribe,false).setGone(R.id.ll_drugs_info,true);
                helper.setGone(R.id.tv_edit_prescribe,false).setGone(R.id.ll_drugs_infoss,true);
                RecyclerView recyclerViewDrugInfo = helper.getView(R.id.recyclerView_drugs);
                recyclerViewDrugInfo.setLayoutManager(new GridLayoutManager(mContext, 2));
                recyclerViewDrugInfo.setHasFixedSize(true);
                recyclerViewDrugInfo.setNestedScrollingEnabled(false);
                // A medicament times value of 0 is replaced by 0.5 before it is given to the grid
                // adapter.
                double ke = prescription.getMedicamentTimes() == 0 ? 0.5 : prescription.getMedicamentTimes();
                drugsAdapter = new PrescriptionInfoAdapter(ke);
                drugsAdapter.setNewData(prescription.getDrugsList());
                recyclerViewDrugInfo.setAdapter(drugsAdapter);
                // The row's drug list is taken from the prescription, and the auxiliary methods
                // read and edit it through diagnoseList.get(0).
                element.setDrugsList(prescription.getDrugsList());
               llCream = helper.getView(R.id.llCream);
                helper.getView(R.id.auxiliary_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getAuxiliaryList();
                    }
                });
                /*剂型选择*/
                RecyclerView recyclerViewAgent = helper.getView(R.id.recyclerView_agent);
                recyclerViewAgent.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerViewAgent.setHasFixedSize(true);
                recyclerViewAgent.setNestedScrollingEnabled(false);
                // The holder's RecyclerView is reused across binds, so the spacing decoration is
                // added only once.
                if (recyclerViewAgent.getItemDecorationCount() <= 0) {
                    recyclerViewAgent.addItemDecoration(new GridSpacingItemDecoration(3
                            , SizeUtil.dp2px(mContext, 10), false));
                }
                initDosageFormList();
                final DosageFormAdapter dosageFormAdapter = new DosageFormAdapter(dosageFormList);
                //根据已有数据初始化剂型样式
                for (int i = 0; i < dosageFormList.size(); i++) {
                    // Preselects the form stored on the row. If no name matches, nothing is
                    // preselected.
                    if (element.getMedicamentType().equals(dosageFormList.get(i).getName())) {
                        dosageFormAdapter.setMposition(i);
                        break;
                    }
                }
                //未选择剂型时先隐藏费用信息
                if(EmptyUtil.isEmpty(element.getMedicamentType())){
                    if(prescribingMoneyView !=null){
                        prescribingMoneyView.setVisibility(View.GONE);
                    }
                }
                recyclerViewAgent.setAdapter(dosageFormAdapter);
                dosageFormAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                        // This click only moves the highlight. The type change itself arrives
                        // through OnSelectTypeListener.
                        dosageFormAdapter.setMposition(i);
                        dosageFormAdapter.notifyDataSetChanged();
                    }
                });
                final LinearLayout parent = helper.getView(R.id.parent);
                // Each bind clears the form view, so a rebound row shows none until a form is
                // chosen again.
                parent.removeAllViews();
                dosageFormAdapter.setOnSelectTypeListener(new DosageFormAdapter.OnSelectTypeListener() {
                    @Override
                    public void onSelectTypeListener(String name) {
                        helper.setGone(R.id.tv_please_select_dosage_form, false);
                        element.setMedicamentType(name);
                        totalKe = element.getPrescription().getPrescriptionWeight();
                        // Choosing 膏方 pulls the auxiliaries out of the row's drug list into
                        // auxiliaryList and shows the auxiliary section. Any other form hides that
                        // section and empties the selection.
                        if(name.equals("膏方")){
                            isCream = true;
                            llCream = helper.getView(R.id.llCream);
                            getFuLiao(element.getPrescription().getDrugsList());
                           fuliaoView = helper.getView(R.id.in_fuliao);
                            fuliaoView.setVisibility(View.VISIBLE);

                        }else {
                            isCream =false;
                            helper.getView(R.id.in_fuliao).setVisibility(View.GONE);
                            if(llCream!=null){
                                if (auxiliaryList.size() > 0) {
                                    llCream.removeAllViews();
                                    auxiliaryList.clear();
                                }
                            }

                        }
                        switchMedicamentType(parent, element, (TextView) helper.getView(R.id.tv_agent_explain));
                    }
                });


            } else {
                helper.setGone(R.id.tv_edit_prescribe,true).setGone(R.id.ll_drugs_info,false);
                helper.setGone(R.id.tv_edit_prescribe,true).setGone(R.id.ll_drugs_infoss,false);
            }

            // Typing while the field has focus stores the name on the row, records its sort in
            // diagnoseSort and searches for matching diseases.
            final EditText etDiseaseName = helper.getView(R.id.et_disease);
            etDiseaseName.setText(element.getDiseaseName());
            etDiseaseName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtil.showSoftInput(etDiseaseName);
                }
            });
            // A rebound row drops the watcher of its previous bind, kept in the field's tag.
            etDiseaseName.removeTextChangedListener((TextWatcher) etDiseaseName.getTag());
            etDiseaseName.setTag(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable e) {
                    // setText during binding and after a disease pick runs without focus, so this
                    // check keeps those changes from starting a search.
                    if (etDiseaseName.hasFocus()) {
                        // For the row with sort 1, clearing the text resets the whole row,
                        // including its prescription, form and take way, and hides the diagnosis
                        // block.
                        if (element.getSort() == 1) {
                            if (e.toString().trim().length() > 0) {
                                helper.setGone(R.id.ll_diagnose_info, true);
                                if(EmptyUtil.isEmpty(element.getPrescription())){
                                    helper.setGone(R.id.tv_edit_prescribe,true).setGone(R.id.ll_drugs_info,false);
                                    helper.setGone(R.id.tv_edit_prescribe,true).setGone(R.id.ll_drugs_infoss,false);
                                }

                            } else {
                                element.setDiseaseName("");
                                element.setDrugsList(null);
                                element.setPrescription(null);
                                element.setMedicamentType("");
                                element.setPrescribeTakeWay(null);
                                helper.setGone(R.id.ll_diagnose_info, false);
                            }
                        }
                        if (e.toString().trim().length() <= 0) {
                            return;
                        }
                        final String diseaseName = e.toString().trim();
                        element.setDiseaseName(diseaseName);
                        diagnoseSort = element.getSort();
                        getDiseaseList(diseaseName, etDiseaseName);
                    }
                }
            });
            etDiseaseName.addTextChangedListener((TextWatcher) etDiseaseName.getTag());

            // Registered so that taps on these two buttons reach the onItemChildClick listener set
            // up in initRecyclerView.
            helper.addOnClickListener(R.id.tv_edit_prescribe)
                    .addOnClickListener(R.id.tv_edit_drugs);
        }
    }

    /**
     * Set to true when 膏方 is chosen and to false for any other form.
     */
    boolean isCream = false;
    //每次重新选择剂型的时候全部更新一下。
    MedicineView medicineView = null;
    GrainView grainView = null;
    CreamView creamView = null;
    PowderView powderView = null;
    PillView pillView = null;
    BigPillView bigPillView = null;


    /**
     * The price and unit fields are filled by getMakeAll and stay 0 until its reply arrives.
     */
    private double medicineMakePrice;
    private double creamMakePrice;
    private double grainPillMakePrice;
    private double grainPillUnit;
    private double concentratedPillUnit ;
    private double concentratedHoneyPillUnit ;
    private double honeyPillMakePrice;
    private double honeyPillUnit ;
    private double bigPillUnit ;
    private double powderUnit ;
    private double reserveMakePrice;
    private double concentratedPillMakePrice;
    private double concentratedHoneyPillMakePrice;
    private double bigPillMakePrice;
    private double powderMakePrice;
    private double basePackagingPrice;
    private double  creamUnit;

    //各剂型的制作费用
    MakeCost makeCost= new MakeCost();
    /**
     * Each cost row is assigned to a field by its type name, and names with no case are ignored.
     * For "浓缩水丸" the unit has "g" removed before parsing, so "0.2g" gives 0.2.
     */
    private void getMakeAll(){
        HttpManager.getInstance().getUrlService().getMakeCost().compose(RxSchedulers.<MakeCost>io_main())
                .subscribe(new RxSubscriberA<MakeCost>(mContext) {
                    @Override
                    public void onSuccess(MakeCost t) {
                        makeCost = t;
                        int size = makeCost.getRows().size();
                        for(int i = 0 ; i< size ; i++){
                            // Costs are matched by exact type name.
                            switch (makeCost.getRows().get(i).getTypeName()){

                                case "中药饮片" :
                                    medicineMakePrice = makeCost.getRows().get(i).getMakeCost();
                                    break;
                                case "大蜜丸" :
                                    bigPillMakePrice = makeCost.getRows().get(i).getMakeCost();
                                    break;
                                case "膏方" :
                                    creamMakePrice = makeCost.getRows().get(i).getMakeCost();
                                    break;
                                case "精美包装费" :
                                    powderMakePrice = makeCost.getRows().get(i).getMakeCost();
                                    break;
                                case "浓缩水丸" :
                                    concentratedPillMakePrice = makeCost.getRows().get(i).getMakeCost();
                                    concentratedPillUnit = Double.parseDouble(makeCost.getRows().get(i).getUnit().replace("g",""));
                                    break;
                                case "浓缩水蜜丸" :
                                    concentratedHoneyPillMakePrice = makeCost.getRows().get(i).getMakeCost();
                                    break;

                                case "粉剂打粉费" :
                                    powderUnit = makeCost.getRows().get(i).getMakeCost();
                                    break;
                                case "基础包装费" :
                                    basePackagingPrice = makeCost.getRows().get(i).getMakeCost();
                                    break;

                                case "水丸" :
                                    grainPillMakePrice = makeCost.getRows().get(i).getMakeCost();
                                    break;
                                case "水蜜丸" :
                                    honeyPillMakePrice = makeCost.getRows().get(i).getMakeCost();
                                    break;
                                default:
                                    break;

                            }

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }


}
