/*
 * Item click handler for expert search results. It writes the tapped doctor's hospital id, doctor
 * id, name and hospital alias to preferences, then opens the doctor info screen. The intent
 * carries no extras, so those preference keys are the only data this handler hands over.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drarodor.cloud2.activity.bean.DoctorBean;
import com.drarodor.cloud2.activity.medicalwisdom.SpecialDoctorInfoActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

class SearchExpertItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchExpertActivity activity;

    SearchExpertItemClickListener(SearchExpertActivity searchExpertActivity)
    {
        activity = searchExpertActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes doctorList directly, so doctorList must match the rows the adapter
        // shows.
        DoctorBean bean = activity.doctorList.get(position);
        AppPreferences.putString("hosId", bean.getHosId());
        AppPreferences.putString("docId", bean.getDocId());
        AppPreferences.putString("doctorname", bean.getDoctorName());
        AppPreferences.putString("hosAliasName", bean.getHosAliasName());

        Intent intent = new Intent(activity, SpecialDoctorInfoActivity.class);
        activity.startActivity(intent);
    }
}
