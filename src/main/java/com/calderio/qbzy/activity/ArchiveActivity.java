/*
 * Shows a patient's health record read-only: init sets up a five-column photo grid and calls
 * getData, which fetches the record for the intent's id and hands it to setData to fill every text
 * field and the photo adapter. Nothing shows until the response arrives; on error only a toast
 * appears and the fields stay empty.
 */
package com.calderio.qbzy.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.MedicalPhotoAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.PatientArchiveBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;

import butterknife.BindView;

public class ArchiveActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_archive_name)
    TextView tv_name;
    @BindView(R.id.tv_archive_sex)
    TextView tv_sex;
    @BindView(R.id.tv_archive_age)
    TextView tv_age;
    @BindView(R.id.tv_archive_weight)
    TextView tv_weight;
    @BindView(R.id.tv_archive_phone)
    TextView tv_phone;
    @BindView(R.id.tv_archive_adress)
    TextView tv_address;
    @BindView(R.id.tv_archive_chief_complaint)
    TextView tv_chief;
    @BindView(R.id.tv_archive_medical_history)
    TextView tv_history;
    @BindView(R.id.medical_photo)
    RecyclerView medicalPhoto;

    /**
     * Record id from the intent extra "id", passed unchanged to getPatientArchive.
     */
    private String id;
    private MedicalPhotoAdapter medicalPhotoAdapter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_archive;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("健康档案");
        id = getIntent().getStringExtra("id");
        medicalPhotoAdapter = new MedicalPhotoAdapter();
        medicalPhoto.setLayoutManager(new GridLayoutManager(mContext, 5));
        // A fixed size lets the grid skip re-measuring itself when setNewData swaps the photo
        // list.
        medicalPhoto.setHasFixedSize(true);
        medicalPhoto.setAdapter(medicalPhotoAdapter);
        getData();
    }

    public void getData() {
        HttpManager.getInstance().getUrlService().getPatientArchive(id).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<PatientArchiveBean>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<PatientArchiveBean> response) {
                        setData(response.getData());
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Server values are shown as they come, with units appended to numbers: age 35 shows as 35岁
     * and weight 60 as 60KG.
     */
    private void setData(PatientArchiveBean bean) {
        tv_name.setText(bean.getPatientRealname());
        // Sex code 1 shows as male; every other value, including 0 or an unknown code, shows as
        // female.
        if (bean.getPatientSex() == 1) {
            tv_sex.setText("男");
        } else {
            tv_sex.setText("女");
        }
        tv_age.setText(bean.getPatientAge() + "岁");
        tv_weight.setText(bean.getPatientWeight() + "KG");
        tv_phone.setText(bean.getPatientTel());
        tv_address.setText(bean.getPatientAddress());
        tv_chief.setText(bean.getPatientMainSuit());
        tv_history.setText(bean.getPatientMedicalHistory());
        // Replaces any previous photos with the record's image list.
        medicalPhotoAdapter.setNewData(bean.getImgList());
    }
}
