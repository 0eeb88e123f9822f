/*
 * Shows the grid of extra services and routes a tap on one to its screen. getView binds each
 * AreaBean to a recycled cell, picks a remote or bundled icon, and marks services that are not
 * open. handleServiceClick uses funType, isOpen and funCode to choose between a local screen, a
 * web page, a login prompt and a message dialog. One entry sends a network request instead:
 * requestServiceType shows progressHelper and sends through the static client.
 * ReminderResponseCallback then handles the reply, while RefreshCallback cancels it, and both
 * close that same dialog.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.bean.AreaBean;
import com.drarodor.cloud2.activity.medicalwisdom.CommenActivity;
import com.drarodor.cloud2.activity.medicalwisdom.DoctorDepartmentActivity;
import com.drarodor.cloud2.activity.medicalwisdom.DoctorIntroduceActivity;
import com.drarodor.cloud2.activity.medicalwisdom.ExamSettlementInputActivity;
import com.drarodor.cloud2.activity.medicalwisdom.ExamSettlementListActivity;
import com.drarodor.cloud2.activity.medicalwisdom.ExamSettlementRegisterTyActivity;
import com.drarodor.cloud2.activity.medicalwisdom.FreeDiagnosisActivity;
import com.drarodor.cloud2.activity.medicalwisdom.GarageManagementActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalGuideActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalGuideTyActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalInformationActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalSericeActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalizationBillActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalizationInfoActivity;
import com.drarodor.cloud2.activity.medicalwisdom.IntelligenceTriageActivity;
import com.drarodor.cloud2.activity.medicalwisdom.YuyueNoticeActivity;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.ImageLoader;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetClient;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.util.ImageOptions;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.AlertDialogBuilder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:更多服务Adapter
 */
public class ServiceGridAdapter extends BaseListAdapter {
	/**
	 * The caller's list is held directly. getCount reads its size, so it must not be null.
	 */
	private final List<AreaBean> services;
	/**
	 * Tag sent with the request. ReminderResponseCallback acts only on replies carrying it.
	 */
	static final int REQUEST_TYPE = 1;
	/**
	 * Static, so every adapter instance sends and cancels requests through this one client.
	 */
	protected static HttpRequester requestClient = new HttpRequester();
	/**
	 * Package-visible so both callbacks can close the dialog this adapter opens.
	 */
	final LoadingDialogHelper progressHelper = new LoadingDialogHelper();
	/**
	 * Both callbacks are made once per adapter and hold it, so they reach its context and
	 * progressHelper.
	 */
	private final NetClient.ResponseCallback networkCallback = new ReminderResponseCallback(this);
	private final LoadingDialogHelper.LoadingCallback progressCallback = new RefreshCallback(this);

	public ServiceGridAdapter(Context context, List<AreaBean> services) {
		super(context);
		this.services = services;
	}

	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each cell is inflated once and its views cached in a ViewHolder stored as the tag. A
			// recycled cell reuses them, so any view state changed below must be reset for the
			// next service.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.more_service_adapter_layout, parent,
						false);
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.itemlay);
				holder.iconImage = (ImageView) convertView
						.findViewById(R.id.homepage_item_img);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.homepage_item_text);
				holder.funCodeText = (TextView) convertView
						.findViewById(R.id.item_funcode);
				holder.funTypeText = (TextView) convertView
						.findViewById(R.id.item_funtype);
				holder.urlText = (TextView) convertView
						.findViewById(R.id.item_url);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.item_txt);
				holder.unOpenImage = (ImageView) convertView
						.findViewById(R.id.unOpenImg);
				holder.isOpenText = (TextView) convertView
						.findViewById(R.id.item_isopen);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String name = services.get(position).getName();
			holder.titleText.setText(name);
			// a recycled row may still show a closed service's marker
			holder.unOpenImage.setVisibility(View.GONE);
			// getIconType() and getIsOpen() are called directly, so each service needs both to be
			// non-null. With icon type "2" the icon is loaded from getIconUrl; any other type
			// picks a bundled drawable by funCode.
			if (services.get(position).getIconType().equals("2")) {
				String url = services.get(position).getIconUrl();
				holder.iconImage.setBackgroundResource(0); // a recycled row may still show a bundled icon
				ImageLoader.load(holder.iconImage,
						url, ImageOptions.getDefault(),
						0);
				// isOpen "1" shows the marker in both icon branches; any other value leaves it
				// hidden by the reset above.
				if (services.get(position).getIsOpen().equals("1")) {
					holder.unOpenImage.setVisibility(View.VISIBLE);
				}
			} else {
				// a recycled row may still show, or still be loading, another service's icon
				ImageLoader.clear(holder.iconImage);
				// Eleven funCodes have their own drawable. An unlisted code falls through to
				// grid_default, and so does null, because the literal's equals returns false for
				// it.
				if ("ANDROIDXT003"
						.equals(services.get(position).getFunCode()))
					holder.iconImage.setBackgroundResource(R.drawable.grid_yyzn);
				else if ("ANDROIDXT007"
						.equals(services.get(position).getFunCode()))
					holder.iconImage.setBackgroundResource(R.drawable.grid_zyxx);
				else if ("ANDROIDXT004"
						.equals(services.get(position).getFunCode()))
					holder.iconImage.setBackgroundResource(R.drawable.grid_yyzx);
				else if ("ANDROIDXT008"
						.equals(services.get(position).getFunCode()))
					holder.iconImage.setBackgroundResource(R.drawable.grid_jyfw);
				else if ("ANDROIDXT005"
						.equals(services.get(position).getFunCode()))
					holder.iconImage.setBackgroundResource(R.drawable.grid_zjjs);
				else if ("ANDROIDXT010"
						.equals(services.get(position).getFunCode()))
					holder.iconImage.setBackgroundResource(R.drawable.grid_mzbd);
				else if ("ANDROIDXT011"
						.equals(services.get(position).getFunCode()))
					holder.iconImage.setBackgroundResource(R.drawable.grid_ckgl);
                else if ("ANDROIDXT006"
                        .equals(services.get(position).getFunCode()))
                    holder.iconImage.setBackgroundResource(R.drawable.grid_rjss);
				else if ("ANDROIDXT009"
						.equals(services.get(position).getFunCode()))
					holder.iconImage
							.setBackgroundResource(R.drawable.grid_zjjs_doc);
				else if ("ANDROIDXT020"
						.equals(services.get(position).getFunCode()))
					holder.iconImage.setBackgroundResource(R.drawable.grid_tjtc);
				else if ("ANDROIDXT026"
						.equals(services.get(position).getFunCode()))
					holder.iconImage.setBackgroundResource(R.drawable.grid_zyqd);
				else {
					holder.iconImage.setBackgroundResource(R.drawable.grid_default);
				}

				if (services.get(position).getIsOpen().equals("1")) {
					holder.unOpenImage.setVisibility(View.VISIBLE);
				}
			}
			// The service's fields are also written into the cell's own text views on every bind,
			// so a recycled cell never keeps another service's values. nameText is given the
			// funCode as well.
			holder.funCodeText.setText(services.get(position).getFunCode());
			holder.funTypeText.setText(services.get(position).getFunType());
			holder.urlText.setText(services.get(position).getUrl());
			holder.nameText.setText(services.get(position).getFunCode());
			holder.isOpenText.setText(services.get(position).getIsOpen());
			// The listener receives only this adapter, not the position or the service.
			convertView.setOnClickListener(new ServiceGridItemClickListener(this));
			return convertView;
	}

	/**
	 * When funType is "1", isOpen "1" shows a message; otherwise the funCode picks the action, and
	 * every branch also requires isOpen "0". Any other isOpen value does nothing. For any other
	 * funType, isOpen "0" opens the url in CommenActivity and any other value shows a message.
	 * Example: funType "1", isOpen "0" and funCode "ANDROIDXT004" open HospitalInformationActivity
	 * with the title.
	 */
	public void handleServiceClick(String funCode,String funType,String url,String title,String isOpen) {
		if (StringUtils.isNotEmpty(funType)
				&& funType.equals("1")) {
			if ("1".equals(isOpen)) {
				showMessageDialog("");
			} else {
				// funCode is dereferenced in the local branches, so it must be non-null here. An
				// unlisted code matches no branch, and the tap does nothing.
				if (funCode.equals("ANDROIDXT003")
						&& "0".equals(isOpen)) {
					Intent intent;
					// Which of the two guide screens opens is set by app configuration.
					if (AppConfig.useTyHospitalGuide()) {
						intent = new Intent(context,
								HospitalGuideTyActivity.class);
					} else {
						intent = new Intent(context, HospitalGuideActivity.class);
					}
					context.startActivity(intent);
				} else if (funCode.equals("ANDROIDXT001")
						&& "0".equals(isOpen)) {
					Intent intent = new Intent(context, YuyueNoticeActivity.class);
					context.startActivity(intent);
				} else if (funCode.equals("ANDROIDXT002")
						&& "0".equals(isOpen)) {
					Intent intent = new Intent(context, IntelligenceTriageActivity.class);
					intent.putExtra("index", "1");
					context.startActivity(intent);
				} else if (funCode.equals("ANDROIDXT004")
						&& "0".equals(isOpen)) {
					Intent intent = new Intent(context,
							HospitalInformationActivity.class);
					intent.putExtra("title", title);
					context.startActivity(intent);

				} else if (funCode.equals("ANDROIDXT018")
						&& "0".equals(isOpen)) {
					// When configuration allows, this opens the information screen. Otherwise it
					// opens FreeDiagnosisActivity with the address read through getHospitalString
					// as link_url, along with the title.
					if (AppConfig.useHospitalInformationPage()) {
						Intent intent = new Intent(context,
								HospitalInformationActivity.class);
						intent.putExtra("title", title);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								FreeDiagnosisActivity.class);
						String showUrl = AppPreferences.getHospitalString(
								"NEWS_CENTER_URL",
								AppPreferences.getString("", ""), "");
						intent.putExtra("link_url", showUrl);
						intent.putExtra("link_title", title);
						context.startActivity(intent);
					}
				} else if (funCode.equals("ANDROIDXT009")
						&& "0".equals(isOpen)) {
					Intent intent = new Intent(context,
							DoctorIntroduceActivity.class);
					context.startActivity(intent);

				} else if (funCode.equals("ANDROIDXT021")
						&& "0".equals(isOpen)) {
					Intent intent = new Intent(context,
							DoctorDepartmentActivity.class);
					context.startActivity(intent);

				} else if (funCode.equals("ANDROIDXT005")
        				&& "0".equals(isOpen)) {
        			// Settlement needs a login. Without one, a prompt offers login through
        			// ClinicLoginClickListener.
        			if(isLoggedIn()){
        				String clinicMode = AppPreferences.getHospitalString(
        						"CLINIC_MODE", AppPreferences.getString("", ""), "");
        				String ifMediShow = AppPreferences.getHospitalString(
        						"IF_MEDI_SHOW", AppPreferences.getString("", ""), "");
        				// The current hosId and hosName are copied under the settlement keys
        				// before any settlement screen starts.
        				AppPreferences.putString("settlementHosId", AppPreferences.getString("hosId", ""));
        				AppPreferences.putString("settlementHosName", AppPreferences.getString("hosName", ""));
        				Intent intent;
        				// In clinic mode TY, ifMediShow SHOW picks the input screen and anything
        				// else picks the TY register screen. Other modes choose by the condition
        				// below.
        				if (StringUtils.isNotEmpty(clinicMode)
        						&& clinicMode.equals(ReportConfigFlags.ClinicMode.TY.getValue())) {
        					if (StringUtils.isNotEmpty(ifMediShow)
        							&& ifMediShow.equals(ReportConfigFlags.ShowFlag.SHOW.getValue())) {
        						intent = new Intent(context,
        								ExamSettlementInputActivity.class);
        					} else {
        						intent = new Intent(context,
        								ExamSettlementRegisterTyActivity.class);
        					}
        				} else {
        					// && binds tighter than ||, so this reads (non-empty and HIDE) or
        					// (empty and list enabled). Example: ifMediShow empty and
        					// showExamSettlementList() false lead to the input screen.
        					if (StringUtils.isNotEmpty(ifMediShow)
        							&& ifMediShow.equals(ReportConfigFlags.ShowFlag.HIDE.getValue())
        							|| StringUtils.isEmpty(ifMediShow)
        							&& AppConfig.showExamSettlementList()) {
        						intent = new Intent(context,
        								ExamSettlementListActivity.class);
        					} else {
        						intent = new Intent(context,
        								ExamSettlementInputActivity.class);
        					}
        				}
        				context.startActivity(intent);

        			}else{
        				// 登陆提示框事件监听
        				new AlertDialogBuilder(context)
        						.builder()
        						.setMessage("")
        						.setPositiveButton("",
        								new ClinicLoginClickListener(this)).show();
        			}
        		} else if (funCode.equals("ANDROIDXT027")
        				&& "0".equals(isOpen)) {
        			// This entry opens no screen directly. It calls requestServiceType, and
        			// ReminderResponseCallback opens a screen from the reply.
        			if(isLoggedIn()){
        				requestServiceType();
        			}else{
        				// 登陆提示框事件监听
        				new AlertDialogBuilder(context)
        						.builder()
        						.setMessage("")
        						.setPositiveButton("",
        								new ExamLoginClickListener(this)).show();
        			}
        		} else if (funCode.equals("ANDROIDXT006")
						&& "0".equals(isOpen)) {
					// ANDROIDXT006 and ANDROIDXT020 only show the message dialog, even when open.
					showMessageDialog("");
				} else if (funCode.equals("ANDROIDXT007")
        				&& "0".equals(isOpen)) {
					Intent intent = new Intent(context, HospitalizationInfoActivity.class);
					context.startActivity(intent);

				} else if (funCode.equals("ANDROIDXT008")
						&& "0".equals(isOpen)) {
					Intent intent = new Intent(context, HospitalSericeActivity.class);
					context.startActivity(intent);
				} else if (funCode.equals("ANDROIDXT011")
						&& "0".equals(isOpen)) {
					context.startActivity(new Intent(context, GarageManagementActivity.class));
				} else if (funCode.equals("ANDROIDXT020")
						&& "0".equals(isOpen)) {
					showMessageDialog("");
				} else if (funCode.equals("ANDROIDXT026")
        				&& "0".equals(isOpen)) {
        			// The hospitalization bill also needs a login; its prompt uses
        			// HospitalBillLoginClickListener.
        			if(isLoggedIn()){

						Intent intent = new Intent(context,HospitalizationBillActivity.class);
						context.startActivity(intent);

        			}else{
        				// 登陆提示框事件监听
        				new AlertDialogBuilder(context)
        						.builder()
        						.setMessage("")
        						.setPositiveButton("",
        								new HospitalBillLoginClickListener(this)).show();
        			}
        		}
			}
		} else {// 非本地功能
			// A non-local service is a web page: url and title go to CommenActivity, with backFlag
			// "moreService".
			if ("0".equals(isOpen)) {
				Intent intent = new Intent(context, CommenActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", title);
				intent.putExtra("backFlag", "moreService");
				context.startActivity(intent);
			} else {
				showMessageDialog("");
			}
		}
	}

	/**
	 * Called from the message-only branches of handleServiceClick; the dialog's button is wired to
	 * ServiceGridEmptyClickListener.
	 */
	public void showMessageDialog(String msg) {
		new AlertDialogBuilder(context).builder().setMessage(msg)
				.setPositiveButton(""
						, new ServiceGridEmptyClickListener(this))
				.show();
	}

	/**
	 * Caches one cell's views so recycled cells skip findViewById. getView fills it once per
	 * inflation.
	 */
	static class ViewHolder {
		RelativeLayout itemLayout;

		ImageView iconImage;

		TextView titleText;

		TextView funCodeText;

		TextView funTypeText;

		TextView urlText;

		TextView nameText;

		TextView isOpenText;

		ImageView unOpenImage;
	}

	/**
	 * Both stored values must be non-empty. Because the default is null, a missing value also
	 * counts as logged out.
	 */
	private boolean isLoggedIn() {
		return StringUtils.isNotEmpty(AppPreferences.getString("", null))
				&& StringUtils.isNotEmpty(AppPreferences.getString("", null));
	}

	/**
	 * 发起请求，结果由 networkCallback 处理
	 */
	private void requestServiceType() {
		// Without a network only a toast appears; no dialog opens and no request is sent.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, context.getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();
		} else {
			// If building the JSON throws, neither the dialog nor the request happens.
			try {

				JSONObject requestParam = new JSONObject();
				requestParam.put(
						"",
						AppPreferences.getString("", ""));
				requestParam.put("",
						AppPreferences.getString("", ""));
				// typeFlag is fixed at "2" for this request.
				requestParam.put("typeFlag", "2");
				// The dialog opens before the request is sent, so ReminderResponseCallback, or a
				// cancel through RefreshCallback, has a dialog to close.
				progressHelper.show(context, "",
						progressCallback);
				// The reply goes to networkCallback, tagged with REQUEST_TYPE so that callback
				// handles it.
				requestClient.request("",
						requestParam.toString(),
						AppPreferences.getString("", ""),
						networkCallback, REQUEST_TYPE);
			} catch (JSONException e) {

			}

		}
	}
}
