/*
 * Shows one lab item's report text. The title comes from the itemName stored under
 * checklistnewinfo, and request 101306 is built from psnId plus the repId and itemCode stored
 * under reportInfo, so both entries must be in AppStorage before this screen opens. The reply goes
 * to CheckReportResponseHandler with tag 1 while a progress dialog shows, and the back button uses
 * CheckReportBackListener.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.ProgressHelper;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The report text of the lab item that the check list stored as "reportInfo", titled with the item
 * as stored under "checklistnewinfo".
 */
public class CheckReportActivity extends BaseActivity {
    static HttpRequester httpHelper = new HttpRequester();
    final ProgressHelper progressHelper = new ProgressHelper();
    TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_report);
        setTitle(JsonUtils.getString(AppStorage.loadCheckReportJson("checklistnewinfo"), "itemName"));
        backButton.setOnClickListener(new CheckReportBackListener(this));
        contentView = (TextView) findViewById(R.id.tv_check_report_content);
        // The title and back button are set before the network check, so an offline screen still
        // has them; only the request is skipped.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            alertMyDialog(getString(R.string.no_network));
            return;
        }
        JSONObject reportInfo = AppStorage.loadCheckReportJson("reportInfo");
        JSONObject json = new JSONObject();
        try {
            json.put("psnId", AppPreferences.getString("psnId", ""));
            json.put("repId", JsonUtils.getString(reportInfo, "repId"));
            json.put("itemCode", JsonUtils.getString(reportInfo, "itemCode"));
        } catch (JSONException e) {
        }
        progressHelper.show(this, "正在加载中...", new CheckReportCallback(this));
        httpHelper.request("101306", json.toString(), AppPreferences.getString("token", ""),
                new CheckReportResponseHandler(this), 1);
    }
}
