/*
 * Handles a tap on a department search result. The department comes from the adapter at the tapped
 * position. The typed keyword is recorded in a comma-separated history, kept both in
 * AppPreferences and in the activity's searchHistory list. YuyueNoticeActivity then opens and the
 * screen finishes, but only when the department has both a name and an id.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drarodor.cloud2.activity.bean.DepartItem;
import com.drarodor.cloud2.prefs.AppPreferences;

class SearchDepartItemClickListener implements AdapterView.OnItemClickListener {
    final SearchDepartActivity activity;

    SearchDepartItemClickListener(SearchDepartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The keyword is read before the box is cleared; reversing these lines would pass an empty
        // keyword, which saveSearchHistory ignores.
        String keyword = activity.searchEdit.getText().toString().trim();

        activity.searchEdit.setText(null);

        //keyword保存搜索记录
        DepartItem item = activity.departAdapter.getItems().get(position);
        activity.departName = item.getDepartName();
        activity.deptId = item.getDepartId();
        saveSearchHistory(keyword);

        //区域版的预约
        AppPreferences.getString("sign", null);

        // Both name and id must be non-empty; otherwise the tap only updates the history and the
        // activity's fields.
        if (!TextUtils.isEmpty(this.activity.departName) && !TextUtils.isEmpty(this.activity.deptId)) {
            Intent intent = new Intent(activity, YuyueNoticeActivity.class);
            intent.putExtra("fromWhere", "area");
            AppPreferences.putString("departName", activity.departName);
            AppPreferences.putString("deptid", activity.deptId);
            activity.startActivityForResult(intent, 54);
            activity.finish();
        }
    }

    /**
     * 保存搜索历史到偏好设置和列表，已有的记录移到最前
     *
     * @param keyword 搜索关键字
     */
    private void saveSearchHistory(String keyword) {

        if (!TextUtils.isEmpty(keyword)) {
            boolean hadNot = true;
            String record = AppPreferences.getString("search_dept_txt", null);
            if (!TextUtils.isEmpty(record)) {
                // Stored entries are compared exactly after splitting: record "a,bc" with keyword
                // "b" finds no match.
                String[] items = record.split(",");
                if (items != null && items.length > 0) {

                    for (String item : items) {
                        if (item.equals(keyword)) {
                            // A match only moves the keyword to the front of the in-memory list;
                            // the stored string keeps its original order.
                            activity.searchHistory.remove(keyword);
                            activity.searchHistory.add(0, keyword);
                            hadNot = false;
                            break;
                        }

                    }

                }
            }

            if (hadNot) {

                // A new keyword is appended to the end of the stored string but inserted at the
                // front of searchHistory. For example, record "a" and keyword "b" stores "a,b" and
                // puts b first in the list.
                if (record != null) {
                    AppPreferences.putString("search_dept_txt", record + "," + keyword);
                } else {
                    AppPreferences.putString("search_dept_txt", keyword);
                }

                activity.searchHistory.add(0, keyword);
            }
        }

    }
}
