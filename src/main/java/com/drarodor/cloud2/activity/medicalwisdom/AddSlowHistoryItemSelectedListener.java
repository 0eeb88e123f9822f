/*
 * Recolors the chosen row of an AdapterView to the app's deep gray color. The
 * AddSlowHistoryActivity is used only to reach its resources, and clearing the selection does
 * nothing.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drarodor.cloud2.R;

/** 添加慢性病史界面 类别：选择框*/
class AddSlowHistoryItemSelectedListener implements AdapterView.OnItemSelectedListener{
    final AddSlowHistoryActivity activity;
    AddSlowHistoryItemSelectedListener(AddSlowHistoryActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the selected item view to be a TextView; a row layout with another
        // root view would throw ClassCastException here.
        TextView textView = (TextView) view;
        textView.setTextColor(activity.getResources().getColor(R.color.deep_gray));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
