/*
 * A grid cell click listener whose click does nothing.
 */
package com.drarodor.cloud2.adapter;

import android.view.View;

/**
 * 
 * 说明：空点击事件监听
 */
class ServiceGridEmptyClickListener implements View.OnClickListener {
	final ServiceGridAdapter adapter;

	ServiceGridEmptyClickListener(ServiceGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
	}
}
