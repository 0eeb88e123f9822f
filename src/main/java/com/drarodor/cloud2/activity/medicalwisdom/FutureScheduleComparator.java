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
    public int compare(Object arg0, Object arg1) {
        return compareCategory((ScheduleCategory) arg0, (ScheduleCategory) arg1);
    }

    /**
     * 对挂号科室进行排序
     */
    public int compareCategory(ScheduleCategory categorOne,
                               ScheduleCategory categoreTwo) {
        int id1, id2;
        // Codes rise, and a category without a code goes last.
        if (StringUtils.isNotEmpty(categoreTwo.getCategoryCode())) {
            if (StringUtils.isEmpty(categorOne.getCategoryCode())) {
                return 1;
            }
            id1 = Integer.parseInt(categorOne.getCategoryCode());
            id2 = Integer.parseInt(categoreTwo.getCategoryCode());
            return Integer.compare(id1, id2);
        } else {
            return StringUtils.isEmpty(categorOne.getCategoryCode()) ? 0 : -1;
        }
    }

}
