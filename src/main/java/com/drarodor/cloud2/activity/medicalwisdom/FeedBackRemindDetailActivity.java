/*
 * Detail screen for one feedback, showing its text and time and the reply and reply time, all from
 * intent extras through TitledActivity.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.common.DateUtils;

import java.util.Date;

/** A feedback and its reply, as the feedback list hands them. */
public class FeedBackRemindDetailActivity extends TitledActivity {

    public FeedBackRemindDetailActivity() {
        // Pairs of extra key and label, handed to TitledActivity.
        super("userContent", "反馈内容", "ts_time", "反馈时间", "content", "回复内容", "operateTime", "回复时间");
    }

    /** ts_time comes in milliseconds; it is shown as the feedback list shows it. */
    @Override
    String extra(String key) {
        String value = super.extra(key);
        // Other keys and a null ts_time pass through unchanged; a non-numeric ts_time makes
        // parseLong throw NumberFormatException.
        return key.equals("ts_time") && value != null ? DateUtils.formatDate(new Date(Long.parseLong(value))) : value;
    }
}
