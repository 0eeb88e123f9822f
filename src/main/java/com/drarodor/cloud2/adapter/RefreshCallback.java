/*
 * Cancel hook for ServiceGridAdapter's loading dialog: cancelling stops the request client shared
 * by all adapter instances, then closes the adapter's dialog.
 */
package com.drarodor.cloud2.adapter;

import com.drarodor.cloud2.common.LoadingDialogHelper;

class RefreshCallback implements LoadingDialogHelper.LoadingCallback {
	final ServiceGridAdapter adapter;

	RefreshCallback(ServiceGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCancel() {
		ServiceGridAdapter.requestClient.cancel();
		adapter.progressHelper.dismiss();
	}
}
