/*
 * Listener on the allergen spinner of EditAllergicHistoryActivity whose only effect is clearing
 * the activity's firstLoad flag. Once the flag is cleared, CategorySelectListener stops skipping
 * category changes and rebuilds the allergen list on each one.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;
import android.widget.AdapterView;

/** The allergen's first selection ends the form's opening: later categories list their own. */
class AllergenSelectListener implements AdapterView.OnItemSelectedListener {

    final EditAllergicHistoryActivity activity;

    AllergenSelectListener(EditAllergicHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.firstLoad = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
