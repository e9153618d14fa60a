/*
 * Lists saved quick replies, one text per row, and passes taps on the row and on its delete icon
 * to the host.
 */
package com.calderio.qbzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.ReplyBean;

public class ReplyListAdapter extends BaseQuickAdapter<ReplyBean, BaseViewHolder> {
    public ReplyListAdapter() {
        super(R.layout.item_reply);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        helper.setText(R.id.tv_content,item.getReplyContent());

        // The row and the delete icon share the child-click listener and are told apart by view
        // id.
        helper.addOnClickListener(R.id.rl_reply)
                .addOnClickListener(R.id.iv_delete);
    }
}
