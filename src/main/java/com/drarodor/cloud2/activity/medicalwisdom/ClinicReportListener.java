package com.drarodor.cloud2.activity.medicalwisdom;

class ClinicReportListener implements ClinicReportActivity.ReportListener {
    final ClinicReportActivity activity;

    ClinicReportListener(ClinicReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void report(String status, String nationTel, String doubtInfo, String visitNoStr) {
        // Only status "1" submits the visit, using the selected hospital. Other statuses are
        // ignored.
        if ("1".equals(status)) {
            activity.reportVisit(visitNoStr, nationTel, doubtInfo, activity.selectedHosId);
        }
    }
}
