/*
 * List adapter for feedback reminders: each row shows the feedback text and a date made from the
 * item's timestamp. Binding also gives the detail area a FeedbackDetailClickListener that carries
 * the row's values to the detail screen. The context is kept so that listener can start the
 * activity.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.bean.FeedbackRemindBean;
import com.drarodor.cloud2.common.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class FeedbackRemindAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<FeedbackRemindBean> items;
	
	/**
	 * Protected so FeedbackDetailClickListener, in the same package, can start its activity from
	 * it.
	 */
	protected Context context;
	
	public FeedbackRemindAdapter(Context context,
			ArrayList<FeedbackRemindBean> items) {

		this.items = items;

		this.inflater = LayoutInflater.from(context);
		
		this.context = context;

	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {

			convertView = this.inflater.inflate(
					R.layout.feedback_remind_layout, parent, false);

			holder = new ViewHolder();

			holder.info = (TextView) convertView
					.findViewById(R.id.feedback_info);// 反馈信息
			holder.time = (TextView) convertView
					.findViewById(R.id.feedback_time);// 时间
			holder.detail = (RelativeLayout) convertView
					.findViewById(R.id.feedback_detail);// 查看信息

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getCount already returns 0 for an empty list, so this mostly skips the bind when items
		// is null.
		if (null != items && !items.isEmpty()) {
			String content = this.items.get(position).getContent();
			holder.info.setText(content);
			
			String tsTime = this.items.get(position).getTsTime();
			// tsTime must be a decimal count of milliseconds since the epoch; null or non-numeric
			// text throws NumberFormatException here and fails the whole row.
			long time = Long.parseLong(tsTime);
			
			// 获取一些信息，用户点击查看详情时展示详细信息
			String operateTime = items.get(position).getOperateTime();
			String userContent = items.get(position).getUserContent();
			
			holder.time.setText(DateUtils.formatDate(new Date(time)));
			// A fresh listener on each bind, so a recycled row's detail button always carries the
			// current item's values.
			holder.detail.setOnClickListener(new FeedbackDetailClickListener(this, content, operateTime, userContent,
					tsTime));
		}

		return convertView;
	}

	private final class ViewHolder {
		public TextView info;
		public TextView time;
		public RelativeLayout detail;

	}
}
