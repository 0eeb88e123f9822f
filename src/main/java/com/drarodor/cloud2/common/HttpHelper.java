/*
 * Names the shared reply callback of RequestCallbacks under HttpHelper; it adds nothing to it.
 */
package com.drarodor.cloud2.common;

public class HttpHelper {

	public interface ResponseCallback extends RequestCallbacks.ResponseCallback {
	}
}
