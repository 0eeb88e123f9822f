/*
 * Opens the detail screen for a tapped special doctor. The doctor comes from the row view's tag
 * rather than from the adapter position, so rows without a SpecialDoctor tag are ignored. The
 * details go both into intent extras and into AppPreferences, and the screen starts with request
 * code 25.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drarodor.cloud2.activity.bean.SpecialDoctor;
import com.drarodor.cloud2.prefs.AppPreferences;

class SpecialDocItemClickListener implements AdapterView.OnItemClickListener {
    final SearchSepcialDocActivity activity;

    SpecialDocItemClickListener(SearchSepcialDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SpecialDoctor docItem = (SpecialDoctor) view.getTag();
        if (docItem != null) {
            Intent intent = new Intent(activity, SpecialDoctorInfoActivity.class);
            // deptid is copied from preferences, where the department screens store the chosen
            // department.
            intent.putExtra("deptid", AppPreferences.getString("deptid", null));
            intent.putExtra("docphoto", docItem.getPhoto());
            intent.putExtra("docName", docItem.getName());
            intent.putExtra("hosid", docItem.getHosId());
            intent.putExtra("docid", docItem.getDocId());
            AppPreferences.putString("doctorname", docItem.getName());
            AppPreferences.putString("docId", docItem.getDocId());
            AppPreferences.putString("departName", docItem.getDepartName());
            activity.startActivityForResult(intent, 25);
        }
    }
}
