package com.drarodor.cloud2.activity.medicalwisdom;

/** A feedback and its reply, as the feedback list hands them. */
public class FeedBackRemindDetailActivity extends TitledActivity {

    public FeedBackRemindDetailActivity() {
        super("userContent", "反馈内容", "ts_time", "反馈时间", "content", "回复内容", "operateTime", "回复时间");
    }
}
