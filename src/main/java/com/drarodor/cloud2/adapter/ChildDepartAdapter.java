/*
 * Lists departments from a JSON array as one-line rows of their departName, and highlights the row
 * at selectedPosition. ParentDepartAdapter reuses this drawing, fills the array from a cached
 * reply and moves the highlight.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONArray;

/** The departments of the expert department picker, by their departName. */
public class ChildDepartAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Null until setDeparts; getCount then reports no rows.
	 */
	JSONArray departs;
	/**
	 * -1 highlights no row, since no position is negative.
	 */
	int selectedPosition = -1;

	public ChildDepartAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only swaps the array; the list shows it once the owner calls notifyDataSetChanged.
	 */
	public void setDeparts(JSONArray departs) {
		this.departs = departs;
	}

	@Override
	public int getCount() {
		return departs == null ? 0 : departs.length();
	}

	@Override
	public Object getItem(int position) {
		return JsonUtils.getJSONObject(departs, position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A system one-line layout whose root is the TextView itself, which the cast below
			// relies on.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1,
					parent, false);
		}
		TextView name = (TextView) convertView;
		name.setText(JsonUtils.getString(JsonUtils.getJSONObject(departs, position), "departName"));
		// The background is set on every bind, so a recycled row that was highlighted loses the
		// highlight when it moves to another position.
		name.setBackgroundColor(context.getResources().getColor(
				position == selectedPosition ? R.color.selected_row : R.color.transparent));
		return convertView;
	}
}
