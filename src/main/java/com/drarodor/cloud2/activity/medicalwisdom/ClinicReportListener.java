/*
 * Passes a report callback on to the activity's reportVisit, with the selected hospital id, only
 * when the status is "1"; every other status is ignored.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

class ClinicReportListener implements ClinicReportActivity.ReportListener {
    final ClinicReportActivity activity;

    ClinicReportListener(ClinicReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void report(String status, String visitDate, String ampm, String visitId) {
        if ("1".equals(status)) {
            activity.reportVisit(visitId, visitDate, ampm, activity.selectedHosId);
        }
    }
}
