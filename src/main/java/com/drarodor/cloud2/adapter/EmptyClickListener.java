/*
 * Click listener whose onClick does nothing; showMessage uses it for its dialog's confirm button.
 */
package com.drarodor.cloud2.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final HomeServiceAdapter adapter;

	EmptyClickListener(HomeServiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
