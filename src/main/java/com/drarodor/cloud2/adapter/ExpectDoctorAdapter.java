/*
 * List adapter that shows one row per DoctorBean: avatar, name, title, hospital, department and
 * introduction. Each row is inflated once from item_expect_introduction, and its child views are
 * cached in a ViewHolder kept in the view's tag, so a recycled row only needs rebinding. The list
 * is the caller's own reference, so changes to it show after the list view refreshes.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.bean.DoctorBean;
import com.drarodor.cloud2.common.ImageLoader;
import com.drarodor.cloud2.prefs.AppStorage;

import java.util.List;

public class ExpectDoctorAdapter extends BaseAdapter {
	private Context context;
	private List<DoctorBean> doctors;

	public ExpectDoctorAdapter(Context context, List<DoctorBean> doctors) {
		this.context = context;
		this.doctors = doctors;
	}

	@Override
	public int getCount() {
		return doctors.size();
	}

	@Override
	public Object getItem(int position) {
		return doctors.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means nothing can be recycled: inflate a new row and cache its
		// children; otherwise the tag set below already holds them.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_expect_introduction,
					parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_doctor);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_doctor_name);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_doctor_title);
			holder.hospital = (TextView) convertView
					.findViewById(R.id.tv_hos_name);
			holder.department = (TextView) convertView
					.findViewById(R.id.tv_dept_name);

			holder.introduction = (TextView) convertView
					.findViewById(R.id.tv_doctor_introduction);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Guards the bind, but getCount returns the list size, so the list view asks for no row
		// while the list is empty.
		if (doctors.size() > 0) {
			DoctorBean bean = (DoctorBean) getItem(position);
			String avatarPath = bean.getPhotoUrl();
			// The doctor's photo URL is loaded into the avatar through the download directory,
			// with iv_doctor_img passed as the fallback drawable.
			ImageLoader.load(holder.avatar, avatarPath,
					AppStorage.getDownloadDir(), R.drawable.iv_doctor_img);
			holder.name.setText(bean.getDoctorName());
			holder.title.setText(bean.getDoctorTitle());
			holder.hospital.setText(bean.getHosName());
			holder.department.setText(bean.getDeptName());
			holder.introduction.setText(bean.getIntroduction());
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView title;
		TextView hospital;
		TextView department;
		TextView introduction;
	}

}
