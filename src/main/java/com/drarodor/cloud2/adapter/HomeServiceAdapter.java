/*
 * Backs the home grid of services. Each AreaBean row shows its name, an icon and a lock overlay
 * when its open flag is "1"; the icon is either downloaded for icon type "2" or a bundled drawable
 * chosen by function code. getView writes the row's code, type, url and open flag into TextViews
 * of its ViewHolder, and ServiceItemClickListener reads them back from the clicked view's tag
 * before it calls openService. openService opens non-native services as web pages and native ones
 * as activities chosen by function code, with some behind isLoggedIn and a login prompt.
 * settlementIntent picks the settlement screen from per-hospital preferences.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.bean.AreaBean;
import com.drarodor.cloud2.activity.medicalwisdom.AreamReportActivity;
import com.drarodor.cloud2.activity.medicalwisdom.ChooseHospitalActivity;
import com.drarodor.cloud2.activity.medicalwisdom.ClinicReportActivity;
import com.drarodor.cloud2.activity.medicalwisdom.CommenActivity;
import com.drarodor.cloud2.activity.medicalwisdom.DoctorDepartmentActivity;
import com.drarodor.cloud2.activity.medicalwisdom.DoctorIntroduceActivity;
import com.drarodor.cloud2.activity.medicalwisdom.ExamSettlementInputActivity;
import com.drarodor.cloud2.activity.medicalwisdom.ExamSettlementListActivity;
import com.drarodor.cloud2.activity.medicalwisdom.ExamSettlementRegisterTyActivity;
import com.drarodor.cloud2.activity.medicalwisdom.FreeDiagnosisActivity;
import com.drarodor.cloud2.activity.medicalwisdom.GarageManagementActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalGuideActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalInformationActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalSericeActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalizationBillActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalizationInfoActivity;
import com.drarodor.cloud2.activity.medicalwisdom.IntelligenceTriageActivity;
import com.drarodor.cloud2.activity.medicalwisdom.MyRegisterSingleActivity;
import com.drarodor.cloud2.activity.medicalwisdom.RealNameAuthenticationActivity;
import com.drarodor.cloud2.activity.medicalwisdom.VisitCenterActivity;
import com.drarodor.cloud2.activity.multiregion.SelectDeptByAreaHosActivity;
import com.drarodor.cloud2.common.ImageLoader;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.AppStorage;
import com.drarodor.cloud2.view.AlertDialogBuilder;

import java.util.List;

public class HomeServiceAdapter extends BaseListAdapter {
	private List<AreaBean> services;// 保存所有的服务

	public HomeServiceAdapter(Context context, List<AreaBean> areaServices) {
		super(context);
		this.services = areaServices;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows, so getView is never asked to bind from it.
		if (services != null && services.size() > 0) {
			return services.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Every row view must carry its ViewHolder as its tag: recycling depends on it, and so
		// does ServiceItemClickListener, which reads the row's data back from that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.more_service_adapter_layout,parent, false);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemlay);
			holder.icon = (ImageView) convertView.findViewById(R.id.homepage_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.homepage_item_text);
			holder.funcCode = (TextView) convertView.findViewById(R.id.item_funcode);
			holder.funcType = (TextView) convertView.findViewById(R.id.item_funtype);
			holder.url = (TextView) convertView.findViewById(R.id.item_url);
			holder.txt = (TextView) convertView.findViewById(R.id.item_txt);
			holder.lockIcon = (ImageView) convertView.findViewById(R.id.unOpenImg);
			holder.openFlag = (TextView) convertView.findViewById(R.id.item_isopen);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String itemName = services.get(position).getFuncName();
		holder.name.setText(itemName);
		// a recycled row may still show a locked service's overlay
		holder.lockIcon.setVisibility(View.GONE);
		
		// For icon type "2" the icon comes from iconUrl; any other value, including empty, uses a
		// bundled drawable. In both paths getIsOpen must not be null, because equals is called on
		// it.
		if (StringUtils.isNotEmpty(services.get(position).getIconType()) && services.get(position).getIconType().equals("2")){
			String path = services.get(position).getIconUrl();
			holder.icon.setBackgroundResource(0); // a recycled row may still show a bundled icon
			ImageLoader.load(holder.icon, path, AppStorage.getDownloadDir(), 0);
			if (services.get(position).getIsOpen().equals("1")){
				holder.lockIcon.setVisibility(View.VISIBLE);
			}
		}else{//直接设置本地背景
			// a recycled row may still show, or still be loading, another service's icon
			ImageLoader.clear(holder.icon);
			// A function code with no case here, for example "ANDROIDXT025", falls through to
			// grid_default.
			if ("ANDROIDXT003".equals(services.get(position).getFuncCode())) {//医院指南
				holder.icon.setBackgroundResource(R.drawable.grid_yyzn);
			} else if ("ANDROIDXT007".equals(services.get(position).getFuncCode())) {//住院信息
				holder.icon.setBackgroundResource(R.drawable.grid_zyxx);
			} else if ("ANDROIDXT004".equals(services.get(position).getFuncCode())) {//医院资讯
				holder.icon.setBackgroundResource(R.drawable.grid_yyzx);
			} else if ("ANDROIDXT008".equals(services.get(position).getFuncCode())) {//检验服务
				holder.icon.setBackgroundResource(R.drawable.grid_jyfw);
			} else if ("ANDROIDXT005".equals(services.get(position).getFuncCode())) {//诊间结算
				holder.icon.setBackgroundResource(R.drawable.grid_zjjs);
			} else if ("ANDROIDXT010".equals(services.get(position).getFuncCode())) {//门诊报道
				holder.icon.setBackgroundResource(R.drawable.grid_mzbd);
			} else if ("ANDROIDXT011".equals(services.get(position).getFuncCode())) {//车库管理
				holder.icon.setBackgroundResource(R.drawable.grid_ckgl);
			} else if ("ANDROIDXT006".equals(services.get(position).getFuncCode())) {//儿童日间手术预约
				holder.icon.setBackgroundResource(R.drawable.grid_rjss);
			} else if ("ANDROIDXT009".equals(services.get(position).getFuncCode())) {//专家介绍
				holder.icon.setBackgroundResource(R.drawable.grid_zjjs_doc);
			} else if ("ANDROIDXT020".equals(services.get(position).getFuncCode())) {//体检套餐
				holder.icon.setBackgroundResource(R.drawable.grid_tjtc);
			} else if ("ANDROIDXT001".equals(services.get(position).getFuncCode())) {//手机挂号
				holder.icon.setBackgroundResource(R.drawable.grid_sjgh);
			} else if ("ANDROIDXT002".equals(services.get(position).getFuncCode())) {//智能分诊
				holder.icon.setBackgroundResource(R.drawable.grid_znfz);
			} else if ("ANDROIDXT014".equals(services.get(position).getFuncCode())) {//报道查询
				holder.icon.setBackgroundResource(R.drawable.grid_jcjy);
			} else if ("ANDROIDXT013".equals(services.get(position).getFuncCode())) {//我的挂号
				holder.icon.setBackgroundResource(R.drawable.griy_wdgh);
			}else{
				holder.icon.setBackgroundResource(R.drawable.grid_default);
			}
			// Only "1" shows the lock, but ServiceItemClickListener opens only rows flagged "0",
			// so a row flagged with anything else has no lock yet still answers with the 暂无数据
			// message.
			if (services.get(position).getIsOpen().equals("1")){
				holder.lockIcon.setVisibility(View.VISIBLE);
			}
		} 
		
		// These TextViews carry the row's data to the click listener. It reads the function code
		// from txt rather than funcCode; both hold the same value.
		holder.funcCode.setText(services.get(position).getFuncCode());
		holder.funcType.setText(services.get(position).getFuncType());
		holder.url.setText(services.get(position).getFuncUrl());
		holder.txt.setText(services.get(position).getFuncCode());

		holder.openFlag.setText(services.get(position).getIsOpen());
		// The listener stores no position: it takes everything from the clicked view's tag, so a
		// recycled row always reports its current service.
		convertView.setOnClickListener(new ServiceItemClickListener(this));
		return convertView;
	}

	class ViewHolder {
		RelativeLayout itemLayout;
		ImageView icon;
		TextView name;
		TextView funcCode;
		TextView funcType;
		TextView url;
		TextView txt;
		TextView openFlag;
		ImageView lockIcon;
	}

	public void openService(String funcCode, String funcType, String url,
			String funcname) {
		Intent intent = null;
		// funcType "1" selects the native dispatch in the else branch; null, empty or any other
		// value opens url as a web page.
		if (!StringUtils.isNotEmpty(funcType)|| !funcType.equals("1")) {
			 intent = new Intent();
			// ANDROIDXT018 reaches FreeDiagnosisActivity with the same two extras in both
			// branches, so its funcType doesn't change where it lands.
			if (funcCode.equals("ANDROIDXT018")){  // 特殊处理跳转至免费诊疗界面
				intent.setClass(context, FreeDiagnosisActivity.class);
				intent.putExtra("link_title", funcname);
				intent.putExtra("link_url", url);
			}
			 else {
				 intent.setClass(context, CommenActivity.class);
				 intent.putExtra("url", url);
				 intent.putExtra("title", funcname);
			 }

			context.startActivity(intent);
		} else {
			// A native code matching no case below starts nothing and shows no message.
			if (funcCode.equals("ANDROIDXT003")) {// 医院导航
			
				// A single-hospital setup opens the guide directly. A hospital group or
				// multi-hospital setup goes to ChooseHospitalActivity, with formWhere set to
				// "hospitalGuide".
				if((!AppConfig.isHospitalGroup())&&(!AppConfig.isMultiHospital())){
					intent= new Intent(context, HospitalGuideActivity.class);
					
				}
				else{
					intent = new Intent(context, ChooseHospitalActivity.class);
					intent.putExtra("formWhere", "hospitalGuide");
				}
				
				context.startActivity(intent);
			} else if (funcCode.equals("ANDROIDXT001")) {// 手机挂号

				intent = new Intent(context, ChooseHospitalActivity.class);
				context.startActivity(intent);
			} else if (funcCode.equals("ANDROIDXT002")) {// 智能分诊
				intent = new Intent(context, IntelligenceTriageActivity.class);
				// The triage page URL comes from AppConfig, not from the row's url.
				intent.putExtra("url", AppConfig.getTriageUrl());
				intent.putExtra("title", funcname);
				context.startActivity(intent);
			} else if (funcCode.equals("ANDROIDXT004")) {// 医院资讯
				intent = new Intent(context, HospitalInformationActivity.class);
				intent.putExtra("type", "20");
				intent.putExtra("title", funcname);
				context.startActivity(intent);
			} else if (funcCode.equals("ANDROIDXT018")) {// 免费诊疗
				intent = new Intent(context, FreeDiagnosisActivity.class);
				intent.putExtra("link_url", url);
				intent.putExtra("link_title", funcname);
				context.startActivity(intent);
			}else if (funcCode.equals("ANDROIDXT009")) {// 专家介绍	
				if(AppConfig.isMultiRegion()){
					intent = new Intent(context, SelectDeptByAreaHosActivity.class);
					context.startActivity(intent);
				}else{
					intent = new Intent(context, DoctorIntroduceActivity.class);
					context.startActivity(intent);
				}
			} else if (funcCode.equals("ANDROIDXT021")) {
				intent = new Intent(context, DoctorDepartmentActivity.class);
				context.startActivity(intent);
			} else if (funcCode.equals("ANDROIDXT010")) {// 门诊报道
				// When not logged in, each guarded service shows a 请登录 dialog. Its confirm button
				// gets a listener specific to that service and starts the login flow.
				if (isLoggedIn()) {
					intent = new Intent(context, ClinicReportActivity.class);
					context.startActivity(intent);
				} else {
					AlertDialogBuilder builder = new AlertDialogBuilder(context);
					builder.builder().setMessage("请登录！").setPositiveButton("确定", new LoginFromClinicListener(this)).show();
				}

			} else if (funcCode.equals("ANDROIDXT005")) {// 诊间结算
			
				if (isLoggedIn()) {
					context.startActivity(settlementIntent(context));

				} else {
					AlertDialogBuilder builder = new AlertDialogBuilder(context);
					builder.builder().setMessage("请登录！")
							.setPositiveButton("确定", new LoginFromSettlementListener(this)).show();
				}

			} else if (funcCode.equals("ANDROIDXT006")) {// 儿童日间手术预约
				// ANDROIDXT006 and ANDROIDXT020 only show the 未开通 message.
				showMessage("未开通");
			} else if (funcCode.equals("ANDROIDXT007")) {// 住院信息
				intent = new Intent(context, HospitalizationInfoActivity.class);
				context.startActivity(intent);
			} else if (funcCode.equals("ANDROIDXT008")) {// 检验服务
				intent = new Intent(context, HospitalSericeActivity.class);
				context.startActivity(intent);
			} else if (funcCode.equals("ANDROIDXT011")) { // 车库管理
				intent = new Intent(context, GarageManagementActivity.class);
				context.startActivity(intent);
			} else if (funcCode.equals("ANDROIDXT025")) {// 入院须知
				intent = new Intent(context, HospitalInformationActivity.class);
				intent.putExtra("title", funcname);
				intent.putExtra("type", "59");
				context.startActivity(intent);
			}else if (funcCode.equals("ANDROIDXT020")){ //体检套餐
				showMessage("未开通");

			}else if (funcCode.equals("ANDROIDXT022")){ //实名认证
				intent = new Intent(context, RealNameAuthenticationActivity.class);
				context.startActivity(intent);
			}
			else if (funcCode.equals("ANDROIDXT026")) {// 住院账单
				intent = new Intent(context, HospitalizationBillActivity.class);
				context.startActivity(intent);
			} else if (funcCode.equals("ANDROIDXT014")) {// 检查检验
				openAreaReport(funcname);
			} else if (funcCode.equals("ANDROIDXT013")) {// 我的挂号
				openRegisterSingle();
			} else if (funcCode.equals("ANDROIDXT024")) {
				openRegisterSingle();
			} else if (funcCode.equals("ANDROIDXT015")) {

				if (isLoggedIn()) {
					intent = new Intent(context, VisitCenterActivity.class);
					context.startActivity(intent);
				} else {
					AlertDialogBuilder builder = new AlertDialogBuilder(context);
					builder.builder().setMessage("请登录！")
							.setPositiveButton("确定", new LoginFromVisitListener(this)).show();
				}

			}
		}
	}

	/**
	 * Single-button alert; its confirm listener does nothing.
	 */
	public void showMessage(String msg) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.builder().setMessage(msg).setPositiveButton("确定", new EmptyClickListener(this)).show();
	}
	
	/**
	 * The settlement screen of 诊间结算 for a logged-in user; the login that its prompt opens goes on
	 * to it too.
	 */
	public static Intent settlementIntent(Context context) {
		Intent intent;
		// hosId is the currently selected hospital. CLINIC_MODE and IF_MEDI_SHOW are read as
		// per-hospital values for it, and each defaults to "" when absent.
		String hosId = AppPreferences.getString("hosId", "");
		String clinicMode = AppPreferences.getHospitalString(
				"CLINIC_MODE", hosId, "");
		String showFlag = AppPreferences.getHospitalString(
				"IF_MEDI_SHOW", hosId, "");
		// Three outcomes. In TY clinic mode, showFlag SHOW goes to the input screen and anything
		// else to the TY register screen. Outside TY mode, the list screen is used when the next
		// condition holds. Every other case gets the input screen.
		if (StringUtils.isNotEmpty(clinicMode)
				&& clinicMode.equals(ReportConfigFlags.ClinicMode.TY.getValue())) {
			if (StringUtils.isNotEmpty(showFlag)
					&& showFlag.equals(ReportConfigFlags.ShowFlag.SHOW.getValue())) {
				intent = new Intent(context,
						ExamSettlementInputActivity.class);
				
			} else {
				// The register and list screens follow a copy of the current hospital's id and
				// name into settlementHosId and settlementHosName. With an empty hosId nothing is
				// written, and any earlier values stay.
				if(StringUtils.isNotEmpty(hosId)){
					AppPreferences.putString("settlementHosId", hosId);
					String hosName = AppPreferences.getString("hosName", "");
					AppPreferences.putString("settlementHosName", hosName);
				}
				intent = new Intent(context,
						ExamSettlementRegisterTyActivity.class);
			}
		} else if (StringUtils.isNotEmpty(showFlag)
				&& showFlag.equals(ReportConfigFlags.ShowFlag.HIDE.getValue())||(StringUtils.isEmpty(showFlag))&&AppConfig.isMultiRegion()) {
			if (StringUtils.isNotEmpty(hosId)) {
				AppPreferences.putString("settlementHosId",
						hosId);
				String hosName = AppPreferences.getString(
						"hosName", "");
				AppPreferences.putString(
						"settlementHosName", hosName);
			}
			intent = new Intent(context,
					ExamSettlementListActivity.class);
		} else {
			intent = new Intent(context,
					ExamSettlementInputActivity.class);
		}
		return intent;
	}

	/**
	 * Used by both ANDROIDXT013 and ANDROIDXT024.
	 */
	public void openRegisterSingle(){
		if (isLoggedIn()) {
			Intent intent = new Intent(context,
					MyRegisterSingleActivity.class);
			context.startActivity(intent);

		} else {
			AlertDialogBuilder builder = new AlertDialogBuilder(context);
			builder.builder().setMessage("请登录！")
					.setPositiveButton("确定", new LoginFromRegisterListener(this))
					.show();
		}
	}
	
	/**
	 * Passes the stored hosName as hospitalName and the tile's title. The login prompt's listener
	 * is given the title too.
	 */
	private void openAreaReport(String title){
		if (isLoggedIn()) {
			Intent intent = new Intent(context,
					AreamReportActivity.class);
			String hosName = AppPreferences.getString("hosName", "");
			intent.putExtra("hospitalName", hosName);
			intent.putExtra("title", title);
			context.startActivity(intent);
		} else {
			AlertDialogBuilder builder = new AlertDialogBuilder(context);
			builder.builder().setMessage("请登录！")
					.setPositiveButton("确定", new LoginFromAreaReportListener(this, title))
					.show();
		}
	}

	/**
	 * Both the token and psnId preferences must be non-empty; either one alone doesn't count as
	 * logged in.
	 */
	public boolean isLoggedIn() {
		boolean hasToken = StringUtils.isNotEmpty(AppPreferences.getString(
				"token", null));
		boolean hasPsnId = StringUtils.isNotEmpty(AppPreferences.getString(
				"psnId", null));
		if (hasToken && hasPsnId) {

			return true;
		}
		return false;
	}
}
