/*
 * Binds prescription orders into rows showing patient details, total price, first diagnosis,
 * creation date and a round-cropped avatar. The order-status code picks the status text colour and
 * which of three action buttons are visible, along with their labels. The three buttons are
 * registered as child-click targets, so the host's child-click listener receives the tapped button
 * id and row position.
 */
package com.calderio.qbzy.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.PrescribeBean;
import com.calderio.qbzy.util.DateUtil;

public class OrderListAdapter extends BaseQuickAdapter<PrescribeBean, BaseViewHolder> {

	public OrderListAdapter() {
		super(R.layout.item_order);
	}

	@Override
	protected void convert(BaseViewHolder helper, PrescribeBean item) {
		// A sex value of 1 shows 男; every other value shows 女.
		String sex = item.getPatientSex() == 1 ? "男" : "女";
		// Disease and medicament type come from the first diagnosis only, so each order needs a
		// non-empty diagnosis list or get(0) throws.
		helper.setText(R.id.tv_patient_name, item.getPatientName())
				.setText(R.id.tv_user_info, sex + "\t\t\t" + item.getPatientAge() + "岁\t\t" + item.getPatientPhone())
				.setText(R.id.tv_amount, "￥" + item.getTotalPrice())
				.setText(R.id.tv_disease, item.getyDiagnoseList().get(0).getDiseaseName())
				.setText(R.id.tv_medicament_type, item.getyDiagnoseList().get(0).getMedicamentType())
				.setText(R.id.tv_time, DateUtil.formatDate(item.getCreateDate()));
		ImageView ivHead = helper.getView(R.id.iv_head);
		Glide.with(mContext).load(item.getHeadImg())
				.apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.kfjl_head).placeholder(R.drawable.kfjl_head))
				.into(ivHead);
		TextView tvButton1 = helper.getView(R.id.tv_button_1);
		TextView tvButton2 = helper.getView(R.id.tv_button_2);
		TextView tvButton3 = helper.getView(R.id.tv_button_3);
		helper.setText(R.id.tv_order_status, item.getOrderStatusStr());
		// Status codes are strings. "0" shows all three buttons, "3" shows two, and "1", "2", "4",
		// "5" show only the third. Any other code leaves button visibility and labels untouched.
		switch (item.getOrderStatus()){
			case "0":
				helper.setTextColor(R.id.tv_order_status, ContextCompat.getColor(mContext, R.color.colorAccent));
				tvButton1.setVisibility(View.VISIBLE);
				tvButton2.setVisibility(View.VISIBLE);
				tvButton3.setVisibility(View.VISIBLE);
				tvButton1.setText("复诊开方");
				tvButton2.setText("取消订单");
				tvButton3.setText("快捷支付");
				break;
			case "3":
				helper.setTextColor(R.id.tv_order_status, Color.parseColor("#8c8c8c"));
				// INVISIBLE rather than GONE keeps the hidden button's space, so the remaining
				// buttons stay in their usual places.
				tvButton1.setVisibility(View.INVISIBLE);
				tvButton2.setVisibility(View.VISIBLE);
				tvButton3.setVisibility(View.VISIBLE);
				tvButton2.setText("删除订单");
				tvButton3.setText("复诊开方");
				break;
			case "1":
			case "2":
			case "4":
			case "5":
				helper.setTextColor(R.id.tv_order_status, Color.parseColor("#151515"));
				tvButton1.setVisibility(View.INVISIBLE);
				tvButton2.setVisibility(View.INVISIBLE);
				tvButton3.setVisibility(View.VISIBLE);
				tvButton3.setText("复诊开方");
				break;
			default:
				break;
		}
		// The same button id carries different labels per status (tv_button_3 reads 快捷支付 for "0"
		// but 复诊开方 otherwise), so a click handler has to check the order status too.
		helper.addOnClickListener(R.id.tv_button_1)
				.addOnClickListener(R.id.tv_button_2)
				.addOnClickListener(R.id.tv_button_3);
	}
}
