/*
 * Fills a list with one row per schedule entry, showing its date, weekday, time label and state
 * label. The state label's background colour follows the entry's state code. Rows are recycled
 * through a view holder kept in each row's tag, so every view property set for one entry must also
 * be reset for the next. Each state label gets a click listener built from this adapter and that
 * row's entry.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.bean.ScheduleBean;
import com.drarodor.cloud2.common.DateUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.common.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ScheduleAdapter extends BaseAdapter {
	String selectedDate = "";
	/**
	 * Caches one row's four text views, so a recycled row skips the findViewById lookups.
	 */
	private static class ScheduleViewHolder {
		private TextView dateText;
		private TextView weekText;
		private TextView stateText;
		private TextView timeText;
	}

	public interface OnScheduleRefreshListener {
		void onRefresh();
	}

	OnScheduleRefreshListener refreshListener;

	/**
	 * The caller's list is held directly, so later changes to it appear once the adapter is
	 * notified.
	 */
	public ScheduleAdapter(Context context, String date, ArrayList<ScheduleBean> list,OnScheduleRefreshListener onRefreshListener) {
		selectedDate = date;
		schedules = list;
		this.context = context;
		refreshListener = onRefreshListener;
	}

	Context context;

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return schedules != null ? schedules.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		// Unlike getCount, this assumes a non-null list and an index in range.
		return schedules.get(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are inflated and looked up only when no recycled row is supplied; otherwise the
		// holder comes back from the row's tag.
		LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
		ScheduleViewHolder holder;
		if (convertView == null) {
			holder = new ScheduleViewHolder();
			convertView = mInflater.inflate(R.layout.ampmadapter_item, parent,
					false);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.scheme_data);
			holder.weekText = (TextView) convertView
					.findViewById(R.id.scheme_week);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.scheme_time);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.scheme_state);
			convertView.setTag(holder);
		} else {
			holder = (ScheduleViewHolder) convertView.getTag();
		}
		ScheduleBean item = schedules.get(position);
		// A null entry leaves the recycled row's earlier texts and colours in place.
		if (item != null) {
			holder.dateText.setText(DateUtils.formatDate(item.getDate()));
			holder.weekText.setText(DateUtils.getWeekDay(item.getDate()));
			holder.timeText.setText(TimeUtils.getTimeSignText(item.getTime()));
			holder.stateText.setText(item.getStateText());
			applyStateColor(holder.stateText, item.getState());
		}
		// A new listener is made on every bind, so it carries this row's entry and not the entry
		// the recycled view showed before.
		holder.stateText.setOnClickListener(new ScheduleStateClickListener(this,item));
		return convertView;
	}

	/**
	 * Text is always set to white. Non-empty states "0", "1", "2" and "3" each get their own
	 * colour resource, and any other non-empty code stays transparent. Example: state "2" takes
	 * is_stop, while "5" falls to the last branch and stays transparent.
	 */
	private void applyStateColor(TextView stateText, String state) {
		stateText.setTextColor(context.getResources().getColor(R.color.white));
		// an empty state shows no colour, also on a row recycled from a coloured one
		stateText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		if (StringUtils.isNotEmpty(state)) {
			if ("0".equals(state)) {
				stateText.setBackgroundColor(context.getResources().getColor(
						R.color.is_regist));
			} else if ("2".equals(state)) {
				stateText.setBackgroundColor(context.getResources().getColor(
						R.color.is_stop));
			} else if ("1".equals(state)) {
				stateText.setBackgroundColor(context.getResources().getColor(
						R.color.registration_unpay));

			} else if ("3".equals(state)) {
				stateText.setBackgroundColor(context.getResources().getColor(
						R.color.list_text_small_color));
			} else {
				stateText.setBackgroundColor(context.getResources().getColor(
						R.color.transparent));
			}
		}
	}

	private ArrayList<ScheduleBean> schedules;
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
}
