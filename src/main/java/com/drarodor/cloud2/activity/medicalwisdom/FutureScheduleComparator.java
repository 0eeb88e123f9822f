/*
 * Orders ScheduleCategory objects by categoryCode read as an integer and places categories without
 * a code after all coded ones. FutureScheduleCallback sorts the schedule list with it. Because
 * this is a raw Comparator that casts both arguments, only ScheduleCategory elements can be sorted
 * with it.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.activity.bean.ScheduleCategory;
import com.drarodor.cloud2.common.StringUtils;

import java.util.Comparator;

class FutureScheduleComparator implements Comparator {
    private final FutureScheduleCallback callback;

    FutureScheduleComparator(FutureScheduleCallback callback) {
        this.callback = callback;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareCategory((ScheduleCategory) first, (ScheduleCategory) second);
    }

    /**
     * 对挂号科室进行排序
     */
    public int compareCategory(ScheduleCategory first,
                               ScheduleCategory second) {
        int id1, id2;
        // Codes rise, and a category without a code goes last.
        if (StringUtils.isNotEmpty(second.getCategoryCode())) {
            if (StringUtils.isEmpty(first.getCategoryCode())) {
                return 1;
            }
            // Codes compare as numbers, so "12" against "3" gives 12 > 3 and "3" sorts first. A
            // non-numeric code throws NumberFormatException, which stops the sort.
            id1 = Integer.parseInt(first.getCategoryCode());
            id2 = Integer.parseInt(second.getCategoryCode());
            return Integer.compare(id1, id2);
        } else {
            return StringUtils.isEmpty(first.getCategoryCode()) ? 0 : -1;
        }
    }

}
