/*
 * Shows the confirmation form for an appointment or registration and submits it. On create it
 * first asks the server for the user's unfinished orders (request code 2). Only when that reply
 * lists none does refreshOrderInfo fill the form from AppPreferences and the launching intent, and
 * cache the sign, card rule and time fields that later steps read. The submit button then goes
 * through the card and confirmation dialogs into submitOrder, which sends the order with request
 * code 1. Both requests share httpCallback, which tells them apart by that code, and the loading
 * dialog's cancel hook shows the last alert built there again.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.personalcenter.VisitCardListActivity;
import com.drarodor.cloud2.application.RCApplication;
import com.drarodor.cloud2.common.BaseHttpClient;
import com.drarodor.cloud2.common.DateUtils;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.common.TimeUtils;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.AlertDialogBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmMyOrderActivity extends BaseActivity implements
		View.OnClickListener {
	final static private int TYPE_RESERVE = 1;
	final static private int TYPE_REGISTER = 2;
	private Button submitButton;
	private Button orderNumberButton;
	private ImageView backIndexImage;
	private TextView hospitalText;
	private TextView phoneText;
	private LinearLayout visitingCardLayout;
	private LinearLayout hospitalLayout;
	private LinearLayout numberLayout;
	private TextView visitingCardText;
	private TextView nameText;
	private TextView departmentText;
	private TextView doctorText;
	private TextView dateText;
	private TextView idCardText;
	private TextView feeText;
	private LinearLayout cautionLayout;
	private TextView clinicTypeText;
	/**
	 * Request type read from preferences in refreshOrderInfo; the value "4" also lets the back key
	 * open MyRegisterSingleActivity in onKeyDown when returnToRegisterFlag is set.
	 */
	private String sign;

	TextView noticeText;
	String message;
	/**
	 * Time-slot values copied from the launching intent in refreshOrderInfo; setDateTimeText
	 * displays them and submitOrder sends them, so both use whatever the last refresh stored.
	 */
	private String startTime;
	private String endTime;
	private String timeDesc;
	private String numberId;
	private String timePoint;
	/**
	 * Set only in setDateTimeText when the day-parting flag is "0"; otherwise it stays null and
	 * submitOrder leaves appointmentNumber out of the request.
	 */
	private String timeSharingType;
	private boolean returnToRegisterFlag = false;
	/**
	 * Hospital's card rule, read in refreshOrderInfo; it is null until that runs, and onClick and
	 * submitOrder then treat it as neither the MUST nor the MAYBE rule.
	 */
	private String cardRequirement;
	private String areaHosFlag;
	/**
	 * Last alert built by the response callback, kept so loadingCallback can show it again when
	 * the loading dialog is cancelled.
	 */
	private AlertDialogBuilder dialog;
	/** 是否使用就诊卡 */
	boolean cardRequired = false;

	final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
	/**
	 * Sends the order; the unfinished-order query goes through the inherited httpClient instead,
	 * and both deliver their replies to httpCallback.
	 */
	protected HttpRequester httpRequester = new HttpRequester();

	/**
	 * Registration fee plus other fee, rebuilt on each refreshOrderInfo and sent as text by
	 * submitOrder.
	 */
	private double fee = 0.0;

	final View.OnClickListener clickListener = new OrderViewClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_orderinfo);
		hospitalText = (TextView) findViewById(R.id.et_hos);
		phoneText = (TextView) findViewById(R.id.et_patientPhone);
		visitingCardLayout = (LinearLayout) findViewById(R.id.visiting_card_lay);
		hospitalLayout = (LinearLayout) findViewById(R.id.order_hospital);
		visitingCardText = (TextView) findViewById(R.id.yuyue_visiting_card);
		nameText = (TextView) findViewById(R.id.et_silk_person);
		idCardText = (TextView) findViewById(R.id.et_idcard);
		departmentText = (TextView) findViewById(R.id.et_department);
		doctorText = (TextView) findViewById(R.id.et_doctor);
		dateText = (TextView) findViewById(R.id.et_silk_date);
		feeText = (TextView) findViewById(R.id.et_silk_fee);
		noticeText = (TextView) findViewById(R.id.notice_info);
		submitButton = (Button) findViewById(R.id.submit_btn);
		clinicTypeText = (TextView) findViewById(R.id.et_clinic_type);
		cautionLayout = (LinearLayout) findViewById(R.id.caution_lay);
		orderNumberButton = (Button) findViewById(R.id.order_number);
		numberLayout = (LinearLayout) findViewById(R.id.lay_number);

		// The hospital name is shown at once; whether its row is visible is decided later in
		// refreshOrderInfo by IS_AREA_HOS.
		hospitalText.setText(AppPreferences.getString("hosName", ""));

		visitingCardLayout.setOnClickListener(this);

		backButton = (Button) findViewById(R.id.iv_backtitle);
		backButton.setOnClickListener(this);
		backIndexImage = (ImageView) findViewById(R.id.img_backindex);
		setViewVisiableBySynchronization(backIndexImage);
		backIndexImage.setOnClickListener(new BackIconClickListener(this));

		// The form is filled only from the reply to this query. With no network, or with
		// unfinished orders, the fields stay unfilled, and a failed query or an unfinished order
		// leaves nothing to submit.
		queryOrderInfo();
		// The listener is attached even when the query returned early; the callback disables the
		// button when the query fails or finds unfinished orders.
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Fills the form; it is called only from the query callback once the server reports no
	 * unfinished orders. Resetting fee first keeps a repeated call from adding the other fee onto
	 * an earlier total.
	 */
	final void refreshOrderInfo() {
		fee = 0;

		sign = AppPreferences.getString("sign", null);
		String payor = AppPreferences.getHospitalString("HOS_PAYOR",
				AppPreferences.getString("hosId", ""), "");

		// The form reads as an appointment when the hospital's payor setting equals the NO sign
		// code or the sign is "4", and also when AppConfig enables appointments and the sign is
		// "1". Every other case, a null sign included, reads as a registration.
		if ((StringUtils.isNotEmpty(payor) && payor
				.equals(ReportConfigFlags.SignType.NO.getCode()))
				|| (StringUtils.isNotEmpty(sign) && sign.equals("4"))) {
			setTitle("预约信息");
			submitButton.setText("立即预约");
		} else if (AppConfig.isAppointmentEnabled()&&StringUtils.isNotEmpty(sign) && sign.equals("1")) {
			setTitle("预约信息");
			submitButton.setText("立即预约");
		} else {
			setTitle("挂号信息");
			submitButton.setText("立即挂号");
		}

		// The card shows as type name plus number in brackets, e.g. type T and number 123 display
		// as "T(123)"; with no stored number the text is cleared.
		if (StringUtils.isNotEmpty(AppPreferences.getString("cardNumber", null))) {
			visitingCardText.setText(AppPreferences.getString("cardTypeName", "")
					+ "("
					+ AppPreferences.getString("cardNumber", null) + ")");

		} else {
			visitingCardText.setText("");

		}

		// Each sign from "1" to "4" picks its own DAY_PARTING setting for the hospital; any other
		// sign leaves the date text as it is.
		String signValue = AppPreferences.getString("sign", null);
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		numberId = getIntent().getStringExtra("numberId");
		timeDesc = getIntent().getStringExtra("timeDesc");
		timePoint = getIntent().getStringExtra("timePoint");
		final String hosId = AppPreferences.getString("hosId", "");

		if (StringUtils.isNotEmpty(signValue)) {
			if ("1".equals(signValue)) {
				setDateTimeText(AppPreferences.getHospitalString(
						"DAY_PARTING_APPIONTMENT", hosId, ""));
			} else if ("2".equals(signValue)) {
				setDateTimeText(AppPreferences.getHospitalString(
						"DAY_PARTING_TODAY_REG", hosId, ""));
			} else if ("3".equals(signValue)) {
				setDateTimeText(AppPreferences.getHospitalString(
						"DAY_PARTING_REAL_TIME_REG", hosId, ""));
			} else if ("4".equals(signValue)) {
				setDateTimeText(AppPreferences.getHospitalString(
						"DAY_PARTING_N_REGISTER", hosId, ""));
			}
		}

		// Identity, phone and name are filled only for a logged-in user; otherwise these fields
		// keep the layout's text.
		if (isLogin()) {
			idCardText.setText(AppPreferences.getString("idcard", null));
			phoneText.setText(AppPreferences.getString("phoneNumber", null));
			nameText.setText(AppPreferences.getString("name", null));
		}

		departmentText.setText(AppPreferences.getString("departName", null));
		doctorText.setText(AppPreferences.getString("doctorname", null));

		// Example: regFee "10" and fee "5.5" give 15.5, shown as "15.5 "; with both empty the
		// total stays 0.0 and shows as "0.0 ".
		String regFeeText = AppPreferences.getString("regFee", null);
		String otherFeeText = AppPreferences.getString("fee", "");
		if (StringUtils.isNotEmpty(regFeeText)) {
			fee = Double.parseDouble(regFeeText);
		}

		if (StringUtils.isNotEmpty(otherFeeText.trim())) {
			fee += Double.parseDouble(otherFeeText);
		}
		feeText.setText(fee + " ");
		// Without a clinic category name the type falls back to the general outpatient label.
		if (StringUtils.isNotEmpty(AppPreferences.getString("categorName",
				null))) {
			clinicTypeText.setText(AppPreferences.getString("categorName", null));
		} else {
			clinicTypeText.setText("普通门诊");
		}

		// The card row is shown only for the MUST rule; for MAYBE the card is asked for by dialog
		// at submit time instead.
		cardRequirement = AppPreferences
				.getHospitalString("HOS_MUST_CARD", hosId, "");
		if (cardRequirement != null
				&& cardRequirement.equals(ReportConfigFlags.CardRequirement.MUST
						.getCode())) {
			setViewVisiableBySynchronization(visitingCardLayout);

		} else {
			setViewGoneBySynchronization(visitingCardLayout);
		}

		areaHosFlag = AppPreferences.getHospitalString("IS_AREA_HOS",
				hosId, "");
		// The hospital row shows only when IS_AREA_HOS is "0".
		if (StringUtils.isNotEmpty(areaHosFlag) && areaHosFlag.equals("0")) {
			setViewVisiableBySynchronization(hospitalLayout);

		} else {
			setViewGoneBySynchronization(hospitalLayout);
		}

	}

	/** 设置就诊日期时间文本 */
	private void setDateTimeText(String dayParting) {
		// Builds the visit date line from resDate, the AM/PM sign and the time-slot fields. An
		// eight-character resDate is cut into four, two and two characters and joined with
		// slashes, and its weekday is computed from the same value; with no resDate both parts
		// stay empty.
		String dateTimeText = "";
		String resDate = AppPreferences.getString("resDate", null);
		boolean isEmpty = TextUtils.isEmpty(resDate);
		String weekText = "";
		if (!isEmpty) {
			weekText = DateUtils.getWeekDay(DateUtils.convert(resDate,
					DateUtils.REQUEST_DATE_FORMAT, DateUtils.DATE_FORMAT));
			resDate = resDate.substring(0, 4) + "/" + resDate.substring(4, 6)
					+ "/" + resDate.substring(6, 8);
			dateTimeText += resDate;
		}

		String resTimeSign = AppPreferences.getString("resTimeSign", null);
		// Day-parting "0" makes the text depend on the hospital's time-sharing type: "2" shows a
		// numbered slot and reveals the number button, "3" shows a start~end range, and anything
		// else shows weekday and AM/PM. Day-parting "1" also shows weekday and AM/PM; any other
		// value leaves dateText unchanged.
		if (StringUtils.isNotEmpty(dayParting) && "0".equals(dayParting)) {
			String hosID = AppPreferences.getString("hosId", "");
			timeSharingType = AppPreferences.getHospitalString(
					"HOS_GH_TIME_SHARING_TYPE", hosID, null);
			if (StringUtils.isNotEmpty(timeSharingType)) {
				if ("2".equals(timeSharingType)) {
					// Within type "2" the slot text prefers timeDesc, then "start~end" when both
					// ends exist, then the start time alone; this type never shows the weekday.
					if (StringUtils.isNotEmpty(timeDesc)) {
						dateText.setText(dateTimeText + "  "
								+ TimeUtils.getTimeSignText(resTimeSign) + "  "
								+ timeDesc);
					} else if (StringUtils.isNotEmpty(startTime)
							&& StringUtils.isNotEmpty(endTime)) {
						dateText.setText(dateTimeText + "  "
								+ TimeUtils.getTimeSignText(resTimeSign) + "  "
								+ startTime + "~" + endTime);
					} else {
						dateText.setText(dateTimeText + "  "
								+ TimeUtils.getTimeSignText(resTimeSign) + "  "
								+ startTime);
					}
					// numberId from the intent is shown here and is also what submitOrder sends as
					// appointmentNumber for this type.
					orderNumberButton.setText(numberId);
					setViewVisiableBySynchronization(numberLayout);
				} else if ("3".equals(timeSharingType)) {
					dateText.setText(dateTimeText + "  "
							+ TimeUtils.getTimeSignText(resTimeSign) + "  "
							+ startTime + "~" + endTime);
					setViewGoneBySynchronization(numberLayout);
				} else {
					dateText.setText(dateTimeText + "  " + weekText
							+ "  "
							+ TimeUtils.getTimeSignText(resTimeSign));
					setViewGoneBySynchronization(numberLayout);
				}
			} else {
				dateText.setText(dateTimeText + "  " + weekText + "  "
						+ TimeUtils.getTimeSignText(resTimeSign));
				setViewGoneBySynchronization(numberLayout);
			}
		} else if (StringUtils.isNotEmpty(dayParting) && "1".equals(dayParting)) {
			dateText.setText(dateTimeText + "  " + weekText + "  "
					+ TimeUtils.getTimeSignText(resTimeSign));
			setViewGoneBySynchronization(numberLayout);
		}
	}

	/**
	 * Sends the unfinished-order query for the current hospital with mapType "1" and typeFlag "4",
	 * tagged with request code 2 so that httpCallback routes the reply to the form-filling branch.
	 */
	private void queryOrderInfo() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(getString(R.string.no_network));
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sysCode", AppPreferences.getString("sysCode", ""));
			jsonObject.put("mapType", "1");
			jsonObject.put("typeFlag", "4");
			jsonObject.put("hosId", AppPreferences.getString("hosId", ""));
			loadingHelper
					.show(this, "正在查询中...", loadingCallback);
			httpClient.request("10040401", jsonObject.toString(), AppPreferences
					.getString("token", null), httpCallback, 2);
		} catch (Exception e) {
		}

	}

	/**
	 * Handles both requests by reqCode: 1 is the order submission, 2 the unfinished-order query.
	 * It dismisses the loading dialog first, then reads status and the data object; if the reply
	 * lacks data, getJSONObject throws, only the stack trace is printed, and no branch runs.
	 */
	private final BaseHttpClient.ResponseCallback httpCallback = new BaseHttpClient.ResponseCallback() {

		@Override
		public void callback(boolean success, String responseData, int reqCode) {
			loadingHelper.dismiss();

			if (success) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseData);
					String status = jsonObject.getString("status");
					JSONObject data = jsonObject.getJSONObject("data");
					// Successful submission: pressing OK clears the stored registration data,
					// opens RegisterSubmitResultActivity and closes this screen.
					if (reqCode == 1 && "1".equals(status)) {
						dialog = new AlertDialogBuilder(
								ConfirmMyOrderActivity.this);
						dialog.setTitle(AppPreferences.getString("app_name", ""));
						dialog.setMessage(data.getString("msg"));
						dialog.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										AppPreferences.clearMyRegisterData();
										Intent intent = new Intent(
												ConfirmMyOrderActivity.this,
												RegisterSubmitResultActivity.class);
										intent.putExtra("useProxy", false);
										startActivity(intent);
										finish();
									}
								}).show();
					} else if (reqCode == 1 && !"1".equals(status)) {

						dialog = new AlertDialogBuilder(
								ConfirmMyOrderActivity.this);
						dialog.setTitle(AppPreferences.getString("app_name", ""));
						// The failure message and id are read from preferences, not from this
						// reply.
						dialog.setMessage(AppPreferences.getString("error_info", ""));
						final String errorId = AppPreferences.getString("error_id",
								null);

						// Error ids "0100" and "0200" clear the registration data and close the
						// screen on OK; any other id only closes the dialog, so the form stays
						// open for another try.
						if ((StringUtils.isNotEmpty(errorId) && errorId
								.equals("0100"))
								|| (StringUtils.isNotEmpty(errorId) && errorId
										.equals("0200"))) {
							dialog.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											AppPreferences
													.clearMyRegisterData();
											finish();

										}
									}).show();
						} else {
							dialog.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {
										}
									}).show();
						}

					} else if (reqCode == 2 && "1".equals(status)) {
						// Any order in the list blocks submission by disabling the button; only an
						// empty list lets refreshOrderInfo fill the form.
						JSONArray array = data.getJSONArray("order");
						if (array.length() > 0) {
							// 有未完成的订单时提示
							showAlert(AppPreferences.getHospitalString("ORPHAN_ORDER_TIP", AppPreferences.getString("hosId", ""), ""));
							submitButton.setEnabled(false);

						} else {
							refreshOrderInfo();
						}
					}

					else if (reqCode == 2 && !"1".equals(status)) {

						// The server refused the query; pressing OK closes the screen.
						dialog = new AlertDialogBuilder(ConfirmMyOrderActivity.this);
						dialog.setTitle(AppPreferences.getString("app_name", ""));
						dialog.setMessage(AppPreferences.getString("error_info", ""));

						dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								ConfirmMyOrderActivity.this.finish();
							}
						}).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				// A failed query disables the submit button; a failed submission only shows the
				// response text.
				if (reqCode == 2) {
					showAlert(getString(R.string.query_unFinisthedOrder_failure));
					submitButton.setEnabled(false);
				} else {
					showAlert(responseData);
				}
			}
		}
	};

	/**
	 * Builds the order from preferences plus the fields refreshOrderInfo cached, and sends it with
	 * request code 1 to the shared callback.
	 */
	public void submitOrder() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(getString(R.string.no_network));
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sysCode", AppPreferences.getString("sysCode", null));
			jsonObject.put("hosId", AppPreferences.getString("hosId", null));
			jsonObject.put("docId", AppPreferences.getString("docId", null));
			jsonObject.put("deptId", AppPreferences.getString("deptid", null));
			jsonObject.put("schId", AppPreferences.getString("schemeId", null));
			jsonObject.put("psnId", AppPreferences.getString("psnId", null));
			jsonObject.put("idCard", AppPreferences.getString("idcard", null));
			jsonObject.put("name", AppPreferences.getString("name", null));

			// Card fields are added when the user chose a card in the MAYBE dialog or when the
			// hospital requires one.
			if (cardRequired
					|| (cardRequirement != null && cardRequirement
							.equals(ReportConfigFlags.CardRequirement.MUST.getCode()))) {
				jsonObject.put("cardType",
						AppPreferences.getString("cardType", null));
				jsonObject.put("cardNumber",
						AppPreferences.getString("cardNumber", null));
			}
			jsonObject.put("phone",
					AppPreferences.getString("phoneNumber", null));
			jsonObject.put("resDate",
					AppPreferences.getString("resDate", null));

			// 判断上传的起止时间字段
			if (StringUtils.isNotEmpty(timeDesc)) {
				// Same priority as the displayed text: timeDesc goes into startTime with an empty
				// endTime; otherwise a start of 08:00 and an end of 08:30 are sent as they are;
				// otherwise both are empty.
				jsonObject.put("startTime", timeDesc);
				jsonObject.put("endTime", "");
			} else if (StringUtils.isNotEmpty(startTime)
					&& StringUtils.isNotEmpty(endTime)) {
				jsonObject.put("startTime", startTime);
				jsonObject.put("endTime", endTime);
			} else {
				jsonObject.put("startTime", "");
				jsonObject.put("endTime", "");
			}

			// appointmentNumber is sent only when a time-sharing type was cached. Type "2" sends
			// numberId; other types send timePoint when register numbers are enabled, and an empty
			// string otherwise.
			if (StringUtils.isNotEmpty(timeSharingType)) {
				if ("2".equals(timeSharingType)) {
					jsonObject.put("appointmentNumber", numberId);
				} else {
					if (AppConfig.isRegisterNumberEnabled()) {
						jsonObject.put("appointmentNumber", timePoint);
					}else{
						jsonObject.put("appointmentNumber", "");
					}
				}
			}
			jsonObject.put("ampm",
					AppPreferences.getString("resTimeSign", null));
			jsonObject
					.put("categor", AppPreferences.getString("categor", null));
			jsonObject.put("categorName",
					AppPreferences.getString("categorName", null));
			// The fee goes as text, e.g. 15.5 becomes "15.5".
			jsonObject.put("fee", "" + fee);
			jsonObject.put("source", "2");
			// The server gets hosAliasName here, while the form shows hosName.
			jsonObject.put("hosName",
					AppPreferences.getString("hosAliasName", null));
			jsonObject.put("deptName",
					AppPreferences.getString("departName", null));
			jsonObject.put("docName",
					AppPreferences.getString("doctorname", null));
			jsonObject.put("appImei",
					AppPreferences.getString("deviceId", null));
			jsonObject.put("resType", AppPreferences.getString("sign", null));

			// The loading dialog and the request come after every field is added, so a
			// JSONException skips both.
			loadingHelper.show(this, "正在提交中...", loadingCallback);
			httpRequester.request("100710", jsonObject.toString(),
					AppPreferences.getString("token", ""), httpCallback, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request 50 comes from the card list, opened by the card row or by hasCardListener. The other
	 * request codes pass results 1 and 9 up through setResult, close the screen on result 7, or
	 * store the numbered slot chosen under request 6.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 22) {
			if (resultCode == 1) {
				setResult(1);
				finish();

			} else if (resultCode == 9) {
				setResult(9);
				finish();
			}
		} else if (requestCode == 18) {
			if (resultCode == 7) {
				finish();
			}

		} else if (requestCode == 6) {
			if (resultCode == 2) {
				// Result 2 stores the chosen number, its id and its time in preferences.
				AppPreferences.putString("numId", data.getStringExtra("numId"));
				AppPreferences.putString("resNumber",
						data.getStringExtra("resNumber"));
				AppPreferences.putString("resTime",
						data.getStringExtra("resTime"));
			}
		} else if (requestCode == 50) {
			// Here only the card number is shown, without the type name that refreshOrderInfo
			// adds.
			if (resultCode == RESULT_OK) {
				if (!TextUtils.isEmpty(AppPreferences.getString("cardNumber",
						null))) {
					visitingCardText.setText(AppPreferences.getString(
							"cardNumber", ""));
				}
			} else if (resultCode == 4) {
				// Result 4 submits at once when a card number is stored, without the confirmation
				// dialog.
				if (AppPreferences.getString("cardNumber", null) != null) {
					submitOrder();
				}
			}
		} else if (requestCode == 53) {
			if (resultCode == 1) {
				setResult(1);
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.iv_backtitle:
			finish();
			break;
		case R.id.visiting_card_lay:
			// Card selection mode is set on the application before the list opens with type 1;
			// hasCardListener opens the same list with type 2.
			RCApplication.cardSelectMode = true;
			intent = new Intent(this, VisitCardListActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 50);
			break;
		case R.id.submit_btn:

			// MAYBE first asks whether a card will be used and hides the card row. MUST needs a
			// stored card number before confirming. A null rule or any other rule goes straight to
			// confirmation.
			if (cardRequirement != null
					&& cardRequirement
							.equals(ReportConfigFlags.CardRequirement.MAYBE
									.getCode())) {
				showCardDialog();
				setViewGoneBySynchronization(visitingCardLayout);
			} else if (cardRequirement != null
					&& cardRequirement
							.equals(ReportConfigFlags.CardRequirement.MUST.getCode())) {
				if (AppPreferences.getString("cardNumber", null) != null) {
					showConfirmDialog();
				} else {
					showAlert("请选择就诊卡");
				}
			} else {
				showConfirmDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with sign "4" and the flag set opens MyRegisterSingleActivity with flag "1", closes
		// this screen and consumes the key; otherwise the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && "4".equals(sign)
				&& returnToRegisterFlag) {
			Intent intent = new Intent(
					ConfirmMyOrderActivity.this,
					MyRegisterSingleActivity.class);
			intent.putExtra("flag", "1");
			startActivityForResult(intent, 6);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows a non-cancelable alert whose OK button does nothing beyond closing it.
	 */
	private void showAlert(String alertMsg) {
		new AlertDialogBuilder(this).builder()
				.setTitle(
						AppPreferences.getString("app_name", ""))
				.setMessage(alertMsg)
				.setPositiveButton("确认", new confirmAlertListener())
				.setCancelable(false).show();

	}

	class confirmAlertListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}

	/**
	 * Asks the user to confirm booking with the shown doctor; an empty doctor name is replaced by
	 * a generic word, and Yes calls submitOrder.
	 */
	private void showConfirmDialog() {
		String doctorName = doctorText.getText().toString();
		String shownName = StringUtils.isEmpty(doctorName) ? "该" : doctorName;
		new AlertDialogBuilder(this).builder().setTitle("提示")
				.setMessage("是否预约(" + shownName + ")医生")
				.setNegativeButton("否", new confirmNoListener())
				.setPositiveButton("是", new confirmYesListener())
				.setCancelable(false).show();
	}

	class confirmNoListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	class confirmYesListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			submitOrder();
		}
	}

	/**
	 * Dialog for the MAYBE rule: choosing no card clears cardRequired and goes to confirmation;
	 * choosing a card sets it and opens the card list.
	 */
	private void showCardDialog() {
		new AlertDialogBuilder(this).builder().setTitle("提示")
				.setMessage("尊敬的用户，请确认是否使用就诊卡进行挂号?")
				.setNegativeButton("无就诊卡", new noCardListener())
				.setPositiveButton("有就诊卡", new hasCardListener())
				.setCancelable(false).show();
	}

	class noCardListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Clearing the flag keeps an earlier yes from still adding card fields to the request.
			cardRequired = false;
			dialog.dismiss();
			showConfirmDialog();
		}
	}

	class hasCardListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Choosing to use a card makes submitOrder add cardType and cardNumber. The card
			// chosen from the list (result 4) submits the order.
			cardRequired = true;
			startActivityForResult(new Intent(ConfirmMyOrderActivity.this, VisitCardListActivity.class)
					.putExtra("type", 2), 50);

		}
	}



	/**
	 * Cancelling the loading dialog shows the alert httpCallback last built, if any, then drops
	 * the reference so a later cancel does not show it again.
	 */
	private final LoadingDialogHelper.LoadingCallback loadingCallback = new LoadingDialogHelper.LoadingCallback() {

		@Override
		public void onCancel() {
			if (dialog != null) {
				dialog.show();
				dialog = null;
			}
		}
	};
}
