/*
 * Binds each notice's content and creation time into an item_notice row, and hides the new-message
 * marker when the notice status is 0.
 */
package com.calderio.qbzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.NoticeBean;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

	public NoticeListAdapter() {
		super(R.layout.item_notice);
	}

	@Override
	protected void convert(BaseViewHolder helper, NoticeBean item) {
		helper.setText(R.id.tvMessageContent, item.getNoticeContent())
				.setText(R.id.tvMessageTime, item.getCreateTime())
				.setGone(R.id.ivNewMsg,item.getNoticeStatus() == 0);
	}
}
