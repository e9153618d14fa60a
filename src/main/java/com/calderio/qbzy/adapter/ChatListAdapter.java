/*
 * Shows each chat entry with its truename, its content stripped of HTML tags, its time, an unread
 * badge and a circle-cropped avatar.
 */
package com.calderio.qbzy.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.ChatListBean;
import com.calderio.qbzy.util.RxUtil.RxDataTool;

public class ChatListAdapter extends BaseQuickAdapter<ChatListBean, BaseViewHolder> {


    public ChatListAdapter() {
        super(R.layout.item_message);
    }


    @Override
    protected void convert(BaseViewHolder holder, ChatListBean data) {
        holder.setText(R.id.name, data.getTruename())
                .setText(R.id.message, RxDataTool.delHTMLTag(data.getContent()))
                .setText(R.id.time, data.getAddtime());
        // The badge shows only for an unread count above zero, so a recycled row loses the badge
        // of an earlier entry.
        holder.setVisible(R.id.count,data.getUnreadcount()>0);

        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        // The avatar URL is path and name joined as they are; the default head drawable stands in
        // while loading and on failure.
        Glide.with(mContext).load(data.getPath() + data.getName())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.kfjl_head).placeholder(R.drawable.kfjl_head))
                .into(ivAvatar);

    }
}
