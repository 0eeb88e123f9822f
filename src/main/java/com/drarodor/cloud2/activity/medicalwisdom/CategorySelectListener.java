/*
 * Rebuilds the allergen spinner of EditAllergicHistoryActivity when the category changes, writing
 * the new names array and adapter back into the activity's fields. While firstLoad is true it does
 * nothing, so the category selection made as the form fills in leaves the allergen list alone.
 * AllergenSelectListener clears the flag.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

/**
 * A new category lists its allergens. The first selection, made when the form opens, keeps the
 * allergen that was preselected.
 */
class CategorySelectListener implements AdapterView.OnItemSelectedListener {

    final EditAllergicHistoryActivity activity;

    CategorySelectListener(EditAllergicHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Returning here also leaves allergenNames and nameAdapter as the form set them.
        if (activity.firstLoad) {
            return;
        }
        // position indexes categoryNames, which must match the category spinner's item order, or
        // the wrong category's allergens are listed.
        activity.allergenNames = activity.categoryMap.get(activity.categoryNames[position])
                .keySet().toArray(new String[] {});
        activity.nameAdapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, activity.allergenNames);
        activity.nameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.nameSpinner.setAdapter(activity.nameAdapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
