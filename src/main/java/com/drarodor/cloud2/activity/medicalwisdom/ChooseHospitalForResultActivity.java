/*
 * Lists hospitals to pick from, fetching 20 per page with request "300105", through a
 * PaginationListView that asks for more by calling loadMore. onCreate resets to page 1 and
 * fetches. loadMore moves to the next page only while hasMore is true; otherwise it ends the
 * list's load-more state with loadComplete. The progress dialog appears only for the first page,
 * so later pages load without it.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.HospitalBean;
import com.drarodor.cloud2.activity.helper.ActivityHelper;
import com.drarodor.cloud2.adapter.ResultHospitalAdapter;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LoadingDialogHelper.LoadingCallback;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.RequestCallbacks.ResponseCallback;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.PaginationListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseHospitalForResultActivity extends BaseActivity implements
		PaginationListView.PaginationLoadListener, View.OnClickListener {
	PaginationListView hospitalListView;
	TextView rowCountView;
	RelativeLayout hosCountLayout;
	final LoadingDialogHelper progressHelper = new LoadingDialogHelper();
	protected HttpRequester httpHelper = new HttpRequester();
	List<HospitalBean> hospitals = new ArrayList<HospitalBean>();
	ResultHospitalAdapter hospitalAdapter;
	ActivityHelper hospitalListHelper = new ActivityHelper();
	private final int initialPage = 1;
	int page = initialPage;
	/**
	 * Starts false, so loadMore only calls loadComplete until this field is set to true.
	 */
	boolean hasMore = false;
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_hospital_for_result);
		initViews();
		// Sets the paging state again before the first fetch: page 1 and no further pages.
		page = 1;
		hasMore = false;
		loadHospitals();
	}

	public void initViews() {
		rowCountView = (TextView) findViewById(R.id.rowCount);
		hospitalListView = (PaginationListView) findViewById(R.id.listView_hos);
		hosCountLayout = (RelativeLayout) findViewById(R.id.hosCount_lay);
		// 设置标题
		setTitle("选择医院");
		hospitalAdapter = new ResultHospitalAdapter(this, hospitals);
		hospitalListView.setAdapter(hospitalAdapter);
		hospitalListView.setOnLoadListener(this);
		hospitalListView.setIsShowAll(true);
	}

	/**
	 * 加载当前地区的医院列表
	 */
	public void loadHospitals() {
		JSONObject paramsJson = new JSONObject();
		try {
			paramsJson.put("sysCode", AppPreferences.getString("sysCode", ""));
			paramsJson.put("divisionCode",
					AppPreferences.getString("divisionCode", ""));
			paramsJson.put("searchStr", "");
			paramsJson.put("page", page);// 加载第几页，默认第一页
			paramsJson.put("orderStr", "");// 排序内容
			// Sent as the string "20", unlike ChooseHospitalActivity, which sends the int 1000.
			paramsJson.put("pageSize", "20");// 一页的大小,默认20条
			// Only the first page shows the blocking dialog; later pages come in while the list
			// stays usable.
			if (page == 1) {
				progressHelper.show(this, "正在查询中...",
						progressCallback);
			}
			httpHelper.request("300105",
					paramsJson.toString(),
					AppPreferences.getString("token", null),
					requestCallback,
					1);
		} catch (Exception e) {
			// Only the message of a JSON or request error is logged, and nothing is retried.
			LogUtils.log(e.getMessage());
		}
	}

	/**
	 * 加载数据的响应
	 */
	private final ResponseCallback requestCallback = new ChooseHospitalForResultResponseHandler(this);

	/**
	 * 加载数据的弹出框响应
	 */
	private final LoadingCallback progressCallback = new ChooseHospitalForResultCallback(this);

	@Override
	public void onClick(View v) {
	}

	@Override
	public void loadMore() {
		// page is raised before the request, so the first scroll to the end asks for page 2.
		if (hasMore) {
			page++;
			loadHospitals();
		} else {
			hospitalListView.loadComplete();
		}

	}
}
