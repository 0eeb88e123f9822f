/*
 * Adds only a callback type that extends LoadingDialogHelper's own.
 */
package com.drarodor.cloud2.common;

/** The loading dialog under another name. */
public class ProgressHelper extends LoadingDialogHelper {

	public interface LoadingCallback extends LoadingDialogHelper.LoadingCallback {
	}
}
