/*
 * Lists card types grouped by hospital in an expandable list whose adapter is built over
 * hospitalNames and cardGroups, both empty at first. Request 100205 is sent with the sysCode
 * preference, and its answer goes to VisitCardTypeResultCallback with tag 1. A child click is
 * handled by VisitCardTypeChildClickListener.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.VisitCard;
import com.drarodor.cloud2.adapter.TwoLineGroupAdapter;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The hospitals of the platform with the card types each issues (100205); a type is picked. */
public class ChooseVisitCardTypeActivity extends BaseActivity {

    List<String> hospitalNames = new ArrayList<String>();
    List<List<VisitCard>> cardGroups = new ArrayList<List<VisitCard>>();
    TwoLineGroupAdapter<String, VisitCard> cardTypeAdapter;
    ExpandableListView cardTypeListView;
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_visit_card_type);
        setTitle("选择就诊卡类别");
        cardTypeListView = (ExpandableListView) findViewById(R.id.elv_card_type);
        // the hospitals as groups, their card types' names as children
        cardTypeAdapter = new TwoLineGroupAdapter<String, VisitCard>(this, hospitalNames, cardGroups) {
            @Override
            protected String[] groupLines(String hospitalName) {
                // The second line is left empty for both groups and children.
                return new String[] { hospitalName, "" };
            }

            @Override
            protected String[] childLines(VisitCard card) {
                return new String[] { card.getCardTypeName(), "" };
            }
        };
        cardTypeListView.setAdapter(cardTypeAdapter);
        cardTypeListView.setOnChildClickListener(new VisitCardTypeChildClickListener(this));
        // The adapter and click listener are set before the network check, so without a network
        // the screen still shows an empty list and sends nothing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("sysCode", AppPreferences.getString("sysCode", ""));
        } catch (JSONException e) {
            return;
        }
        // Shown with no callback, unlike the dialogs of the card and person forms.
        loadingDialog.show(this, "加载中...", null);
        httpClient.request("100205", json.toString(), AppPreferences.getString("token", ""),
                new VisitCardTypeResultCallback(this), 1);
    }
}
