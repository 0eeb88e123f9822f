package com.drarodor.cloud2.activity.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.VisitCard;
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
    HospitalCardTypeAdapter cardTypeAdapter;
    ExpandableListView cardTypeListView;
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_visit_card_type);
        setTitle("选择就诊卡类别");
        cardTypeListView = (ExpandableListView) findViewById(R.id.elv_card_type);
        cardTypeAdapter = new HospitalCardTypeAdapter();
        cardTypeListView.setAdapter(cardTypeAdapter);
        cardTypeListView.setOnChildClickListener(new VisitCardTypeChildClickListener(this));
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
        loadingDialog.show(this, "加载中...", null);
        httpClient.request("100205", json.toString(), AppPreferences.getString("token", ""),
                new VisitCardTypeResultCallback(this), 1);
    }

    /** The hospitals as groups, their card types' names as children. */
    class HospitalCardTypeAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return hospitalNames.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return cardGroups.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return hospitalNames.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return cardGroups.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
            return textView(android.R.layout.simple_expandable_list_item_1, convertView, parent,
                    hospitalNames.get(groupPosition));
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            return textView(android.R.layout.simple_list_item_1, convertView, parent,
                    cardGroups.get(groupPosition).get(childPosition).getCardTypeName());
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private View textView(int layout, View convertView, ViewGroup parent, String text) {
            TextView view = (TextView) (convertView != null ? convertView : LayoutInflater
                    .from(ChooseVisitCardTypeActivity.this).inflate(layout, parent, false));
            view.setText(text);
            return view;
        }
    }
}
