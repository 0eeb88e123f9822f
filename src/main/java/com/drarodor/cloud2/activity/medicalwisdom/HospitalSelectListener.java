package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.bean.HospitalBean;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.AlertDialogBuilder;

class HospitalSelectListener implements View.OnClickListener {
    final ChooseHospitalActivity.HospitalAdapter holder;
    final String flag;
    final HospitalBean hospital;

    HospitalSelectListener(ChooseHospitalActivity.HospitalAdapter holder, String flag,
                           HospitalBean hospital) {
        this.holder = holder;
        this.flag = flag;
        this.hospital = hospital;
    }

    @Override
    public void onClick(View v) {
        // A hospital can be chosen when flag is empty or equals ConfirmFlag.TURE. When formWhere
        // is "hospitalGuide", it can always be chosen.
        if (StringUtils.isEmpty(flag) || flag.equals(ReportConfigFlags.ConfirmFlag.TURE.getValue()) || (StringUtils.isNotEmpty(holder.activity.formWhere) && holder.activity.formWhere.equals("hospitalGuide"))) {
            // Picking a hospital clears the stored department, so it never refers to the previous
            // hospital.
            AppPreferences.putString("deptid", null);
            AppPreferences.putString("departName", null);
            AppPreferences.putString("hosName", hospital.getHosName());
            AppPreferences.putString("hosAliasName", hospital.getHosAliasName());
            AppPreferences.putString("hosId", hospital.getHosId());
            // formWhere picks what happens next: the guide screen, a plain finish for
            // "areamReport", or else the department picker with fromWhere "1".
            if (StringUtils.isNotEmpty(holder.activity.formWhere)
                    && holder.activity.formWhere.equals("hospitalGuide")) {
                Intent it = new Intent(holder.activity, HospitalGuideTyActivity.class);
                holder.activity.startActivity(it);
            } else if (StringUtils.isNotEmpty(holder.activity.formWhere)
                    && holder.activity.formWhere.equals("areamReport")) {
                holder.activity.finish();
            } else {
                Intent it = new Intent(holder.activity,
                        SelectDepartmentActivity.class);
                it.putExtra("fromWhere", "1");
                holder.activity.startActivity(it);
            }
        } else {
            // The dialog is kept in holder.noInfoDialog so the retry listener can reach it.
            holder.noInfoDialog = new AlertDialogBuilder(holder.context).builder().setTitle(AppPreferences.getString("app_name", ""))
                    .setMessage("当前医院无信息，请选择其他医院！").setPositiveButton("确定", holder.noInfoConfirmListener)
                    .setCancelable(false).show();
        }
    }
}
