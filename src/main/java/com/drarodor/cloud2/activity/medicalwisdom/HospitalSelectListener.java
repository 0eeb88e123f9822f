/*
 * Handles a click on a hospital row in the hospital chooser. The hospital is accepted when its
 * flag is empty or the confirm value, or when the screen was opened from the hospital guide. An
 * accepted hospital is written to preferences with the department cleared, and formWhere picks the
 * next step: the guide screen, finishing for areamReport, or department selection. Otherwise a
 * modal dialog asks the user to choose another hospital.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.bean.HospitalBean;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.AlertDialogBuilder;

class HospitalSelectListener implements View.OnClickListener {
    final ChooseHospitalActivity.HospitalAdapter adapter;
    final String flag;
    final HospitalBean hospital;

    HospitalSelectListener(ChooseHospitalActivity.HospitalAdapter adapter, String flag,
                           HospitalBean hospital) {
        this.adapter = adapter;
        this.flag = flag;
        this.hospital = hospital;
    }

    @Override
    public void onClick(View v) {
        // Coming from hospitalGuide bypasses the flag check, so any hospital is accepted on that
        // path.
        if (StringUtils.isEmpty(flag) || flag.equals(ReportConfigFlags.ConfirmFlag.TURE.getValue()) || (StringUtils.isNotEmpty(adapter.activity.formWhere) && adapter.activity.formWhere.equals("hospitalGuide"))) {
            // The stored department is reset to null so that a department chosen for an earlier
            // hospital doesn't carry over.
            AppPreferences.putString("deptid", null);
            AppPreferences.putString("departName", null);
            AppPreferences.putString("hosName", hospital.getHosName());
            AppPreferences.putString("hosAliasName", hospital.getHosAliasName());
            AppPreferences.putString("hosId", hospital.getHosId());
            if (StringUtils.isNotEmpty(adapter.activity.formWhere)
                    && adapter.activity.formWhere.equals("hospitalGuide")) {
                Intent it = new Intent(adapter.activity, HospitalGuideTyActivity.class);
                adapter.activity.startActivity(it);
            } else if (StringUtils.isNotEmpty(adapter.activity.formWhere)
                    && adapter.activity.formWhere.equals("areamReport")) {
                // For areamReport the screen just finishes, and the selection exists only in the
                // preferences written above.
                adapter.activity.finish();
            } else {
                Intent it = new Intent(adapter.activity,
                        SelectDepartmentActivity.class);
                it.putExtra("fromWhere", "1");
                adapter.activity.startActivity(it);
            }
        } else {
            // The dialog is kept in adapter.noInfoDialog so the retry listener can reach it.
            adapter.noInfoDialog = new AlertDialogBuilder(adapter.context).builder().setTitle(AppPreferences.getString("app_name", ""))
                    .setMessage("当前医院无信息，请选择其他医院！").setPositiveButton("确定", adapter.noInfoConfirmListener)
                    .setCancelable(false).show();
        }
    }
}
