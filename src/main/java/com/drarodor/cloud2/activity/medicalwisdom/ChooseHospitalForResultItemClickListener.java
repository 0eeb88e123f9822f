/*
 * Returns the tapped hospital to the calling screen when it has department info. The name and id
 * go into a result intent with RESULT_OK, and the screen finishes. Otherwise a message asks the
 * user to pick another hospital.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drarodor.cloud2.activity.bean.HospitalBean;
import com.drarodor.cloud2.common.ReportConfigFlags;

class ChooseHospitalForResultItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseHospitalForResultResponseHandler owner;

    ChooseHospitalForResultItemClickListener(ChooseHospitalForResultResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the activity's hospitals list directly, so that list has to stay in
        // step with the adapter rows.
        HospitalBean hos = owner.activity.hospitals.get(position);
        String flag = hos.getDeptFlag();
        // A null department flag counts as having departments, as does the TURE confirm value.
        if (flag == null
                || flag.equals(ReportConfigFlags.ConfirmFlag.TURE
                .getValue())) {
            Intent intent = new Intent();
            String hosName = hos.getHosName();
            String hosId = hos.getHosId();
            intent.putExtra("hosName", hosName);
            intent.putExtra("hosId", hosId);
            owner.activity.setResult(Activity.RESULT_OK, intent);
            owner.activity.finish();
        } else {
            owner.activity.showMessage("当前医院无科室信息，请选择其他医院！");
        }
    }
}
