/*
 * Names the shared reply callback of RequestCallbacks under HttpClient; it adds nothing to it.
 */
package com.drarodor.cloud2.common;

public class HttpClient {

	public interface ResponseCallback extends RequestCallbacks.ResponseCallback {
	}
}
