/*
 * Wraps AlertDialog.Builder so calls can chain: each setter configures the builder and returns
 * this. show creates and shows the dialog and keeps it, and dismiss closes that kept dialog.
 * Settings made after show apply only to a later show, which creates a new dialog and replaces the
 * kept one.
 */
package com.drarodor.cloud2.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** A chained message dialog with up to two buttons. */
public class AlertDialogBuilder {
	private final AlertDialog.Builder builder;
	private AlertDialog dialog;

	public AlertDialogBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public AlertDialogBuilder builder() {
		// Returns the same object, so a chain may begin with builder().
		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public AlertDialogBuilder setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	/** The button closes the dialog, then hands its own view to the listener. */
	public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// The button is fetched before dismiss, so the listener receives the view that was
				// actually clicked.
				View button = ((AlertDialog) d).getButton(which);
				d.dismiss();
				if (listener != null) {
					listener.onClick(button);
				}
			}
		});
		return this;
	}

	/**
	 * These overloads hand the listener straight to the platform, and AlertDialog closes itself
	 * after the click.
	 */
	public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(text, listener);
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(text, listener);
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
		return this;
	}

	public AlertDialogBuilder show() {
		dialog = builder.create();
		dialog.show();
		return this;
	}

	public void dismiss() {
		// Before show, or once the dialog has closed, this does nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
