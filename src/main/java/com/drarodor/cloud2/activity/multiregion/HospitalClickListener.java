package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.bean.HospitalBean;
import com.drarodor.cloud2.activity.medicalwisdom.JyzdHosWebActivity;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.AlertDialogBuilder;

/**
 * Opens a hospital's web page, or shows a blocking dialog when the hospital has no usable status.
 */
class HospitalClickListener implements View.OnClickListener
{
    final JyzdAreaHomeActivity.HospitalAdapter adapter;
    final String status;
    final HospitalBean hospital;

    HospitalClickListener(JyzdAreaHomeActivity.HospitalAdapter hospitalAdapter, String hospitalStatus, HospitalBean hospitalBean)
    {
        adapter = hospitalAdapter;
        status = hospitalStatus;
        hospital = hospitalBean;
    }

    @Override
    public void onClick(View v)
    {
        // A null or empty status, or one equal to the FAIL flag's value, means the hospital has
        // no information. The dialog cannot be cancelled and only closes through its OK button.
        if (StringUtils.isEmpty(status) || status.equals(ReportConfigFlags.ConfirmFlag.FAIL.getValue()))
        {
            // Kept on the adapter so that a dismiss listener such as ClearDialogClickListener can
            // reach it later.
            adapter.dialog = new AlertDialogBuilder(adapter.context)
                    .builder()
                    .setTitle(AppPreferences.getString("app_name", ""))
                    .setMessage("当前医院无信息，请选择其他医院！")
                    .setPositiveButton("确定", adapter.closeDialogListener)
                    .setCancelable(false)
                    .show();
        } else
        {
            Intent intent = new Intent(adapter.activity, JyzdHosWebActivity.class);
            intent.putExtra("link_title", hospital.getHosName());
            intent.putExtra("link_url", hospital.getHosUrl());
            adapter.activity.startActivity(intent);
        }
    }
}
