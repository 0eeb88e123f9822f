/*
 * Lists a drug history passed in the intent's "list" extra and sends no request of its own. The
 * static drugAdapter maps each row's four keys onto item_drug_history, so other screens can reuse
 * the same rows.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 近期用药: the drug history that the health manager hands over under "list". */
public class RecentlyDrugHistoryActivity extends BaseActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_drug_history);
        setTitle("近期用药");
        // The cast is unchecked, so the extra must be a serializable list of HashMaps. A missing
        // extra gives null, which becomes an empty list below.
        List<HashMap<String, String>> drugs = (List<HashMap<String, String>>) getIntent()
                .getSerializableExtra("list");
        ListView listView = (ListView) findViewById(R.id.lv_drug_history);
        listView.setAdapter(drugAdapter(this, drugs == null ? new ArrayList<HashMap<String, String>>() : drugs));
    }

    /** A drug history row: drug, dosage, day and hospital. */
    public static SimpleAdapter drugAdapter(Context context,
            List<HashMap<String, String>> drugs) {
        // Keys and view ids pair up by position: "drugName" fills tv_drug_name and "hosName" fills
        // tv_drug_hospital.
        return new SimpleAdapter(context, drugs, R.layout.item_drug_history,
                new String[] { "drugName", "dosage", "useTime", "hosName" },
                new int[] { R.id.tv_drug_name, R.id.tv_drug_dosage, R.id.tv_drug_time, R.id.tv_drug_hospital });
    }
}
