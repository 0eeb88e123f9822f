/*
 * Click listener for a service grid cell. It reads the service's code, type, url, title and open
 * flag from the text views of the ViewHolder in the clicked view's tag, and hands them to the
 * owning ServiceGridAdapter.
 */
package com.drarodor.cloud2.adapter;

import android.view.View;

import com.drarodor.cloud2.common.StringUtils;

/**
 * 服务项单击事件监听
 * 
 */
class ServiceGridItemClickListener implements View.OnClickListener {
	final ServiceGridAdapter adapter;

	ServiceGridItemClickListener(ServiceGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The clicked view's tag must be a ServiceGridAdapter.ViewHolder, or the cast throws.
		ServiceGridAdapter.ViewHolder holder = (ServiceGridAdapter.ViewHolder) view
				.getTag();
		String funcode = holder.nameText.getText().toString();
		String type = holder.funTypeText.getText().toString();
		String url = holder.urlText.getText().toString();
		String title = holder.titleText.getText().toString();
		String isOpen = holder.isOpenText.getText().toString();
		// A cell with an empty code is ignored.
		if (StringUtils.isNotEmpty(funcode)) {
			adapter.handleServiceClick(funcode,type,url,title,isOpen);
		}
	}
}
