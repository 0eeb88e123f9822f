/*
 * Shows the detail of one lab test report. onCreate reads the "healthEvnId" and "labTestNo" intent
 * extras and binds the header text views and the item list. It then calls loadReport, which posts
 * one request built from those two values and stored account settings. The reply is handled by a
 * LabReportCallback built with this activity. Tapping the title bar goes to a
 * LabReportTitleClickListener, which also holds this activity and can reach the collapsible
 * information block and its arrow image.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.LabItem;
import com.drarodor.cloud2.activity.bean.LabReportAdapter;
import com.drarodor.cloud2.activity.bean.LabReportGroup;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.RequestCallbacks.ResponseCallback;
import com.drarodor.cloud2.prefs.AppPreferences;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LabReportDetailMyReportActivity extends BaseActivity {
    /**
     * Request code sent with the report request so its reply can be tagged when it reaches
     * reportCallback.
     */
    private static final int REQUEST_LAB_REPORT = 1;
    private String healthEvnId;
    private String labTestNo;
    TextView labIdView;
    TextView titleView;
    TextView hospitalView;
    TextView sampleTypeView;
    TextView sampleTimeView;
    public TextView reportTimeView;
    public TextView reportDoctorView;
    public TextView billingDepartmentView;
    public TextView billingDoctorView;
    public TextView labTimeView;
    public TextView labDoctorView;
    private ArrayList<LabItem> reportItems;
    /**
     * reportAdapter is built over this same list object in onCreate, so groups placed in it are
     * what the list view draws.
     */
    public ArrayList<LabReportGroup> reportGroups;
    public LabReportAdapter reportAdapter;
    private ListView itemListView;
    private LinearLayout titleLayout;
    LinearLayout containerLayout;
    ImageView expandImage;
    /**
     * Starts false, matching the slide-down arrow image set in onCreate.
     */
    boolean expanded = false;

    private final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();

    protected HttpRequester httpClient = new HttpRequester();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_report_detail_my_report);
        setTitle("检验报告");
        healthEvnId = getIntent().getStringExtra("healthEvnId");
        labTestNo = getIntent().getStringExtra("labTestNo");
        billingDepartmentView = (TextView) findViewById(R.id.tv_billing_department);
        billingDoctorView = (TextView) findViewById(R.id.tv_billing_doctor);
        labTimeView = (TextView) findViewById(R.id.tv_lab_time);
        labDoctorView = (TextView) findViewById(R.id.tv_lab_doctor);
        reportTimeView = (TextView) findViewById(R.id.tv_report_time);
        reportDoctorView = (TextView) findViewById(R.id.tv_report_doctor);
        containerLayout = (LinearLayout) findViewById(R.id.ll_lab_text_container);
        labIdView = (TextView) findViewById(R.id.tv_lab_id);
        titleView = (TextView) findViewById(R.id.tv_lab_item);
        hospitalView = (TextView) findViewById(R.id.tv_hospital);
        sampleTypeView = (TextView) findViewById(R.id.tv_sample_type);
        sampleTimeView = (TextView) findViewById(R.id.tv_sample_time);
        itemListView = (ListView) findViewById(R.id.labreportitemdetails_listview);
        expandImage = (ImageView) findViewById(R.id.img_expand_text);
        expandImage.setBackgroundResource(R.drawable.examine_check_slide_down);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        // 点击标题栏展开或收起检验信息
        titleLayout.setOnClickListener(new LabReportTitleClickListener(this));
        // Both lists start empty, so the list view shows no rows until report data is filled in.
        reportItems = new ArrayList<>();
        reportGroups = new ArrayList<>();
        reportAdapter = new LabReportAdapter(this, reportGroups);
        itemListView.setAdapter(reportAdapter);
        loadReport();
    }

    private void loadReport() {
        // Without a network a toast is shown and no request is made, leaving the screen with only
        // its bound views.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }
        JSONObject requestJson = new JSONObject();
        try {
            // Missing stored values go out as empty strings; patName and hosId are always empty,
            // so the report is picked out by actNumber and repId from the intent extras.
            requestJson.put("sysCode", AppPreferences.getString("sysCode", ""));
            requestJson.put("psnId", AppPreferences.getString("psnId", ""));
            requestJson.put("actNumber", healthEvnId);
            requestJson.put("patName", "");
            requestJson.put("hosId", "");
            requestJson.put("repId", labTestNo);
            // The request is sent inside the try, so a JSONException while building the body skips
            // sending and only logs a warning.
            httpClient.request("101002", requestJson.toString(), AppPreferences.getString("token", ""), reportCallback, REQUEST_LAB_REPORT);
        } catch (JSONException e) {
            LogUtils.warn("获取数据失败" + e.getMessage());
        }

    }

    /**
     * Field initializers run before onCreate, so this callback already exists when loadReport
     * passes it to httpClient.
     */
    private final ResponseCallback reportCallback = new LabReportCallback(this);

}
