/*
 * Shows a catalogue of oral pastes, with an expandable list of categories and subcategories beside
 * a RecyclerView of matching paste details. init labels the screen, wires both views and then
 * requests the category list. When that list arrives, the first entry is relabelled "全部膏方" and its
 * pastes are loaded. Later group and child clicks call getOralPaste with a type id or a subtype
 * id, and each answer replaces the RecyclerView's data. The "import" intent extra decides whether
 * a chosen paste's prescription is returned with result code 101 or opened in the editor. Results
 * from the search screen pass out the same way.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.PastePrescriptionAdapter;
import com.calderio.qbzy.adapter.PastePrescriptionSortsAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.OralPasteDetail;
import com.calderio.qbzy.bean.OralPasteType;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.view.load.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

//膏方大全
public class PastePrescriptionBookActivity extends BaseActivity {

    /**
     * These four views are assigned by PastePrescriptionBookActivity_ViewBinding, which finds them
     * by id in the layout.
     */
    TextView tvTitle;
    ImageView ivRightIcon;
    ExpandableListView mExpandableListView;
    RecyclerView recyclerView;
    private PastePrescriptionSortsAdapter adapter;
    private PastePrescriptionAdapter pastePrescriptionAdapter;
    /**
     * Covers only the RecyclerView, so the category list stays usable while a paste list is
     * loading.
     */
    private LoadViewHelper helper;

    /**
     * Group positions from the ExpandableListView index into this list, so it must be the same
     * list the sorts adapter shows; getOralPasteType replaces it as a whole.
     */
    private List<OralPasteType> oralPasteTypeList = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_paste_prescription;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("膏方大全");
        ivRightIcon.setVisibility(View.VISIBLE);
        helper = new LoadViewHelper(recyclerView);
        initExpandView();
        initRecyclerView();
        getOralPasteType();
    }


    private void initExpandView() {
        adapter = new PastePrescriptionSortsAdapter(this, mExpandableListView);
        mExpandableListView.setAdapter(adapter);
        //分类
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group with an empty id that is already expanded swallows the click by
                // returning true, so it neither collapses nor reloads.
                OralPasteType oralPasteType = oralPasteTypeList.get(groupPosition);
                if (EmptyUtil.isEmpty(oralPasteType.getId())) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        return true;
                    }
                }

                // An empty id is sent as "" rather than passed through. Returning false lets the
                // ExpandableListView expand or collapse the group itself.
                if (EmptyUtil.isEmpty(oralPasteType.getId())) {
                    getOralPaste("", "");
                } else {
                    getOralPaste(oralPasteType.getId(), "");
                }
                return false;
            }
        });
        //分类下的子类
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child rows come from the group's getSecond() list and filter by subtype only,
                // with the type id left blank. A child with an empty id loads nothing.
                OralPasteType oralPasteType = oralPasteTypeList.get(groupPosition).getSecond().get(childPosition);
                if (EmptyUtil.isNotEmpty(oralPasteType.getId())) {
                    getOralPaste("", oralPasteType.getId());
                }
                return false;
            }
        });
    }

    public void initRecyclerView() {
        //初始化数据
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // BaseQuickAdapter shows the empty view whenever its data list is empty. The view is
        // inflated against the RecyclerView's parent for layout parameters but is not attached
        // there.
        pastePrescriptionAdapter = new PastePrescriptionAdapter();

        View emptyView = getLayoutInflater().inflate(R.layout.load_empty,
                (ViewGroup) recyclerView.getParent(), false);
        pastePrescriptionAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(pastePrescriptionAdapter);

        //item按钮点击事件
        pastePrescriptionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The ll_more button flips the row's expand flag and redraws every row. The import
                // button either hands the paste's prescription back to the caller as result 101
                // and closes, or opens the editor with that prescription's id.
                OralPasteDetail oralPasteDetail = (OralPasteDetail) adapter.getData().get(position);
                if (view.getId() == R.id.ll_more) {//点击查看更多
                    oralPasteDetail.setExpand(!oralPasteDetail.isExpand());
                    adapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.tv_import_oral_paste) {
                    if (getIntent().getBooleanExtra("import", false)) {//药方导入
                        Intent intent = new Intent();
                        intent.putExtra("prescription", oralPasteDetail.getyPrescription());
                        setResult(101, intent);
                        finish();
                    } else {
                        EditPrescriptionActivity.actionStart(mContext, null, oralPasteDetail.getyPrescription().getId());
                    }

                }
            }
        });

    }

    /**
     * Runs when the right icon is tapped. It passes the import flag on to the search screen with
     * request code 101, so a search launched during an import can also return a prescription.
     */
    public void onViewClicked() {
        startActivityForResult(new Intent(mContext, SearchOralPasteActivity.class)
                .putExtra("import", getIntent().getBooleanExtra("import", false)), 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. A 101 from the child becomes this screen's own result
        // with the same data, then this screen closes so the caller receives it directly.
        if (resultCode == 101) {//搜索结果导入
            setResult(101, data);
            finish();
        }
    }

    /**
     * Loads the categories once from init. The same list object goes to both this activity and the
     * sorts adapter. An empty list renames nothing and loads no pastes.
     */
    public void getOralPasteType() {
        HttpManager.getInstance()
                .getUrlService()
                .getOralPasteType()
                .compose(RxSchedulers.<BaseResponse<List<OralPasteType>>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<List<OralPasteType>>>() {

                    @Override
                    public void onSuccess(BaseResponse<List<OralPasteType>> response) {
                        oralPasteTypeList = response.getData();
                        if (oralPasteTypeList.size() > 0)
                            oralPasteTypeList.get(0).setName("全部膏方");
                        adapter.setOralPasteTypeList(oralPasteTypeList);
                        // The first result list is loaded for the renamed first entry, if any.
                        if (oralPasteTypeList.size() > 0)
                            getOralPaste(oralPasteTypeList.get(0).getId(), "");
                    }

                    @Override
                    public void onError(String msg) {
                        PastePrescriptionBookActivity.this.showToast(msg);
                    }
                });
    }

    //通过分类获取膏方
    public void getOralPaste(String oralpasteTypeId, String oralpasteSubTypeId) {

        // The loading view is shown before each request and restored on success and on error.
        // After an error the previously shown pastes stay in place. If two requests overlap,
        // whichever answer arrives last fills the list.
        helper.showLoading();

        HttpManager.getInstance()
                .getUrlService()
                .getOralPasteList(oralpasteTypeId, oralpasteSubTypeId)
                .compose(RxSchedulers.<BaseResponse<List<OralPasteDetail>>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<List<OralPasteDetail>>>() {

                    @Override
                    public void onSuccess(BaseResponse<List<OralPasteDetail>> response) {
                        helper.restore();
                        // setNewData swaps in the whole server list and drops any expand flags set
                        // on the old rows.
                        pastePrescriptionAdapter.setNewData(response.getData());
                    }

                    @Override
                    public void onError(String msg) {
                        helper.restore();
                        PastePrescriptionBookActivity.this.showToast(msg);
                    }
                });
    }

}
