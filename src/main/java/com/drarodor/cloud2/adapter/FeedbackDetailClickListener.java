/*
 * Click listener for a feedback row's detail area. It holds the row's content, operate time, user
 * content and raw timestamp from when the row was bound. On click it starts
 * FeedBackRemindDetailActivity from the adapter's context with these four values as extras.
 */
package com.drarodor.cloud2.adapter;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.medicalwisdom.FeedBackRemindDetailActivity;

class FeedbackDetailClickListener implements View.OnClickListener {
	final FeedbackRemindAdapter adapter;
	final String content;
	final String operateTime;
	final String userContent;
	final String tsTime;

	FeedbackDetailClickListener(FeedbackRemindAdapter adapter, String content,
			String operateTime, String userContent, String tsTime) {
		this.adapter = adapter;
		this.content = content;
		this.operateTime = operateTime;
		this.userContent = userContent;
		this.tsTime = tsTime;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.context,
				FeedBackRemindDetailActivity.class);
		// The extra keys are content, operateTime, userContent and ts_time; the timestamp goes as
		// the unparsed string, not the formatted date.
		intent.putExtra("content", content);
		intent.putExtra("operateTime", operateTime);
		intent.putExtra("userContent", userContent);
		intent.putExtra("ts_time", tsTime);
		adapter.context.startActivity(intent);

	}
}
