/*
 * Lets the doctor pick several patients and send each one a link message. The list comes from the
 * same patient-list request as in SelectPatientActivity. Taps toggle patients in selectPatients,
 * and the adapter marks them as selected. The send button fires one chat request per selected
 * patient, and sent counts the successes, so the screen closes only after every send has
 * succeeded.
 */
package com.calderio.qbzy.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.PatientShareAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.PatientBean;
import com.calderio.qbzy.bean.PatientList;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.https.chat.ChatBaseResponse;
import com.calderio.qbzy.https.chat.ChatHttpManager;
import com.calderio.qbzy.https.chat.ChatRxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 分享给患者：选中的患者各收到一条链接消息
 */
public class SharePatientActivity extends BaseActivity {

    private PatientShareAdapter mAdapter;
    /**
     * Kept in tap order; shared by the item listener, the send loop and the success check.
     */
    private List<PatientBean> selectPatients = new ArrayList<>();
    /**
     * Reset to 0 on each press of send, then compared with selectPatients.size() after each
     * success.
     */
    private int sent;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_share_patient;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("分享给患者");
        IndexableLayout indexableLayout = findViewById(R.id.indexable_layout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new PatientShareAdapter(mContext);
        indexableLayout.setAdapter(mAdapter);
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<PatientBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, PatientBean entity) {
                // List.remove returns false when the patient was not yet selected, so one tap
                // selects and the next deselects; matching uses PatientBean's equals.
                if (!selectPatients.remove(entity)) selectPatients.add(entity);
                mAdapter.setSelectPatients(selectPatients);
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selection nothing is sent; otherwise the loop below would fire no
                // request and the screen would never close.
                if (selectPatients.isEmpty()) {
                    showToast("请选择患者");
                    return;
                }
                // Resetting lets another press, after a round with errors, count from zero again.
                sent = 0;
                for (PatientBean patient : selectPatients) {
                    share(patient.getPatientId());
                }
            }
        });
        getPatientList();
    }

    private void getPatientList() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtil.getString("user_id"));
        HttpManager.getInstance().getUrlService().getPatientList(map).compose(RxSchedulers.<BaseResponse<PatientList>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<PatientList>>() {
                    @Override
                    public void onSuccess(BaseResponse<PatientList> response) {
                        mAdapter.setDatas(response.getData().getPatientList());
                    }

                    @Override
                    public void onError(String message) {
                        showToast(message);
                    }
                });
    }

    private void share(String patientId) {
        Map<String, String> map = new HashMap<>();
        map.put("sessionid", SPUtil.getString("user_id"));
        map.put("to_sessionid", patientId);
        // The title and url extras of the opening intent become the message text and its link;
        // typevalue 6 is the link type that ChatAdapter reads from mark.
        map.put("content", getIntent().getStringExtra("title"));
        map.put("typevalue", "6");
        map.put("mark", getIntent().getStringExtra("url"));
        ChatHttpManager.getInstance().getUrlService().sendChat(map)
                .compose(RxSchedulers.<ChatBaseResponse>io_main())
                .subscribe(new ChatRxSubscriber<ChatBaseResponse>() {
                    @Override
                    public void onSuccess(ChatBaseResponse response) {
                        // For example, with three patients the third success raises sent to 3 and
                        // closes the screen; an error only shows a toast, so sent stays below the
                        // size and the screen stays open.
                        if (++sent == selectPatients.size()) {
                            showToast("分享成功");
                            finish();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }
}
