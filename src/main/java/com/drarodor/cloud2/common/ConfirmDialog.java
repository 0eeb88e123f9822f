/*
 * Builds and shows a two-button AlertDialog. Each button's DialogInterface click is wrapped so it
 * dismisses the dialog and then calls the caller's View listener with that button's view.
 */
package com.drarodor.cloud2.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** A question with two answers; each button closes the dialog, then runs its listener. */
public class ConfirmDialog {

	public static AlertDialog show(Context context, String title, String message, String leftText,
			String rightText, final View.OnClickListener leftListener,
			final View.OnClickListener rightListener) {
		// The left text goes on the negative button and the right text on the positive one.
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton(leftText, clickOf(leftListener))
				.setPositiveButton(rightText, clickOf(rightListener)).create();
		dialog.show();
		return dialog;
	}

	/**
	 * Adapts a View listener to a dialog button click.
	 */
	private static DialogInterface.OnClickListener clickOf(final View.OnClickListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The button is fetched before dismissing, so the listener receives the view that
				// was tapped.
				View button = ((AlertDialog) dialog).getButton(which);
				dialog.dismiss();
				// A null listener just closes the dialog.
				if (listener != null) {
					listener.onClick(button);
				}
			}
		};
	}
}
