/*
 * Item click handler for department search results. It saves the typed keyword to search history,
 * stores the chosen department's name and id in preferences, and returns RESULT_OK to the caller.
 * History lives in two places: a comma-joined string in preferences and the activity's in-memory
 * list.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drarodor.cloud2.activity.bean.DeptChildBean;
import com.drarodor.cloud2.prefs.AppPreferences;

class SearchDeptItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchDeptByAreaHosActivity activity;

    SearchDeptItemClickListener(SearchDeptByAreaHosActivity searchDeptByAreaHosActivity)
    {
        activity = searchDeptByAreaHosActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The keyword is read before the box is cleared. Clearing it first would save an empty
        // keyword.
        String keyword = activity.searchEdit.getText().toString().trim();
        activity.searchEdit.setText(null);
        // position indexes deptList directly, so deptList must match the rows the list shows.
        DeptChildBean deptChildBean = activity.deptList.get(position);
        String departName = deptChildBean.getDeptName();
        String deptId = deptChildBean.getDeptId();
        saveSearchHistory(keyword);
        AppPreferences.putString("departName", departName);
        AppPreferences.putString("deptid", deptId);
        // The preferences are written before finishing, so departName and deptid are already in
        // place when the result returns.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void saveSearchHistory(String keyword)
    {
        if (!TextUtils.isEmpty(keyword))
        {
            // mark stays true only for a keyword that is not yet in the stored string.
            boolean mark = true;
            String keywordHis = AppPreferences.getString("search_dept_txt", null);
            if (!TextUtils.isEmpty(keywordHis))
            {
                // With stored "a,b", keyword "b" moves b to the front of the in-memory list and
                // leaves the stored string as it is. Keyword "c" stores "a,b,c" and puts c first
                // in the list.
                String arr[] = keywordHis.split(",");
                if (arr != null && arr.length > 0)
                {
                    for (String storedKeyword : arr)
                    {
                        if (storedKeyword.equals(keyword))
                        {
                            mark = false;
                            activity.historyList.remove(keyword);
                            activity.historyList.add(0, keyword);
                            break;
                        }
                    }
                }
            }
            if (mark)
            {
                // When nothing is stored, the keyword is saved alone. Otherwise it is appended
                // after a comma.
                if (keywordHis != null)
                {
                    AppPreferences.putString("search_dept_txt", keywordHis + "," + keyword);
                } else
                {
                    AppPreferences.putString("search_dept_txt", keyword);
                }
                activity.historyList.add(0, keyword);
            }
        }
    }
}
