/*
 * Lists info entries, each with a title, a tip, a required or optional label and a three-column
 * grid of image paths served by a fresh inner adapter on every bind. Taps on a grid cell are
 * passed up, with the outer item and the cell position, through this adapter's own listener. The
 * delete icon in a cell blanks that path and redraws the grid, and an empty path shows a
 * placeholder picture instead of a loaded image.
 */
package com.calderio.qbzy.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.AuthInfoBean;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.GlideLoadUtils;

import java.util.List;

//完善资料
public class AuthInfoAdapter extends BaseQuickAdapter<AuthInfoBean, BaseViewHolder> {

    /**
     * Set by the host; when it is null, grid taps are dropped.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AuthInfoAdapter(List<AuthInfoBean> data) {
        super(R.layout.item_auth_info, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AuthInfoBean item) {
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_tip,item.getTip());
        // isMust true gives （必填） and false gives （选填）; both branches set the text, so a recycled
        // row keeps no old label.
        if (item.isMust()){
            helper.setText(R.id.tv_must,"（必填）");
        }else{
            helper.setText(R.id.tv_must,"（选填）");
        }

        //设置图片
        RecyclerView imgRecyclerView = helper.getView(R.id.recyclerView_img);
        // The layout manager and inner adapter are rebuilt on each bind, so the grid reflects the
        // image list of the item now bound.
        imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        final AuthInfoImgAdapter authInfoImgAdapter = new AuthInfoImgAdapter(item.getImgList());
        // Copied per item, so empty cells of this item pick their picture from the img drawables.
        authInfoImgAdapter.isIdentification = item.isIdentification();
        imgRecyclerView.setAdapter(authInfoImgAdapter);
        authInfoImgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        });

        authInfoImgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_del:
                        // Setting the path to an empty string instead of removing it keeps the
                        // cell count, so the cell turns back into a placeholder at the same
                        // position.
                        authInfoImgAdapter.getData().set(position, "");
                        authInfoImgAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

    }

    class AuthInfoImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        boolean isIdentification = false;
        /**
         * Drawables for empty cells when isIdentification is true, picked by the cell's layout
         * position: cell 0 uses the first and cell 1 the second.
         */
        private int img[] = {R.drawable.zjxx_sfz01, R.drawable.zjxx_sfz02};

        AuthInfoImgAdapter(List<String> data) {
            super(R.layout.item_auth_info_img, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String path) {

            if (EmptyUtil.isEmpty(path)) {
                // An empty path hides the delete icon, since there is nothing to remove.
                helper.setGone(R.id.iv_del, false);
                if (isIdentification) {
                    helper.setImageResource(R.id.iv_img, img[helper.getLayoutPosition()]);
                } else {
                    helper.setImageResource(R.id.iv_img, R.drawable.selector_add_licence);
                }

            } else {
                helper.setGone(R.id.iv_del, true);
                ImageView imgImageView = helper.getView(R.id.iv_img);
                GlideLoadUtils.getInstance().glideLoad(mContext, path, imgImageView);
            }
            // Registered on each bind so delete taps reach the child click listener set in the
            // outer convert.
            helper.addOnClickListener(R.id.iv_del);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AuthInfoBean bean, int position);
    }
}
