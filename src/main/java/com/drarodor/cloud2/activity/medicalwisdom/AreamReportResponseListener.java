/*
 * Handles both replies of AreamReportActivity and also serves as the click listener of the report
 * picker it opens. Every reply first dismisses the loading dialog. For tag 3 it picks a hospital,
 * stores its id and name both in AppPreferences and on the activity, then refreshes the views. Any
 * other tag is a report list, which is kept in reports so that a later tap can index into it and
 * open LabReportDetailMyReportActivity.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.HospitalBean;
import com.drarodor.cloud2.activity.helper.ActivityHelper;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Replies of the report query: 3 the selectable hospitals, of which the default one (else the
 * first) is taken; 2 the reports found, offered in a list whose row opens the report.
 */
class AreamReportResponseListener implements HttpClient.ResponseCallback, DialogInterface.OnClickListener {
    final AreamReportActivity activity;
    /**
     * Set by the latest report reply and read by onClick. Dialog row indices equal array indices
     * because names is built in the same order.
     */
    JSONArray reports;

    AreamReportResponseListener(AreamReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int tag) {
        // Dismissed before parsing, so the dialog closes on failed replies too.
        activity.loadingHelper.dismiss();
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            JSONObject data = JsonUtils.getJSONObject(json, "data");
            if (tag == 3) {
                List<HospitalBean> hospitals = new ActivityHelper().parseHospitals(data);
                // With no hospitals nothing is stored, and the screen keeps its previous hospital.
                if (hospitals.isEmpty()) {
                    return;
                }
                // The first hospital is the default, and the loop replaces it with the first one
                // whose defaultFlag equals ConfirmFlag.TURE's code. For example, with hospitals A,
                // B and C and only C flagged, C is chosen; with none flagged, A is chosen.
                HospitalBean chosen = hospitals.get(0);
                for (HospitalBean hospital : hospitals) {
                    if (ReportConfigFlags.ConfirmFlag.TURE.getCode().equals(hospital.getDefaultFlag())) {
                        chosen = hospital;
                        break;
                    }
                }
                // Stored in preferences as well as on the activity, so screens that read hosId
                // from preferences, such as ChooseClinicPeriodActivity, follow this choice.
                AppPreferences.putString("hosId", chosen.getHosId());
                AppPreferences.putString("hosName", chosen.getHosName());
                activity.hosId = chosen.getHosId();
                activity.hospitalText.setText(chosen.getHosName());
                activity.refreshViews();
            } else {
                // Any tag other than 3 is treated as a report list.
                reports = JsonUtils.getJSONArray(data, "list");
                if (reports == null || reports.length() == 0) {
                    activity.showMessageDialog("提示", "未查询到您的报告", "我知道了");
                    return;
                }
                // Each entry is repName, two spaces, then repTime.
                String[] names = new String[reports.length()];
                for (int i = 0; i < names.length; i++) {
                    JSONObject report = JsonUtils.getJSONObject(reports, i);
                    names[i] = JsonUtils.getString(report, "repName") + "  " + JsonUtils.getString(report, "repTime");
                }
                // This object is the item listener, so a tap calls onClick below with the row
                // index.
                new AlertDialog.Builder(activity).setTitle("我的报告").setItems(names, this).show();
            }
        } else if ("501".equals(code)) {
            BaseActivity.getCaptcha();
        } else {
            String messageOut = JsonUtils.getString(json, "messageOut");
            activity.alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
        }
    }

    /** A report of the list opens. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index points into reports, the array from the reply that built this dialog.
        // healthEvnId and labTestNo identify the report for the detail screen.
        JSONObject report = JsonUtils.getJSONObject(reports, which);
        Intent intent = new Intent(activity, LabReportDetailMyReportActivity.class);
        intent.putExtra("healthEvnId", JsonUtils.getString(report, "healthEvnId"));
        intent.putExtra("labTestNo", JsonUtils.getString(report, "labTestNo"));
        activity.startActivity(intent);
    }
}
