/*
 * Shows the prescription catalogue in an IndexableLayout grouped by index letter, loaded once from
 * the server into prescriptionList. Tapping a prescription either returns its id with result code
 * 102 during an import, or opens the editor for it. search filters prescriptionList on the device
 * and shows the matches, triggered by the keyboard's search action or by tapping the search area.
 * An empty keyword only shows a prompt and leaves the list as it is.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.PrescriptionBookAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.Prescription;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.KeyboardUtil;
import com.calderio.qbzy.view.ClearEditText;
import com.calderio.qbzy.view.load.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class PrescriptionBookActivity extends BaseActivity {
    TextView tvTitle;
    RelativeLayout rlSearch;
    IndexableLayout indexableLayout;
    ClearEditText etKeyword;
    private LoadViewHelper helper;
    /**
     * Holds the full server list. search always filters this list, never the result of a previous
     * search, so a new keyword can widen the results again.
     */
    private List<Prescription> prescriptionList = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_prescription_book;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("药方大全");
        //init helper
        helper = new LoadViewHelper(indexableLayout);
        // The layout manager and adapter are set before the overlay and compare mode are
        // configured and before any data arrives.
        indexableLayout.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new PrescriptionBookAdapter(mContext);
        indexableLayout.setAdapter(mAdapter);
        //滑到中间展示样式
        indexableLayout.setOverlayStyle_Center();

        //设置全局比较器模式
        indexableLayout.setCompareMode(0);

        //item点击事件
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<Prescription>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, Prescription entity) {
                if (originalPosition >= 0) {//点击普通item
                    if (getIntent().getBooleanExtra("import", false)) {
                        //开方--->导入药方
                        Intent intent = new Intent();
                        intent.putExtra("prescriptionId", entity.getId());
                        setResult(102, intent);
                        finish();
                    } else {//开方-->新建开方
                        // Outside an import the editor is opened with no first argument and this
                        // list stays on the back stack.
                        EditPrescriptionActivity.actionStart(mContext, null, entity.getId());
                    }
                }
            }
        });
        // Only the IME search action runs a search, but every action returns true, so other editor
        // actions are consumed without effect.
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return true;
            }
        });
        // The loading view appears here; both callbacks restore it whether or not the request
        // succeeds.
        helper.showLoading();
        getPrescriptionList();
    }


    public void getPrescriptionList() {

        HttpManager.getInstance()
                .getUrlService()
                .getPrescriptionList()
                .compose(RxSchedulers.<BaseResponse<List<Prescription>>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<List<Prescription>>>() {

                    @Override
                    public void onSuccess(BaseResponse<List<Prescription>> response) {
                        helper.restore();
                        // The server list replaces the cached list and is shown in full.
                        prescriptionList = response.getData();
                        mAdapter.setDatas(prescriptionList);
                    }

                    @Override
                    public void onError(String msg) {
                        helper.restore();
                        PrescriptionBookActivity.this.showToast(msg);
                    }
                });
    }

    public void onViewClicked() {
        search();
    }

    /**
     * The keyword is trimmed first, so spaces alone count as empty. An entry matches when its name
     * contains the keyword, or when its pinyin in all lower case or all upper case equals it
     * exactly. For pinyin "LiuWei", the keyword "liuwei" or "LIUWEI" matches, but "LiuWei" or
     * "liu" does not.
     */
    private void search() {
        String keyword = etKeyword.getText().toString().trim();
        if (EmptyUtil.isEmpty(keyword)) {
            showToast("请输入关键字搜索");
            return;
        }
        KeyboardUtil.hideSoftInput(etKeyword);
        List<Prescription> newList = new ArrayList<>();
        for (Prescription prescription : prescriptionList) {
            // Entries with an empty name are skipped before the pinyin is read.
            if (EmptyUtil.isNotEmpty(prescription.getPrescriptionName()))
                if (prescription.getPrescriptionName().contains(keyword)
                        || prescription.getPrescriptionPinyin().toLowerCase().equals(keyword)
                        || prescription.getPrescriptionPinyin().toUpperCase().equals(keyword)) {
                    // An entry is added only if the result does not already hold one that
                    // Prescription's equals treats as the same.
                    if (!newList.contains(prescription)) {
                        newList.add(prescription);
                    }
                }
        }
        mAdapter.setDatas(newList);
    }

    /**
     * Assigned in init; until then it is null.
     */
    private PrescriptionBookAdapter mAdapter = null;
}
