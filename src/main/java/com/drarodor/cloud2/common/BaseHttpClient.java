/*
 * Declares the older reply callback, which HttpRequester fills with success, the body or a
 * message, and the caller's tag.
 */
package com.drarodor.cloud2.common;

public class BaseHttpClient {

	/** A reply that also says whether the request reached the server. */
	public interface ResponseCallback {
		void callback(boolean success, String responseData, int reqCode);
	}
}
