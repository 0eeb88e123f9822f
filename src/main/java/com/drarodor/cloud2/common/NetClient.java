/*
 * Gives RequestCallbacks' reply callback a second name; it adds no method.
 */
package com.drarodor.cloud2.common;

public class NetClient {

	public interface ResponseCallback extends RequestCallbacks.ResponseCallback {
	}
}
