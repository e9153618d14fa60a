/*
 * Drives an ExpandableListView of oral-paste categories. Groups are OralPasteType items and their
 * children come from getSecond(). Only one group stays open: opening a group collapses the
 * previously opened one, and lastItem tracks which group is open. Each expand or collapse is also
 * written into the item's expanded flag. setOralPasteTypeList replaces the data and may open group
 * 1 automatically.
 */
package com.calderio.qbzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.OralPasteType;
import com.calderio.qbzy.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class PastePrescriptionSortsAdapter extends BaseExpandableListAdapter {
	/**
	 * Held so the adapter itself can expand and collapse groups.
	 */
	private ExpandableListView expandableListView;
	private Context mcontext;
	private List<OralPasteType> oralPasteTypeList;
	/**
	 * Index of the group opened most recently; -1 until any group has been opened.
	 */
	private int lastItem = -1;

	public PastePrescriptionSortsAdapter(Context mcontext, ExpandableListView expandableListView) {
		this.oralPasteTypeList = new ArrayList<>();
		this.mcontext = mcontext;
		this.expandableListView = expandableListView;
	}

	public void setOralPasteTypeList(List<OralPasteType> oralPasteTypeList) {
		// The given list is stored as-is, not copied, so the caller's list and the adapter's data
		// are one object.
		this.oralPasteTypeList = oralPasteTypeList;
		notifyDataSetChanged();
		// Only the second group (index 1) is opened, and only when at least two groups exist and
		// that group has a non-empty id. Expanding it runs onGroupExpanded, which records lastItem
		// and sets the flag.
		if (oralPasteTypeList.size() > 1 && !EmptyUtil.isEmpty(oralPasteTypeList.get(1).getId())) {
			expandableListView.expandGroup(1);
		}
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		// Also runs when onGroupExpanded collapses the previous group, which clears that group's
		// flag.
		oralPasteTypeList.get(groupPosition).setExpanded(false);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// Example: group 2 is open (lastItem 2) and the user opens group 4, so group 2 is
		// collapsed, lastItem becomes 4 and group 4 is flagged expanded.
		if (groupPosition != lastItem) {
			expandableListView.collapseGroup(lastItem);
		}
		lastItem = groupPosition;
		oralPasteTypeList.get(groupPosition).setExpanded(true);
	}
	//获取父项的数量
	@Override
	public int getGroupCount() {
		return oralPasteTypeList.size();
	}

	//获取子项的数量
	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's getSecond() must be non-null, even for a group with no children.
		return oralPasteTypeList.get(groupPosition).getSecond().size();
	}

	//获取对应的父项数据
	@Override
	public Object getGroup(int groupPosition) {
		return oralPasteTypeList.get(groupPosition);
	}

	//获取指定父项的指定子项数据
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return oralPasteTypeList.get(groupPosition).getSecond().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	//获取父项布局
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
		PastePrescriptionSortsAdapter.GroupViewHolder holder;
		// A recycled view carries its holder in its tag, so lookups happen only when a view is
		// first inflated.
		if (view == null) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_oral_paste, viewGroup, false);
			holder = new PastePrescriptionSortsAdapter.GroupViewHolder();
			holder.tvTitle = view.findViewById(R.id.tv_name);
			holder.ivArrow = view.findViewById(R.id.iv_arrow);
			holder.ivEdge = view.findViewById(R.id.iv_edge);
			view.setTag(holder);
		} else {
			holder = (PastePrescriptionSortsAdapter.GroupViewHolder) view.getTag();
		}
		OralPasteType oralPasteType = oralPasteTypeList.get(groupPosition);

		holder.tvTitle.setText(oralPasteType.getName());
		//设置标题，添加图标
		if (!EmptyUtil.isEmpty(oralPasteType.getId()) && oralPasteType.getSecond().size() != 0) {
			holder.ivArrow.setVisibility(View.VISIBLE);
		} else {
			holder.ivArrow.setVisibility(View.INVISIBLE);
		}
		// An open group shows the edge marker and turns the arrow 90 degrees.
		if (isExpanded) {
			holder.ivEdge.setVisibility(View.VISIBLE);
			holder.ivArrow.setRotation(90);
		} else {
			holder.ivEdge.setVisibility(View.INVISIBLE);
			holder.ivArrow.setRotation(0);
		}

		return view;
	}

	//获取子项布局
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
		PastePrescriptionSortsAdapter.ChildViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_oral_paste2, viewGroup, false);
			viewHolder = new PastePrescriptionSortsAdapter.ChildViewHolder();
			viewHolder.tvTitle = view.findViewById(R.id.tv_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (PastePrescriptionSortsAdapter.ChildViewHolder) view.getTag();
		}
		// Children are OralPasteType objects as well; only their name is shown.
		OralPasteType oralPasteType = oralPasteTypeList.get(groupPosition).getSecond().get(childPosition);
		viewHolder.tvTitle.setText(oralPasteType.getName());
		return view;
	}

	//子项是否可选中
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class GroupViewHolder {
		TextView tvTitle;
		ImageView ivArrow;
		ImageView ivEdge;
	}

	static class ChildViewHolder {
		TextView tvTitle;
	}
}
