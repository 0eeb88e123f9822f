/*
 * Opens the next booking step for a tapped search result. The row's values come from the
 * HosAndDocViewHolder stored as the clicked view's tag, and they are saved in AppPreferences. For
 * hospitals (searchType 1) it starts SelectDepartmentActivity and finishes the search screen. For
 * doctors (searchType 2) it starts YuyueNoticeActivity for a result with request code 15 and
 * leaves the search screen open.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.prefs.AppPreferences;

class HosAndDocTagClickListener implements View.OnClickListener {
    final SearchHosAndDocActivity.HosAndDocAdapter adapter;

    HosAndDocTagClickListener(SearchHosAndDocActivity.HosAndDocAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry a HosAndDocViewHolder tag; the texts of the holder's views
        // supply every value saved below.
        SearchHosAndDocActivity.HosAndDocAdapter.HosAndDocViewHolder holder = (SearchHosAndDocActivity.HosAndDocAdapter.HosAndDocViewHolder) v.getTag();

        if (adapter.activity.searchType == 1) {//hospital
            //查询医院的数据, 点击进入选择科室界面
            AppPreferences.putString("hosId", holder.hosIdView.getText().toString());
            AppPreferences.putString("hosName", holder.hosNameView.getText().toString());

            // The stored department is reset to null, so the department step starts without an
            // earlier choice.
            AppPreferences.putString("deptid", null);
            AppPreferences.putString("departName", null);

            Intent intent = new Intent(adapter.activity, SelectDepartmentActivity.class);
            adapter.activity.startActivity(intent);
            adapter.activity.finish();
        } else if (adapter.activity.searchType == 2) {//doctor
            //查询医生的数据，点击进入预约须知界面

            Intent intent = new Intent(adapter.activity, YuyueNoticeActivity.class);
            AppPreferences.putString("hosId", holder.hosIdView.getText().toString());
            AppPreferences.putString("hosName", holder.hosNameView.getText().toString());
            AppPreferences.putString("departName", holder.departNameView.getText().toString());
            AppPreferences.putString("deptid", holder.deptIdView.getText().toString());
            AppPreferences.putString("doctorname", holder.doctorNameView.getText().toString());
            // The doctor's id and name go in the intent extras, while the hospital and department
            // details go through preferences.
            intent.putExtra("docId", holder.doctorIdView.getText().toString());//获取点击的医生ID
            intent.putExtra("docName", holder.doctorNameView.getText().toString());
            intent.putExtra("fromWhere", "doctor");
            adapter.activity.startActivityForResult(intent, 15);
        }
    }
}
