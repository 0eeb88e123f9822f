/*
 * Item click handler for the department search history list. Each row carries its keyword in the
 * view tag. The clear row wipes the stored history, and any other row reruns its search.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drarodor.cloud2.prefs.AppPreferences;

class SearchDeptHistoryItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchDeptByAreaHosActivity activity;

    SearchDeptHistoryItemClickListener(SearchDeptByAreaHosActivity searchDeptByAreaHosActivity)
    {
        activity = searchDeptByAreaHosActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String keyword = (String) view.getTag();
        // Rows with a null or empty tag are ignored.
        if (!TextUtils.isEmpty(keyword))
        {
            // The clear row is recognised by its label text. The stored string and the in-memory
            // list are cleared together so they stay in step.
            if (keyword.equals("清空搜索历史"))
            {
                AppPreferences.putString("search_dept_txt", null);
                activity.historyList.clear();
                activity.historyAdapter.notifyDataSetChanged();
            } else
            {
                // The keyword goes into the box with the cursor at its end before searchDept runs.
                // The history panel is then swapped for the results panel.
                activity.searchEdit.setText(keyword);
                activity.searchEdit.setSelection(activity.searchEdit.length());
                activity.searchDept();
                activity.historyLayout.setVisibility(View.GONE);
                activity.resultLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
