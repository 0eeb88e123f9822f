/*
 * Lists the clinic periods left for the schedule the user chose, and opens ConfirmMyOrderActivity
 * for the one tapped. Request 100904 is built entirely from AppPreferences values, including hosId
 * from the hospital choice, and is sent with tag 0 under a progress dialog. A list and a grid
 * share the periods list through two PeriodAdapter instances. The hospital's
 * HOS_GH_TIME_SHARING_TYPE decides which of the two views is hidden.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.ClinicPeriodBean;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.ProgressHelper;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The clinic periods of the chosen schedule (100904) with the numbers left. A hospital that
 * shares out numbers (HOS_GH_TIME_SHARING_TYPE "2") shows them as a grid of numbers, others as a
 * list of periods; a pick goes on to the order.
 */
public class ChooseClinicPeriodActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    final HttpRequester httpHelper = new HttpRequester();
    final ProgressHelper progressHelper = new ProgressHelper();
    TextView remainingView;
    /**
     * Shared by both adapters and by onItemClick, so a position from either view picks the same
     * period.
     */
    final List<ClinicPeriodBean> periods = new ArrayList<ClinicPeriodBean>();
    final BaseAdapter periodAdapter = new PeriodAdapter(false);
    /**
     * The true adapter renders rows by number for the grid, and the false adapter renders rows by
     * period for the list.
     */
    final BaseAdapter timeAdapter = new PeriodAdapter(true);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_clinic_period);
        setTitle("选择就诊时段");
        backButton.setOnClickListener(new ChooseClinicPeriodBackListener(this));
        remainingView = (TextView) findViewById(R.id.tv_remaining);
        ListView periodList = (ListView) findViewById(R.id.lv_period);
        GridView timeGrid = (GridView) findViewById(R.id.gv_time);
        periodList.setAdapter(periodAdapter);
        timeGrid.setAdapter(timeAdapter);
        periodList.setOnItemClickListener(this);
        timeGrid.setOnItemClickListener(this);
        String hosId = AppPreferences.getString("hosId", "");
        // A sharing type of 2 hides the period list and keeps the number grid. Any other value,
        // including an unset one, hides the grid.
        if ("2".equals(AppPreferences.getHospitalString("HOS_GH_TIME_SHARING_TYPE", hosId, ""))) {
            setViewGoneBySynchronization(periodList);
        } else {
            setViewGoneBySynchronization(timeGrid);
        }
        // The visible view is chosen before the network check, so an offline screen still shows
        // the right layout, empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            alertMyDialog(getString(R.string.no_network));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("hosId", hosId);
            // Preference keys do not always match request fields: schemeId goes out as schId,
            // deptid as deptId and resTimeSign as ampm.
            json.put("schId", AppPreferences.getString("schemeId", ""));
            json.put("docId", AppPreferences.getString("docId", ""));
            json.put("deptId", AppPreferences.getString("deptid", ""));
            json.put("resDate", AppPreferences.getString("resDate", ""));
            json.put("ampm", AppPreferences.getString("resTimeSign", ""));
            // sysCode is the value AreaCallback stored from the upgrade module, or empty if none
            // arrived.
            json.put("sysCode", AppPreferences.getString("sysCode", ""));
        } catch (JSONException e) {
        }
        progressHelper.show(this, "正在查询中...", new ChooseClinicPeriodCallback(this));
        httpHelper.request("100904", json.toString(), AppPreferences.getString("token", ""),
                new ChooseClinicPeriodResponseHandler(this), 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from whichever view was tapped; both views read periods, so the same
        // index works for the list and the grid.
        ClinicPeriodBean period = periods.get(position);
        // The order screen receives the period's start and end times, number id, description and
        // number point as extras.
        Intent intent = new Intent(this, ConfirmMyOrderActivity.class);
        intent.putExtra("startTime", period.getStartTime());
        intent.putExtra("endTime", period.getEndTime());
        intent.putExtra("numberId", period.getNumId());
        intent.putExtra("timeDesc", period.getTimeDesc());
        intent.putExtra("timePoint", period.getTimePoint());
        startActivity(intent);
    }

    /** A period's row: its time and the numbers left; or, by number, the number and its time. */
    private class PeriodAdapter extends BaseAdapter {
        private final boolean byNumber;

        PeriodAdapter(boolean byNumber) {
            this.byNumber = byNumber;
        }

        @Override
        public int getCount() {
            return periods.size();
        }

        @Override
        public Object getItem(int position) {
            return periods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as a TextView; otherwise simple_list_item_1 inflates a new
            // one.
            TextView row = convertView != null ? (TextView) convertView : (TextView) getLayoutInflater()
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            ClinicPeriodBean period = periods.get(position);
            // An empty timeDesc falls back to start~end, so 08:00 and 08:30 give 08:00~08:30.
            String time = StringUtils.isNotEmpty(period.getTimeDesc()) ? period.getTimeDesc()
                    : period.getStartTime() + "~" + period.getEndTime();
            // By number, timePoint 12 gives "12号  08:00~08:30". By period, the row is the time,
            // four spaces, and disNo.
            row.setText(byNumber ? period.getTimePoint() + "号  " + time : time + "    " + period.getDisNo());
            return row;
        }
    }
}
