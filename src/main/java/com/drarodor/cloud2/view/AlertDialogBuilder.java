package com.drarodor.cloud2.view;

import android.content.Context;

/** The message dialog under another name. */
public class AlertDialogBuilder extends AlertDialogBuilder2 {

	public AlertDialogBuilder(Context context) {
		super(context);
	}
}
