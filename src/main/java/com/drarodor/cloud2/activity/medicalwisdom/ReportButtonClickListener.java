/*
 * Each row has its own listener bound to its bean. A click passes that bean's status, visit date,
 * ampm and report id, read at click time, to the adapter's reportListener.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.activity.bean.ClinicReportBean;

/**
 * A row's check-in button: hands the row's visit to the adapter's report listener, which checks in
 * only a visit whose status is "1".
 */
class ReportButtonClickListener implements View.OnClickListener {
	final ClinicReportActivity.ReportAdapter adapter;
	final ClinicReportBean bean;

	ReportButtonClickListener(ClinicReportActivity.ReportAdapter adapter, ClinicReportBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		adapter.reportListener.report(bean.getReportStatus(), bean.getVisitDate(), bean.getAmpm(),
				bean.getReportId());
	}
}
