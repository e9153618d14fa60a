/*
 * Collects a practitioner's real name, practice area, organisation name and up to seven
 * certificate photos, then posts them in one request. Tapping a photo slot records the slot in
 * imageType, offers gallery or camera, asks for storage and camera permissions, and starts the
 * picture selector. onActivityResult hands the result back to the selector, whose listener calls
 * uploadImg; the URL the server returns is kept in that slot's field and shown in its view. submit
 * sends the text fields and every slot URL together, and it needs at least one of the four licence
 * photos, tracked by licenceCount. With the updateInfo extra, the name field is locked and a saved
 * record is fetched to fill the form.
 */
package com.calderio.qbzy.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.ProvinceBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.AppManager;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.GlideLoadUtils;
import com.calderio.qbzy.util.GsonUtil;
import com.calderio.qbzy.util.KeyboardUtil;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.util.SystemPictureSelector;
import com.calderio.qbzy.view.ActionSheetDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The view fields below are used without assignment in the shown code, so they must be bound
 * before init runs; otherwise every listener and upload callback would hit null views.
 */
public class CertificatesInfoActivity extends BaseActivity {

    AppCompatEditText etName;

    TextView tvArea;

    AppCompatEditText etOrgan;

    ImageView ivPermit;

    /**
     * Each delete button here is made visible when its slot gets a URL, and hidden again when
     * onViewClicked clears that slot.
     */
    ImageView ivDelPermit;

    ImageView ivLicence1;

    ImageView ivLicence2;

    ImageView ivLicence3;

    ImageView ivLicence4;

    ImageView ivTitle2;

    ImageView ivTitle3;

    ImageView ivDelLicence1;

    ImageView ivDelLicence2;

    ImageView ivDelLicence3;

    ImageView ivDelLicence4;

    ImageView ivDelTitle2;

    ImageView ivDelTitle3;

    TextView tvSubmit;

    TextView tvTitle;

    /**
     * Records which slot the last picker tap belongs to. uploadImg reads it when the upload starts,
     * so a different slot tapped during an upload does not get the result.
     */
    private int imageType = 0;
    /**
     * Slot codes 0 to 6 are stored in imageType and matched in uploadImg's switch. Only
     * LICENCE_ONE through LICENCE_FOUR count toward licenceCount.
     */
    private static final int PERMIT = 0;//医疗机构证件
    private static final int LICENCE_ONE = 1;
    private static final int LICENCE_TWO = 2;
    private static final int LICENCE_THREE = 3;
    private static final int LICENCE_FOUR = 4;
    private static final int TITLE_TWO = 5;//职称证书
    private static final int TITLE_THREE = 6;//职称证书

    private SystemPictureSelector pictureSelector;
    /**
     * Computed once, when the activity instance is constructed, from the storage root and the
     * current time in milliseconds. The selector gets it as its output path, so camera captures
     * for every slot go to this single file name.
     */
    private String savedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
    private String userId;

    /**
     * An empty string marks an empty slot. submit sends these values unchanged, so empty slots are
     * posted as empty strings. doctorIdentificationInfo also turns missing values into an empty
     * string.
     */
    private String permitUrl = "";
    private String licence1Url = "";
    private String licence2Url = "";
    private String licence3Url = "";
    private String licence4Url = "";
    private String title2Url = "";
    private String title3Url = "";

    /**
     * The three lists run in parallel: provinceItems.get(i) names a province,
     * cityItems.get(i).get(j) names its city j, and areaItems.get(i).get(j) lists that city's
     * areas. showPickerView depends on this alignment.
     */
    private List<String> provinceItems = new ArrayList<>();//一级数据源
    private List<List<String>> cityItems = new ArrayList<>();//二级数据源
    private List<List<List<String>>> areaItems = new ArrayList<>();//三级数据源

    /**
     * Number of filled licence slots, out of four. Example: an upload to an empty slot 1 gives 1,
     * replacing slot 1 keeps it at 1, and deleting slot 1 brings it back to 0. The submit check
     * needs it to be at least 1.
     */
    private int licenceCount = 0;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_certificates_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("证件信息");

        // Falls back to the stored user id when the launching intent carries none or an empty one.
        userId = getIntent().getStringExtra("user_id");
        if (EmptyUtil.isEmpty(userId))
            userId = SPUtil.getString("user_id");

        hideParentSoftKeyboard(R.id.scrollView);
        // The area data and the selector are both built here, before any click can reach
        // showPickerView or an upload.
        initCityData();
        initPictureSelector();

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (name, then area, then at least one licence photo), and only
                // the first failure is toasted. The organisation name, the permit and the title
                // photos are not required here.
                if (EmptyUtil.isEmpty(etName.getText().toString())) {
                    showToast("请输入您的真实姓名");
                    return;
                }

                if (EmptyUtil.isEmpty(tvArea.getText().toString())) {
                    showToast("请选择执业地区");
                    return;
                }
                if (licenceCount < 1) {
                    showToast("请上传医师执业证书相关照片");
                    return;
                }
                submit();
            }
        });

        // Update mode keeps the name read-only and loads the saved record asynchronously, so the
        // fields fill in once the response arrives.
        if (getIntent().getBooleanExtra("updateInfo", false)) {
            etName.setEnabled(false);
            doctorIdentificationInfo();
        }
    }

    /**
     * Builds the picture selector. Each picked or captured file is uploaded as
     * soon as it is chosen, without cropping.
     */
    private void initPictureSelector() {
        SystemPictureSelector.Builder builder = new SystemPictureSelector.Builder(this);
        builder.isCropped(false)
                .setCropSize(1, 1)
                .setOutputPath(savedPath)
                .setOnSelectListener(new SystemPictureSelector.OnSystemPictureSelectListener() {
                    @Override
                    public void onSelectedSuccess(File file) {
                        // The file goes to upload immediately. The slot it lands in comes from
                        // imageType, as captured inside uploadImg.
                        uploadImg(file);
                    }

                    @Override
                    public void onSelectedMessage(String msg) {
                        showToast(msg);
                    }
                });
        pictureSelector = builder.create();
    }

    /**
     * Chosen photo source, written by the action-sheet items in getPhoto and read after the
     * permission result in requestPermissions.
     */
    int index = 0;//0:相册获取，1：拍照获取

    /**
     * Routes every click. The area view opens the picker after both text fields drop the keyboard.
     * Each photo slot sets imageType and then opens the source sheet. Each delete button restores
     * the add placeholder, clears the slot URL and hides itself.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                KeyboardUtil.hideSoftInput(etName);
                KeyboardUtil.hideSoftInput(etOrgan);
                showPickerView();
                break;
            case R.id.iv_permit:
                imageType = PERMIT;
                getPhoto();
                break;
            case R.id.iv_licence1:
                imageType = LICENCE_ONE;
                getPhoto();
                break;
            case R.id.iv_licence2:
                imageType = LICENCE_TWO;
                getPhoto();
                break;
            case R.id.iv_licence3:
                imageType = LICENCE_THREE;
                getPhoto();
                break;
            case R.id.iv_licence4:
                imageType = LICENCE_FOUR;
                getPhoto();
                break;
            case R.id.iv_title2:
                imageType = TITLE_TWO;
                getPhoto();
                break;
            case R.id.iv_title3:
                imageType = TITLE_THREE;
                getPhoto();
                break;
            case R.id.iv_del_permit:
                ivPermit.setImageResource(R.drawable.selector_add_licence);
                permitUrl = "";
                ivDelPermit.setVisibility(View.GONE);
                break;
            case R.id.iv_del_licence1:
                ivLicence1.setImageResource(R.drawable.selector_add_licence);
                licence1Url = "";
                ivDelLicence1.setVisibility(View.GONE);
                // Only the four licence deletes lower licenceCount. The permit and title deletes
                // leave it unchanged, since those slots never raise it.
                licenceCount = licenceCount - 1;
                break;
            case R.id.iv_del_licence2:
                ivLicence2.setImageResource(R.drawable.selector_add_licence);
                licence2Url = "";
                ivDelLicence2.setVisibility(View.GONE);
                licenceCount = licenceCount - 1;
                break;
            case R.id.iv_del_licence3:
                ivLicence3.setImageResource(R.drawable.selector_add_licence);
                licence3Url = "";
                ivDelLicence3.setVisibility(View.GONE);
                licenceCount = licenceCount - 1;
                break;
            case R.id.iv_del_licence4:
                ivLicence4.setImageResource(R.drawable.selector_add_licence);
                licence4Url = "";
                ivDelLicence4.setVisibility(View.GONE);
                licenceCount = licenceCount - 1;
                break;
            case R.id.iv_del_title2:
                ivTitle2.setImageResource(R.drawable.selector_add_licence);
                title2Url = "";
                ivDelTitle2.setVisibility(View.GONE);
                break;
            case R.id.iv_del_title3:
                ivTitle3.setImageResource(R.drawable.selector_add_licence);
                title3Url = "";
                ivDelTitle3.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a cancelable sheet with a gallery item (index 0) and a camera item (index 1). Both
     * items go through the same permission step, so the camera is never opened without it.
     */
    public void getPhoto() {
        new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true).
                addSheetItem("从相册中选取", ActionSheetDialog.SheetItemColor.Red,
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

    /**
     * All three permissions are requested together even for gallery picks, and RxPermissions'
     * request emits one combined boolean that is true only if every one is granted. The
     * subscription is kept in mRxManager.
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        mRxManager.add(rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            if (index == 0) {
                                // Gallery or camera is chosen from index as set by the sheet item
                                // that started this request.
                                pictureSelector.getSystemPhotoByGallery();
                            } else {
                                pictureSelector.getSystemPhotoByCamera();
                            }
                        } else {
                            // On denial nothing is picked and imageType stays as set, so the next
                            // granted attempt still targets the same slot.
                            showToast("禁止权限后，拍照功能将无法正常使用");
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward the selector never learns the picked or captured file, and
        // uploadImg is never called.
        pictureSelector.bindingActivityForResult(requestCode, resultCode, data);
    }

    /**
     * Keys match those read back in doctorIdentificationInfo. userId is the intent or stored id
     * resolved in init.
     */
    private void submit() {
        //上传信息
        Map<String, String> params = new HashMap<>();
        params.put("doctorName", etName.getText().toString());
        params.put("doctorAreaName", tvArea.getText().toString());
        params.put("hospitalName", etOrgan.getText().toString());
        params.put("hospitalCertificate", permitUrl);
        params.put("certificateImage1", licence1Url);
        params.put("certificateImage2", licence2Url);
        params.put("certificateImage3", licence3Url);
        params.put("certificateImage4", licence4Url);
        params.put("professionalImage2", title2Url);
        params.put("professionalImage3", title3Url);
        params.put("doctorId", userId);

        HttpManager.getInstance().getUrlService().doctorAuth(params)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // On success the registration screen is closed along with this one, so
                        // going back does not return to either.
                        AppManager.getAppManager().finishActivity(RegisterActivity.class);
                        CertificatesInfoActivity.this.finish();
                    }

                    @Override
                    public void onError(String error) {
                        showToast(error);
                    }
                });
    }

    /**
     * Uploads one picked file and sends the returned URL to the slot named by imageType when the
     * upload started.
     */
    public void uploadImg(File file) {
        // Held in a final local so the asynchronous callback below reads the slot from upload
        // start, not the current imageType.
        final int slot = imageType;
        // The file is sent as one multipart part named imgFile, carrying the file's own name.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);

        HttpManager.getInstance().getUrlService().upLoadImg(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> model) {
                        // deleteOnExit only marks the file for removal when the process exits; it
                        // is not deleted now. The error path below does the same.
                        file.deleteOnExit();
                        // Each case shows the delete button, stores the returned URL and loads it
                        // into the slot view. Only the licence cases touch licenceCount.
                        switch (slot) {
                            case PERMIT:
                                ivDelPermit.setVisibility(View.VISIBLE);
                                permitUrl = model.getData();
                                GlideLoadUtils.getInstance().glideLoad(CertificatesInfoActivity.this, model.getData(), ivPermit);
                                break;
                            case LICENCE_ONE:
                                ivDelLicence1.setVisibility(View.VISIBLE);
                                // 替换已有照片时不重复计数
                                if (EmptyUtil.isEmpty(licence1Url))
                                    licenceCount++;
                                licence1Url = model.getData();
                                GlideLoadUtils.getInstance().glideLoad(CertificatesInfoActivity.this, model.getData(), ivLicence1);
                                break;
                            case LICENCE_TWO:
                                ivDelLicence2.setVisibility(View.VISIBLE);
                                // Same rule as slot 1: count only when the slot was empty before
                                // this upload.
                                if (EmptyUtil.isEmpty(licence2Url))
                                    licenceCount++;
                                licence2Url = model.getData();
                                GlideLoadUtils.getInstance().glideLoad(CertificatesInfoActivity.this, model.getData(), ivLicence2);
                                break;
                            case LICENCE_THREE:
                                ivDelLicence3.setVisibility(View.VISIBLE);
                                if (EmptyUtil.isEmpty(licence3Url))
                                    licenceCount++;
                                licence3Url = model.getData();
                                GlideLoadUtils.getInstance().glideLoad(CertificatesInfoActivity.this, model.getData(), ivLicence3);
                                break;
                            case LICENCE_FOUR:
                                ivDelLicence4.setVisibility(View.VISIBLE);
                                if (EmptyUtil.isEmpty(licence4Url))
                                    licenceCount++;
                                licence4Url = model.getData();
                                GlideLoadUtils.getInstance().glideLoad(CertificatesInfoActivity.this, model.getData(), ivLicence4);
                                break;
                            case TITLE_TWO:
                                ivDelTitle2.setVisibility(View.VISIBLE);
                                title2Url = model.getData();
                                GlideLoadUtils.getInstance().glideLoad(CertificatesInfoActivity.this, model.getData(), ivTitle2);
                                break;
                            case TITLE_THREE:
                                ivDelTitle3.setVisibility(View.VISIBLE);
                                title3Url = model.getData();
                                GlideLoadUtils.getInstance().glideLoad(CertificatesInfoActivity.this, model.getData(), ivTitle3);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(String error) {
                        file.deleteOnExit();
                        // On failure the slot keeps its previous URL and image, and licenceCount
                        // is unchanged.
                        showToast("图片上传失败");
                    }
                });
    }

    /**
     * Fetches the saved record for userId as a string map keyed like submit's params. For each
     * slot, a non-empty URL shows the delete button, loads the image and, for licence slots, adds
     * to licenceCount; an empty or missing one becomes "". Example: a record with
     * certificateImage1 and certificateImage3 set adds 2 to licenceCount.
     */
    private void doctorIdentificationInfo() {
        HttpManager.getInstance().getUrlService().doctorIdentificationInfo(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<Map<String, String>>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>> model) {
                        // Normalising null to an empty string keeps the later isEmpty checks and
                        // submit's params consistent with freshly emptied slots.
                        permitUrl = model.getData().get("hospitalCertificate");
                        if (EmptyUtil.isNotEmpty(permitUrl)) {
                            ivDelPermit.setVisibility(View.VISIBLE);
                            GlideLoadUtils.getInstance().glideLoad(CertificatesInfoActivity.this, model.getData().get("hospitalCertificate"), ivPermit);
                        } else
                            permitUrl = "";

                        licence1Url = model.getData().get("certificateImage1");
                        if (EmptyUtil.isNotEmpty(licence1Url)) {
                            ivDelLicence1.setVisibility(View.VISIBLE);
                            GlideLoadUtils.getInstance().glideLoad(CertificatesInfoActivity.this, model.getData().get("certificateImage1"), ivLicence1);
                            licenceCount++;
                        } else
                            licence1Url = "";

                        licence2Url = model.getData().get("certificateImage2");
                        if (EmptyUtil.isNotEmpty(licence2Url)) {
                            ivDelLicence2.setVisibility(View.VISIBLE);
                            GlideLoadUtils.getInstance().glideLoad(CertificatesInfoActivity.this, licence2Url, ivLicence2);
                            licenceCount++;
                        } else
                            licence2Url = "";

                        licence3Url = model.getData().get("certificateImage3");
                        if (EmptyUtil.isNotEmpty(licence3Url)) {
                            ivDelLicence3.setVisibility(View.VISIBLE);
                            GlideLoadUtils.getInstance().glideLoad(CertificatesInfoActivity.this, licence3Url, ivLicence3);
                            licenceCount++;
                        } else
                            licence3Url = "";

                        licence4Url = model.getData().get("certificateImage4");
                        if (EmptyUtil.isNotEmpty(licence4Url)) {
                            ivDelLicence4.setVisibility(View.VISIBLE);
                            GlideLoadUtils.getInstance().glideLoad(CertificatesInfoActivity.this, licence4Url, ivLicence4);
                            licenceCount++;
                        } else
                            licence4Url = "";

                        title2Url = model.getData().get("professionalImage2");
                        if (EmptyUtil.isNotEmpty(title2Url)) {
                            ivDelTitle2.setVisibility(View.VISIBLE);
                            GlideLoadUtils.getInstance().glideLoad(CertificatesInfoActivity.this, title2Url, ivTitle2);
                        } else
                            title2Url = "";

                        title3Url = model.getData().get("professionalImage3");
                        if (EmptyUtil.isNotEmpty(title3Url)) {
                            ivDelTitle3.setVisibility(View.VISIBLE);
                            GlideLoadUtils.getInstance().glideLoad(CertificatesInfoActivity.this, title3Url, ivTitle3);
                        } else
                            title3Url = "";

                        // Text fields are filled last. The name stays disabled in this mode but is
                        // still sent by submit.
                        etName.setText(model.getData().get("doctorName"));
                        tvArea.setText(model.getData().get("doctorAreaName"));
                        etOrgan.setText(model.getData().get("hospitalName"));
                    }

                    @Override
                    public void onError(String error) {
                        showToast(error);
                    }
                });
    }

    //执业区域选择器
    private void showPickerView() {// 弹出选择器
        // The three arguments are indices into the parallel lists built by initCityData. Example:
        // (0, 1, 2) yields provinceItems[0] + cityItems[0][1] + areaItems[0][1][2], joined with no
        // separator, and that string becomes the area sent by submit.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String area = provinceItems.get(options1)+ cityItems.get(options1).get(options2)+areaItems.get(options1).get(options2).get(options3);
                tvArea.setText(area);
            }
        }).setTitleText("城市选择")
                .setDividerColor(ContextCompat.getColor(mContext, R.color.divider))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        // The lists are passed in matching order: provinces, then cities per province, then areas
        // per city.
        pvOptions.setPicker(provinceItems, cityItems, areaItems);//三级选择器
        pvOptions.show();
    }

    /**
     * Reads province.json from assets and flattens it into the three parallel lists. It appends
     * without clearing, so it is called only once, from init.
     */
    private void initCityData() {
        String JsonData = GsonUtil.getJson(mContext, "province.json");//获取assets目录下的json文件数据
        List<ProvinceBean> provinceBeans = GsonUtil.changeGsonToList(JsonData, ProvinceBean.class);

        /**
         * 添加省数据
         */
        for (int i = 0; i < provinceBeans.size(); i++) {//遍历省份
            // The province name, its city list and its per-city area lists are added at the same
            // index i, which keeps all three lists aligned.
            provinceItems.add(provinceBeans.get(i).getName());
            List<String> cityList = new ArrayList<>();
            List<List<String>> areaList = new ArrayList<>();
            for (int j = 0; j < provinceBeans.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                cityList.add(provinceBeans.get(i).getCityList().get(j).getName());
                // Each city's area list is added as-is, at position j, next to the city name added
                // above.
                areaList.add(provinceBeans.get(i).getCityList().get(j).getArea());
            }
            cityItems.add(cityList);
            areaItems.add(areaList);
        }
    }
}
