/*
 * Owns at most one progress dialog per helper. show with a context closes the previous dialog
 * before building a new one, show without arguments brings the last dialog back, and dismiss hides
 * it. Pressing back cancels the dialog and forwards to the callback; touches outside never cancel
 * it.
 */
package com.drarodor.cloud2.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The loading dialog shown while a request runs. When the user cancels it, the callback's onCancel
 * runs, which is where each screen cancels its request.
 */
public class LoadingDialogHelper {

	public interface LoadingCallback {
		void onCancel();
	}

	public interface Callback extends LoadingCallback {
	}

	public interface RefreshCallback extends LoadingCallback {
	}

	private ProgressDialog dialog;

	public void show(Context context, String message, final LoadingCallback callback) {
		// The old dialog is closed first, so a second show never leaves the first dialog on screen
		// with nothing left to dismiss it.
		dismiss();
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				// A null callback is allowed; cancelling then only closes the dialog.
				if (callback != null) {
					callback.onCancel();
				}
			}
		});
		dialog.show();
	}

	/** Shows the last dialog again, if there is one. */
	public void show() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the window is already gone with its activity
			}
		}
	}
}
