package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.bean.AllergicHistory;

import java.util.ArrayList;

/** The rows of the allergy list: allergen, record time and symptom. */
public class AllergicHistoryAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<AllergicHistory> histories;

	public AllergicHistoryAdapter(Context context, ArrayList<AllergicHistory> histories) {
		this.context = context;
		this.histories = histories;
	}

	@Override
	public int getCount() {
		return histories.size();
	}

	@Override
	public Object getItem(int position) {
		return histories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_allergic_history,
					parent, false);
		}
		AllergicHistory history = histories.get(position);
		((TextView) convertView.findViewById(R.id.tv_allergic_name)).setText(
				history.getAnaphylactogenName());
		((TextView) convertView.findViewById(R.id.tv_allergic_time)).setText(
				history.getRecordTime());
		((TextView) convertView.findViewById(R.id.tv_allergic_symptom)).setText(
				history.getSymptom());
		return convertView;
	}
}
