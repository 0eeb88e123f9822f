/*
 * On a department tap, deptName and deptId are read from the activity's current deptList at the
 * tapped position and stored in AppPreferences. The listener then logs a StatService event, sets
 * RCApplication.mode to 1 and opens YuyueNoticeActivity with fromWhere set to area.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.drarodor.cloud2.application.RCApplication;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONObject;

class SelectDeptItemClickListener implements AdapterView.OnItemClickListener {
    final SelectDepartmentActivity activity;

    SelectDeptItemClickListener(SelectDepartmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // deptList is filled by the area click listener or by the first-load response; until then
        // it is null and taps do nothing, as they also do when no entry exists at that position.
        if (this.activity.deptList != null) {
            JSONObject item = JsonUtils.getJSONObject(this.activity.deptList, position);
            if (item != null) {
                String deptName = JsonUtils.getString(item, "deptName");
                String deptId = JsonUtils.getString(item, "deptId");

                AppPreferences.putString("departName", deptName);
                AppPreferences.putString("deptid", deptId);

                StatService.onEvent(this.activity, "homeRegisterStart", "点击区域版进行挂号", 1);
                // mode is assigned through the class name, so the value stays set for every later
                // reader of RCApplication.mode.
                RCApplication.mode = 1;
                Intent intent = new Intent(this.activity, YuyueNoticeActivity.class);
                intent.putExtra("fromWhere", "area");
                this.activity.startActivity(intent);

            }
        }
    }
}
