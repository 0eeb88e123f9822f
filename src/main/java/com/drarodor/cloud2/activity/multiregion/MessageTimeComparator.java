package com.drarodor.cloud2.activity.multiregion;

import com.drarodor.cloud2.activity.bean.FeedbackRemindBean;
import com.drarodor.cloud2.common.StringUtils;

import java.util.Comparator;

class MessageTimeComparator implements Comparator
{
    final MyMessageActivity activity;

    MessageTimeComparator(MyMessageActivity myMessageActivity)
    {
        activity = myMessageActivity;
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return this.compareByTime((FeedbackRemindBean) lhs, (FeedbackRemindBean) rhs);
    }

    // Newest first
    public int compareByTime(FeedbackRemindBean first, FeedbackRemindBean second)
    {
        String time1 = first.getTime();
        String time2 = second.getTime();
        // Times are parsed as longs, so a non-numeric time throws. For example, times 100 and 200
        // return 1, which puts 200 first; equal times return 0, and an empty time counts as the oldest.
        return Long.compare(StringUtils.isNotEmpty(time2) ? Long.parseLong(time2) : 0,
                StringUtils.isNotEmpty(time1) ? Long.parseLong(time1) : 0);
    }
}
