/*
 * Bottom sheet that lists the given strings vertically with dividers and reports the tapped one.
 * The constructor stores the data and title before initViews, because the header and list are
 * built once from them there. The array is copied into a list at that point, so later changes to
 * the array are not shown. A tap forwards the item text to the listener and closes the popup.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class BottomMenuPopup extends BasePopupWindow {

    private OnSelectValueListener mOnSelectValueListener;
    private Context mContext;
    private String[] data;
    private String title;
    /**
     * Package-private so showPopup can replace the header text later.
     */
    TextView tvTitle;

    public void setOnSelectValueListener(OnSelectValueListener mOnSelectValueListener) {
        this.mOnSelectValueListener = mOnSelectValueListener;
    }

    public BottomMenuPopup(Context context, String[] data, String title) {
        super(context);
        mContext = context;
        this.data=data;
        this.title=title;
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    /**
     * Sets the header to the given text exactly as passed, without the "选择" prefix used at
     * construction, then shows the window. For example, showPopup("Y") shows "Y", while a popup
     * built with title "Y" first shows "选择Y".
     */
    public void showPopup(String title) {
        tvTitle.setText(title);
        showPopupWindow();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        // A title of "X" gives the header "选择X".
        tvTitle.setText("选择"+title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        List<String> stringList = new ArrayList<>();
        // Copies the array into a mutable list for the adapter. A null array makes this throw, and
        // an empty array gives an empty list.
        Collections.addAll(stringList, data);

        MenuAdapter mAdapter = new MenuAdapter(stringList);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        manager.setOrientation(RecyclerView.VERTICAL);

        //添加分割线
        recyclerView.addItemDecoration(
                new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.recyclerview_boder));

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnSelectValueListener != null) {
                    // The position indexes the adapter's own list, so with data {"A","B"} a tap on
                    // the second row passes "B".
                    mOnSelectValueListener.getSelectValue(adapter.getData().get(position).toString());
                    // Dismissal happens only inside the null check, so without a listener a tap
                    // leaves the popup open.
                    dismiss();
                }
            }
        });
    }

    public interface OnSelectValueListener {

        void getSelectValue(String value);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_bottom_menu);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    /**
     * Binds each string to the single tv_name view of an item_bottom_menu row.
     */
    class MenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MenuAdapter(List<String> data) {
            super(R.layout.item_bottom_menu, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
        }
    }



}
