/*
 * Shows one clinic visit's check-in details for the visitId passed in the Intent. onCreate finds
 * the views and sends request "101301" with that visitId. fillViews then copies the string fields
 * into the text views and, for status "4" with a non-empty code, draws that code as a QR image.
 * The scroll view is made visible at the end of fillViews, so the fields must be set before it
 * runs.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LoadingDialogHelper.LoadingCallback;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.RequestCallbacks.ResponseCallback;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.zxing.encoding.QrCodeEncoder;
import com.google.zxing.WriterException;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinicReportDetailActivity extends BaseActivity {
	/**
	 * Taken from the "visitId" extra and sent as-is in the detail request; it is null if the extra
	 * is missing.
	 */
	String visitId;
	LoadingDialogHelper progressHelper = new LoadingDialogHelper();
	protected HttpRequester httpHelper = new HttpRequester();
	/**
	 * Text shown as the contract number and also encoded in the QR image.
	 */
	String qrCodeText;
	String statusFlag;
	String queueNo;
	String deptName;
	String doctorName;
	String patientName;
	String sex;
	String age;
	String fee;
	String ampm;
	String categoryName;
	private TextView contractNoView;
	private TextView queueNoView;
	private TextView deptView;
	private TextView patientView;
	private TextView sexView;
	private TextView ageView;
	private TextView ampmView;
	private TextView categoryView;
	private TextView doctorView;
	private TextView feeView;
	private ImageView qrImageView;
	private RelativeLayout contractLayout;
	private ScrollView scrollView;
	/**
	 * Request code sent with the detail request to requestCallback.
	 */
	private static final int REQUEST_DETAIL = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clinic_report_detail);
		setTitle("门诊报到");
		// Read before loadDetail, which puts it in the request.
		visitId=getIntent().getStringExtra("visitId");
		initViews();
		loadDetail();
	}

	private void initViews() {
		qrImageView = (ImageView) findViewById(R.id.btn_clinicreport_decode);
		contractNoView = (TextView) findViewById(R.id.tv_contract_no_value);
		queueNoView = (TextView) findViewById(R.id.tv_queue_no_value);
		deptView = (TextView) findViewById(R.id.tv_deptname_value);
		patientView = (TextView) findViewById(R.id.tv_patname_value);
		sexView = (TextView) findViewById(R.id.tv_sex_value);
		ageView = (TextView) findViewById(R.id.tv_age_value);
		ampmView = (TextView) findViewById(R.id.tv_ampm_value);
		categoryView = (TextView) findViewById(R.id.tv_categorname_value);
		doctorView = (TextView) findViewById(R.id.tv_docname_value);
		feeView = (TextView) findViewById(R.id.tv_fee_value);
		contractLayout=(RelativeLayout)findViewById(R.id.rl_tv_contract_no);
		scrollView = (ScrollView) findViewById(R.id.sl_report_detail);
	}
	
	/**
	 * 加载详细信息
	 */
	private void loadDetail() {
		// When offline, only a dialog appears and the details are never filled.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(
					 getString(R.string.no_network));
		} else {
			JSONObject paramsJson = new JSONObject();

			try {
				paramsJson.put("sysCode",
						AppPreferences.getString("sysCode", null));
				paramsJson.put("hosId", AppPreferences.getString("hosId", null));
				paramsJson.put("psnId", AppPreferences.getString("psnId", null));
				paramsJson.put("mapType", "1");
				paramsJson.put("visitId", visitId);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			progressHelper.show(this, "正在加载中...", progressCallback);
			httpHelper.request("101301",
					paramsJson.toString(),
					AppPreferences.getString("token", null),
					requestCallback,
					REQUEST_DETAIL);
		}
	}
	
	final void fillViews() {
		// 状态为 "4" 且有编号时显示二维码
		if (StringUtils.isNotEmpty(statusFlag) && statusFlag.equals("4")
				&& StringUtils.isNotEmpty(qrCodeText)) {
			setViewVisiableBySynchronization(contractLayout);
			setViewVisiableBySynchronization(qrImageView);
			contractNoView.setText(qrCodeText);
			Bitmap bitmap;
			try {
				bitmap = QrCodeEncoder.encode(qrCodeText,
						AppPreferences.getInt("displayWidth", 480) / 2);
				// Copies the encoded image onto a new bitmap of the same size and config through a
				// Canvas, and that copy is what the ImageView shows.
				Bitmap conformBitmap = Bitmap.createBitmap(bitmap.getWidth(),
						bitmap.getHeight(), bitmap.getConfig());

				Canvas canvas = new Canvas(conformBitmap);
				canvas.drawBitmap(bitmap, 0, 0, null);

				if (bitmap != null) {
					// 设置二维码
					qrImageView.setImageBitmap(conformBitmap);
				}
			} catch (WriterException e) {
			}
		} else {
			// The contract row and image are hidden whenever the status is not "4" or the code is
			// empty.
			setViewGoneBySynchronization(contractLayout);
			setViewGoneBySynchronization(qrImageView);
		}
		queueNoView.setText(queueNo);
		deptView.setText(deptName);
		doctorView.setText(doctorName);
		patientView.setText(patientName);
		sexView.setText(sex);
		ageView.setText(age);
		ampmView.setText(ampm);
		feeView.setText(fee);
		categoryView.setText(categoryName);
		ampmView.setText(ampm);
		// Made visible only after every field has been set.
		setViewVisiableBySynchronization(scrollView);
	}

	/**
	 * 请求数据响应
	 */
	private ResponseCallback requestCallback = new ClinicReportDetailResponseHandler(this);

	private LoadingCallback progressCallback = new ClinicReportDetailCallback(this);

}
