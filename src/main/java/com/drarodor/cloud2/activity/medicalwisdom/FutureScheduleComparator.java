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
        if (StringUtils.isNotEmpty(categoreTwo.getCategoryCode())) {
            id1 = Integer.parseInt(categorOne.getCategoryCode());
            id2 = Integer.parseInt(categoreTwo.getCategoryCode());
            if (id1 > id2) {
                return 1;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

}
