/*
 * Shows the form for a new allergy record: a category spinner filled from AllergenData's keys, a
 * second spinner of the chosen category's allergens, a record date that starts at today and opens
 * a picker, and a symptom text. Choosing a category rebuilds the second spinner's adapter through
 * onItemSelected. The views are package-visible fields, so the save listener, which receives this
 * activity, can reach them.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.AllergenData;
import com.drarodor.cloud2.common.DateUtils;
import com.drarodor.cloud2.common.HttpClient;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Records a new allergy: a category, one of its allergens, the day and the symptom. Saving is
 * AddAllergicHistorySaveClickListener's; a category lists its own allergens.
 */
public class AddAllergicHistoryActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    TextView recordTimeView;
    EditText symptomView;
    Spinner anaphylactogenSpinner;
    Spinner anaphylactogenNameSpinner;
    /**
     * Has two levels: a category name maps to an inner map whose keys are that category's allergen
     * names. The inner values are not read here.
     */
    HashMap<String, HashMap<String, String>> anaphylactogenMap;
    /** Recorded by the patient. */
    final String recordSource = "1";

    /**
     * Built once with the activity, so every save from this form reports through the same
     * callback. On code 0 that callback shows 保存成功 and finishes this activity.
     */
    final HttpClient.ResponseCallback responseCallback = new AllergicResponseCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_allergic_history);
        setTitle("添加过敏史");
        submitText = (TextView) findViewById(R.id.txt_submit);
        submitText.setText("保存");
        setViewVisiableBySynchronization(submitText);
        submitText.setOnClickListener(new AddAllergicHistorySaveClickListener(this));

        recordTimeView = (TextView) findViewById(R.id.tv_add_allergic_history_recordTime);
        symptomView = (EditText) findViewById(R.id.et_add_allergic_history_description);
        anaphylactogenSpinner = (Spinner) findViewById(R.id.sp_add_allergic_history_anaphylactogenName_1);
        anaphylactogenNameSpinner = (Spinner) findViewById(R.id.sp_add_allergic_history_anaphylactogenName_2);

        // The date starts as today in DateUtils.DATE_FORMAT. RecordTimePicker gets the same view
        // and a Calendar of now, so it can change the date.
        recordTimeView.setText(DateUtils.format(DateUtils.getCurrentDate(), DateUtils.DATE_FORMAT));
        recordTimeView.setOnClickListener(new RecordTimePicker(this, recordTimeView, Calendar.getInstance()));

        anaphylactogenMap = AllergenData.getAllergens();
        anaphylactogenSpinner.setAdapter(spinnerAdapter(anaphylactogenMap.keySet().toArray(new String[] {})));
        // Android reports the initial selection once the spinner is laid out, so onItemSelected
        // also runs for the first category. The second spinner therefore gets the first category's
        // allergens without a tap.
        anaphylactogenSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Both spinners share this setup: a plain text item and the standard drop-down row.
     */
    private ArrayAdapter<String> spinnerAdapter(String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /** The chosen category's allergens fill the second spinner. */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The category is read back from the adapter by position, so it is always one of
        // anaphylactogenMap's keys and the get below finds its inner map.
        String category = anaphylactogenSpinner.getItemAtPosition(position).toString();
        anaphylactogenNameSpinner.setAdapter(spinnerAdapter(
                anaphylactogenMap.get(category).keySet().toArray(new String[] {})));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
