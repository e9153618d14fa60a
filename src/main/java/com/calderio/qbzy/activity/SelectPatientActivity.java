/*
 * Lets the doctor pick a patient from an indexed list to start a prescription. init sets up the
 * IndexableLayout with a PatientAdapter and requests the logged-in doctor's patient list. Tapping
 * a patient opens PrescribingActivity for that patient and closes this screen.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.PatientAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.PatientBean;
import com.calderio.qbzy.bean.PatientList;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 选择患者开处方
 */
public class SelectPatientActivity extends BaseActivity {

    private PatientAdapter mAdapter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_patient;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("选择患者");
        IndexableLayout indexableLayout = findViewById(R.id.indexable_layout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(mContext));
        // Stays empty until getPatientList fills it.
        mAdapter = new PatientAdapter(mContext);
        indexableLayout.setAdapter(mAdapter);
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<PatientBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, PatientBean entity) {
                // Only the patient id is passed, under the extra key "patient"; finishing here
                // means Back from PrescribingActivity does not return to this picker.
                startActivity(new Intent(mContext, PrescribingActivity.class).putExtra("patient", entity.getPatientId()));
                finish();
            }
        });
        getPatientList();
    }

    private void getPatientList() {
        Map<String, String> map = new HashMap<>();
        // The doctor id is the user id stored at login, sent as whatever that key currently holds.
        map.put("doctorId", SPUtil.getString("user_id"));
        HttpManager.getInstance().getUrlService().getPatientList(map).compose(RxSchedulers.<BaseResponse<PatientList>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<PatientList>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<PatientList> response) {
                        // Replaces the adapter's data with the list from the server.
                        mAdapter.setDatas(response.getData().getPatientList());
                    }

                    @Override
                    public void onError(String message) {
                        // A failure only shows a toast; the list stays as it was.
                        showToast(message);
                    }
                });
    }
}
