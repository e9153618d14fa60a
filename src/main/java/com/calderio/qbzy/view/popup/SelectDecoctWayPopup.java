/*
 * Bottom menu for picking how a herb is decocted. A fixed list of ten method labels is shown in a
 * four-column grid, and tapping one passes its text to the listener and dismisses the menu. It
 * reuses the shared popup_bottom_menu layout and sets its own title.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectDecoctWayPopup extends BasePopupWindow{

    public interface OnSelectValueListener{
        void getSelectValue(String value);
    }

    private OnSelectValueListener mOnSelectValueListener;
    private Context mContext;

    public void setOnSelectValueListener(OnSelectValueListener mOnSelectValueListener) {
        this.mOnSelectValueListener = mOnSelectValueListener;
    }

    public SelectDecoctWayPopup(Context context) {
        super(context);
        mContext = context;
        setPopupGravity(Gravity.BOTTOM);

        initViews();

    }
    private void initViews() {
        TextView textTv = findViewById(R.id.tv_title);
        // The title is set here because the layout is shared with other bottom menus.
        textTv.setText("选择煎药方式");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Grid order follows this list, filled row by row, so ten labels give rows of 4, 4 and 2.
        List<String> data = new ArrayList<>();
        data.add("另包");
        data.add("打碎");
        data.add("兑入");
        data.add("先煎");
        data.add("后下");
        data.add("另煎");
        data.add("包煎");
        data.add("烊化");
        data.add("打粗粉");
        data.add("打细粉");

        MenuAdapter adapter = new MenuAdapter(data);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));

        recyclerView.setAdapter(adapter);

        // The menu only dismisses when a listener is set; with none, a tap does nothing and the
        // menu stays open.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnSelectValueListener!=null){
                    // On the raw adapter type, getData yields plain Objects, hence the toString
                    // call; the items themselves are the Strings from data.
                    mOnSelectValueListener.getSelectValue(adapter.getData().get(position).toString());
                    dismiss();
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_bottom_menu);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1.0f,0.0f,300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f,1.0f,300);
    }

    /**
     * Binds each label string to tv_decoct_way in the item_decot_way row layout; the list is fixed
     * for the popup's lifetime.
     */
    class MenuAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

        MenuAdapter(List<String> data) {
            super(R.layout.item_decot_way,data);
        }
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_decoct_way,item);
        }
    }
}
