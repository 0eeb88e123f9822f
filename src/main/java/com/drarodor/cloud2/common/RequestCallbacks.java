/*
 * Declares the root reply callback that the other callback types extend.
 */
package com.drarodor.cloud2.common;

public class RequestCallbacks {

	/** The root reply: the server's body as it came (null when the request failed) and the tag. */
	public interface ResponseCallback {
		void onResponse(String response, int tag);
	}
}
