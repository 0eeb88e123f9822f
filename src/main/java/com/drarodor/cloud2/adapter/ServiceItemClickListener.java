/*
 * Click handler for a home service row. It reads the function code, type, url, title and open flag
 * back from the ViewHolder tagged on the clicked view. It calls openService only when the flag is
 * "0" and the code is non-empty; otherwise it shows 暂无数据, or does nothing when the flag is "0" but
 * the code is empty.
 */
package com.drarodor.cloud2.adapter;

import android.view.View;

import com.drarodor.cloud2.common.StringUtils;

class ServiceItemClickListener implements View.OnClickListener {

	final HomeServiceAdapter adapter;
	ServiceItemClickListener(HomeServiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// v must be a row view bound by HomeServiceAdapter.getView, since only those carry a
		// ViewHolder tag.
		HomeServiceAdapter.ViewHolder holder = (HomeServiceAdapter.ViewHolder) v.getTag();
		String funcCode = holder.txt.getText().toString();//功能代码
		String funcType = holder.funcType.getText().toString();//功能类型 1:关联本地，其他:外链
		String url = holder.url.getText().toString();// 外链
		String name = holder.name.getText().toString();// 标题
		String flag = holder.openFlag.getText().toString();// 开启标志 "0"：已开通；
		
		// Example: flag "1" (a locked row) or "" shows 暂无数据, while flag "0" with code
		// "ANDROIDXT007" opens hospitalization info.
		if(StringUtils.isNotEmpty(flag)&&flag.equals("0")){
			if (StringUtils.isNotEmpty(funcCode)) {
				adapter.openService(funcCode, funcType, url, name);
			}
		}else{
			adapter.showMessage("暂无数据");
		}
		
	}

	
}
