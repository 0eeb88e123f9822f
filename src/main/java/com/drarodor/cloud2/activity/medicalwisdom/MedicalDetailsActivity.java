/*
 * Builds the visit header from intent extras and wires three list sections, each with a title
 * toggle, a SectionAdapter and a row listener, then sends the handler message 1. loadDetails sends
 * the person and visit ids with the reply coming back to onResponse. On success, workerThread
 * parses the three lists, swaps them into the item fields and sends message 2; error replies call
 * stopLoading directly. stopLoading rebinds each adapter to its full list or to the filterItems
 * copy according to its expanded flag. The section toggle listeners flip those same flags, so both
 * paths agree on what a folded section shows.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.CheckListBean;
import com.drarodor.cloud2.activity.bean.InspectReportBean;
import com.drarodor.cloud2.activity.bean.PrescriptionBean;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.RequestCallbacks;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.common.ViewUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One visit's prescriptions, lab test requests and examination reports, in three sections that
 * show their first row folded and all rows unfolded. The handler's message 1 loads them; the reply
 * is read on a worker thread, whose message 2 ends the loading.
 */
public class MedicalDetailsActivity extends BaseActivity implements RequestCallbacks.ResponseCallback {
    /** The rows that a folded section shows. */
    static final int FOLDED_ROWS = 1;
    /**
     * Static, so one dialog helper is shared by every instance of this screen; stopLoading
     * dismisses it together with loadingHelper.
     */
    static final LoadingDialogHelper globalLoadingHelper = new LoadingDialogHelper();
    final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    /**
     * The worker thread never touches views; it only sends message 2 through this handler.
     */
    final MedicalDetailsHandler handler = new MedicalDetailsHandler(this);
    /**
     * Each successful reply starts a new thread and stores it here, replacing the reference to any
     * earlier one.
     */
    Thread workerThread;
    String encountId, encountDate, visitOrgName, doctorName, diagnosisName, encountTypeName, deptName;
    /**
     * Not final, because the worker thread replaces these three lists wholesale instead of filling
     * them. An adapter still bound to an old list keeps showing it until stopLoading rebinds it.
     */
    List<PrescriptionBean> prescriptionItems = new ArrayList<PrescriptionBean>();
    List<CheckListBean> checkListItems = new ArrayList<CheckListBean>();
    List<InspectReportBean> inspectReportItems = new ArrayList<InspectReportBean>();
    /**
     * Each adapter starts with an empty list and is later rebound, never refilled in place, by
     * stopLoading and the toggle listeners.
     */
    final SectionAdapter<PrescriptionBean> prescriptionAdapter = new SectionAdapter<PrescriptionBean>(this);
    final SectionAdapter<CheckListBean> checkListAdapter = new SectionAdapter<CheckListBean>(this);
    final SectionAdapter<InspectReportBean> inspectReportAdapter = new SectionAdapter<InspectReportBean>(this);
    /**
     * All false at first, so every section opens folded to FOLDED_ROWS rows.
     */
    boolean prescriptionExpanded, checkListExpanded, inspectReportExpanded;
    ImageView prescriptionArrow, checkListArrow, inspectReportArrow;
    /**
     * The section ListViews returned by setUpSection; ViewUtils.refreshView is called on them
     * after their rows change.
     */
    View prescriptionView, checkListView, inspectReportView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_details);
        setTitle("就诊详情");
        // A missing extra reads as null, and string concatenation then shows the text "null" in
        // the header.
        encountId = getIntent().getStringExtra("encountId");
        encountDate = getIntent().getStringExtra("encountDate");
        visitOrgName = getIntent().getStringExtra("visitOrgName");
        doctorName = getIntent().getStringExtra("doctorName");
        diagnosisName = getIntent().getStringExtra("diagnosisName");
        encountTypeName = getIntent().getStringExtra("encountTypeName");
        deptName = getIntent().getStringExtra("deptName");
        ((TextView) findViewById(R.id.tv_visit_info)).setText(encountDate + "  " + encountTypeName + "\n"
                + visitOrgName + "  " + deptName + "  " + doctorName + "\n诊断：" + diagnosisName);
        prescriptionArrow = (ImageView) findViewById(R.id.iv_section_one_arrow);
        checkListArrow = (ImageView) findViewById(R.id.iv_section_two_arrow);
        inspectReportArrow = (ImageView) findViewById(R.id.iv_section_three_arrow);
        prescriptionView = setUpSection(R.id.ll_section_one, new PrescriptionSectionToggleListener(this),
                R.id.lv_section_one, prescriptionAdapter, new PrescriptionItemClickListener(this));
        checkListView = setUpSection(R.id.ll_section_two, new CheckListSectionToggleListener(this),
                R.id.lv_section_two, checkListAdapter, new MedicalDetailsCheckListItemClickListener(this));
        inspectReportView = setUpSection(R.id.ll_section_three, new InspectReportSectionToggleListener(this),
                R.id.lv_section_three, inspectReportAdapter, new InspectReportItemClickListener(this));
        // Sent last, after all three sections are wired, so loading always finds each section's
        // adapter and view in place.
        handler.sendEmptyMessage(1);
    }

    /**
     * Wires one section: a tap on the title runs the toggle, the list shows the given adapter, and
     * row taps go to rowListener. It returns the ListView that stopLoading and the toggles later
     * refresh.
     */
    private View setUpSection(int titleId, View.OnClickListener toggle, int listId, SectionAdapter<?> adapter,
            ListView.OnItemClickListener rowListener) {
        findViewById(titleId).setOnClickListener(toggle);
        ListView list = (ListView) findViewById(listId);
        list.setAdapter(adapter);
        list.setOnItemClickListener(rowListener);
        return list;
    }

    /** The rows of a folded section. */
    static <T> List<T> filterItems(MedicalDetailsActivity activity, List<T> items) {
        // Copies the first rows instead of keeping a subList view, so the folded list is separate
        // from the full one. For example, 5 items give 1 row, and 0 items give an empty list
        // because min(1, 0) is 0 and subList(0, 0) is empty.
        return new ArrayList<T>(items.subList(0, Math.min(FOLDED_ROWS, items.size())));
    }

    /**
     * With no network only an alert shows and no dialog opens. The dialog opens before the request
     * is sent.
     */
    final void loadDetails() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            alertMyDialog(getString(R.string.no_network));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("psnId", AppPreferences.getString("psnId", ""));
            json.put("encountId", encountId);
        } catch (JSONException e) {
        }
        loadingHelper.show(this, "正在加载中...", new MedicalDetailsCallback(this));
        // This activity is the response callback, so its onResponse handles the reply.
        httpClient.request("101304", json.toString(), AppPreferences.getString("token", ""), this, 1);
    }

    @Override
    public void onResponse(String response, int tag) {
        JSONObject json = JsonUtils.parseObject(response);
        String code = JsonUtils.getString(json, "code");
        if ("0".equals(code)) {
            // Final so the worker's Runnable can capture it.
            final JSONObject data = JsonUtils.getJSONObject(json, "data");
            workerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // New lists are filled here and assigned only at the end, so the fields never
                    // hold a partly parsed list.
                    List<PrescriptionBean> prescriptions = new ArrayList<PrescriptionBean>();
                    List<CheckListBean> checkLists = new ArrayList<CheckListBean>();
                    List<InspectReportBean> inspectReports = new ArrayList<InspectReportBean>();
                    JSONArray list = JsonUtils.getJSONArray(data, "prescriptionList");
                    // A missing array leaves its list empty, because the null test is part of the
                    // loop condition.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        prescriptions.add(new PrescriptionBean(JsonUtils.getJSONObject(list, i)));
                    }
                    list = JsonUtils.getJSONArray(data, "checkList");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        checkLists.add(new CheckListBean(JsonUtils.getJSONObject(list, i)));
                    }
                    list = JsonUtils.getJSONArray(data, "inspectList");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        inspectReports.add(new InspectReportBean(JsonUtils.getJSONObject(list, i)));
                    }
                    prescriptionItems = prescriptions;
                    checkListItems = checkLists;
                    inspectReportItems = inspectReports;
                    // Sent only after all three fields are assigned, so message 2 finds the
                    // complete set.
                    handler.sendEmptyMessage(2);
                }
            });
            workerThread.start();
            // Returns before stopLoading, which waits for message 2 on this path.
            return;
        }
        stopLoading();
        // A missing code is null and, like any code other than 0 and 501, goes to the alert.
        if ("501".equals(code)) {
            BaseActivity.getCaptcha();
        } else {
            String messageOut = JsonUtils.getString(json, "messageOut");
            // An empty or absent messageOut gives the fixed network-retry message instead.
            alertMyDialog(StringUtils.isNotEmpty(messageOut) ? messageOut : "网络不稳定，请稍后重试！");
        }
    }

    /** Ends the loading: the dialogs close and each section shows its rows, folded or not. */
    final void stopLoading() {
        globalLoadingHelper.dismiss();
        loadingHelper.dismiss();
        // With 3 prescriptions and prescriptionExpanded false, the adapter gets a new 1-item copy;
        // with the flag true, it gets the prescriptionItems list object itself.
        prescriptionAdapter.list = prescriptionExpanded ? prescriptionItems : filterItems(this, prescriptionItems);
        checkListAdapter.list = checkListExpanded ? checkListItems : filterItems(this, checkListItems);
        inspectReportAdapter.list = inspectReportExpanded ? inspectReportItems : filterItems(this, inspectReportItems);
        for (SectionAdapter<?> adapter : new SectionAdapter<?>[] { prescriptionAdapter, checkListAdapter, inspectReportAdapter }) {
            adapter.notifyDataSetChanged();
        }
        ViewUtils.refreshView(prescriptionView);
        ViewUtils.refreshView(checkListView);
        ViewUtils.refreshView(inspectReportView);
    }

    /** A section's rows, a line each as the row's item reads. */
    static class SectionAdapter<T> extends BaseAdapter {
        final Context context;
        /**
         * Starts empty, so getCount is 0 until loading ends.
         */
        List<T> list = new ArrayList<T>();

        SectionAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows come from simple_list_item_1, whose root is a single TextView, which is why
            // convertView can be cast straight to TextView.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            ((TextView) convertView).setText(String.valueOf(list.get(position)));
            return convertView;
        }
    }
}
