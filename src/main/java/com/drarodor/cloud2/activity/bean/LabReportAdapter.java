package com.drarodor.cloud2.activity.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** A lab report's groups, a row each: the group's name over its results, a line each. */
public class LabReportAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<LabReportGroup> groups;

	public LabReportAdapter(Context context, ArrayList<LabReportGroup> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2,
					parent, false);
		}
		LabReportGroup group = groups.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(group.groupName);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(TextUtils.join("\n", group.items));
		return convertView;
	}
}
