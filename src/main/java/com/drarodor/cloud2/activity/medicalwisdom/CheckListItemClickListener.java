/*
 * Opens the report screen for a tapped check list row. The row's JSON comes from the view tag. It
 * is given the registration time, report time and specimen from the stored report list info, plus
 * the activity's repId, and is saved under reportInfo. Before that, the stored check list entry at
 * the same position is saved under checklistnewinfo.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.prefs.AppStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CheckListItemClickListener implements AdapterView.OnItemClickListener {
    final CheckListInfoActivity activity;

    CheckListItemClickListener(final CheckListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Rows without a tag are ignored: nothing is stored and no screen opens.
        JSONObject object = (JSONObject) v.getTag();
        if (object != null) {
            JSONObject reportListInfoData = AppStorage
                    .loadReportListInfoJson("reportListInfo");
            JSONObject jsonInfo = AppStorage
                    .loadCheckListJson("checklistinfo");
            if (jsonInfo != null) {
                JSONArray jsonArray = JsonUtils.getJSONArray(jsonInfo, "list");
                try {
                    // The position indexes the stored list, so it has to match the order in which
                    // the response handler saved that list.
                    AppStorage
                            .saveCheckReportJson(jsonArray.getJSONObject(position), "checklistnewinfo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String regTime = JsonUtils.getString(reportListInfoData, "regTime");
            String repTime = JsonUtils.getString(reportListInfoData, "repTime");
            String specimen = JsonUtils.getString(reportListInfoData, "specimen");
            // A JSONException on these puts is only printed; the object is still saved and the
            // report screen still opens.
            try {
                object.put("regTime", regTime);
                object.put("repTime", repTime);
                object.put("specimen", specimen);
                object.put("repId", activity.repId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppStorage
                    .saveCheckReportJson(object, "reportInfo");
            activity.startActivity(new Intent(activity, CheckReportActivity.class));
        }
    }
}
