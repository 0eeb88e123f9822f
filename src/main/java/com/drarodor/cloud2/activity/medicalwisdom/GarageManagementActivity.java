/*
 * Lists a hospital's garage floors. onCreate binds GarageListAdapter to the shared garageList and
 * then calls loadGarages. loadGarages sends the stored hosId with the stored token and shows a
 * loading dialog. The reply goes to a GarageManagementCallback built with this activity, which can
 * reach garageList, garageAdapter and loadingHelper through their package-private fields. The
 * adapter reads garageList itself, so a change to that list shows only after notifyDataSetChanged
 * is called on garageAdapter.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.GarageInfo;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The hospital's garage floors with their free places; a floor opens its map. */
public class GarageManagementActivity extends BaseActivity {
    View syncView;
    final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Final and handed to the adapter as is, so whatever fills it must change this one instance in
     * place for the rows to follow.
     */
    final List<GarageInfo> garageList = new ArrayList<GarageInfo>();
    GarageListAdapter garageAdapter;
    final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    final LoadingDialogHelper refreshHelper = new LoadingDialogHelper();

    /**
     * Built once per activity and reused for every request, so each reply reaches a callback that
     * holds this activity.
     */
    private final HttpClient.ResponseCallback responseCallback = new GarageManagementCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garage_management);
        setTitle("停车场");
        syncView = findViewById(R.id.tv_sync);
        // The adapter must exist before setAdapter and before loadGarages, since anything that
        // handles the reply may need to notify it.
        garageAdapter = new GarageListAdapter(this, garageList);
        ((ListView) findViewById(R.id.lv_garage)).setAdapter(garageAdapter);
        loadGarages();
    }

    /**
     * Without a network only a message is shown, and neither a dialog nor a request starts. A
     * missing hosId preference becomes an empty string, so a request is still sent. A
     * JSONException is logged and ends the call before the dialog opens, so no dialog is left
     * open.
     */
    void loadGarages() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("hosId", AppPreferences.getString("hosId", ""));
        } catch (JSONException e) {
            LogUtils.error(e.getMessage());
            return;
        }
        // The third argument is the dialog's callback, built with this activity;
        // MainLoadingCallback shows that such a callback's onCancel runs when the dialog is
        // cancelled.
        loadingHelper.show(this, "正在加载中...", new GarageManagementRefreshCallback(this));
        // 101801: the garage floors of a hospital with their free places.
        httpClient.request("101801", json.toString(), AppPreferences.getString("token", ""), responseCallback, 1);
    }

    /** A row per floor: its name, free and total places and the time they were read. */
    static class GarageListAdapter extends BaseAdapter {
        /**
         * Any Context serves here, since the adapter uses it only to get a LayoutInflater.
         */
        final Context activity;
        private final List<GarageInfo> garages;

        GarageListAdapter(Context activity, List<GarageInfo> garages) {
            this.activity = activity;
            this.garages = garages;
        }

        /**
         * Keeps a row's two text views on the recycled view, so getView calls findViewById only
         * when it inflates a new row.
         */
        static class GarageViewHolder {
            TextView garageNameView, placesView;
        }

        @Override
        public int getCount() {
            return garages.size();
        }

        @Override
        public Object getItem(int position) {
            return garages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A row is inflated only when no recycled view is offered. A recycled row keeps its holder
         * and its click listener, and only its two texts are rewritten for the new position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GarageViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
                holder = new GarageViewHolder();
                holder.garageNameView = (TextView) convertView.findViewById(android.R.id.text1);
                holder.placesView = (TextView) convertView.findViewById(android.R.id.text2);
                convertView.setTag(holder);
                // Attached once per inflated row and given only this adapter, so the listener
                // stays on the view as it is recycled across positions.
                convertView.setOnClickListener(new GarageManagementItemClickListener(this));
            } else {
                holder = (GarageViewHolder) convertView.getTag();
            }
            GarageInfo garage = garages.get(position);
            holder.garageNameView.setText(garage.getFloorName());
            // For a floor with leftNum 12 and totalNum 80, the second line reads "空余车位 12/80"
            // followed by two spaces and the update time.
            holder.placesView.setText("空余车位 " + garage.getLeftNum() + "/" + garage.getTotalNum() + "  " + garage.getUpdateTime());
            return convertView;
        }
    }
}
