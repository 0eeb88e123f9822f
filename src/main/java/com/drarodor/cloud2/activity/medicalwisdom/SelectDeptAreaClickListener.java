/*
 * When an area row is tapped, the cached area JSON for the activity's cacheKey is reloaded and
 * that row is marked selected in areaAdapter. deptAdapter is then filled with the matching area's
 * deptlist.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;
import android.widget.AdapterView;

import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.prefs.AppStorage;

import org.json.JSONArray;
import org.json.JSONObject;

class SelectDeptAreaClickListener implements AdapterView.OnItemClickListener {
    final SelectDepartmentActivity activity;

    SelectDeptAreaClickListener(SelectDepartmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The data comes from the stored copy under cacheKey, so position must index that same
        // dataList. With no cached list, the tap does nothing.
        JSONArray dataList = JsonUtils.getJSONArray(AppStorage.loadDepartmentAreasJson(activity.cacheKey), "dataList");
        if (dataList != null && dataList.length() > 0) {
            activity.areaAdapter.setKey(activity.cacheKey);
            activity.areaAdapter.setSelected(position);
            activity.areaAdapter.notifyDataSetChanged();

            JSONObject item = JsonUtils.getJSONObject(dataList, position);
            activity.deptList = JsonUtils.getJSONArray(item, "deptlist");
            activity.deptAdapter.setData(activity.deptList);
            activity.deptAdapter.notifyDataSetChanged();
        }
    }
}
