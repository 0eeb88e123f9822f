/*
 * Screens call release as they close; it only requests a garbage collection.
 */
package com.drarodor.cloud2.common;

/** Frees what a screen leaves in memory when it closes. */
public class ResourceHelper {

	/** Asks the VM to take back the memory of the closed screen's pictures and pages now. */
	public static void release() {
		System.gc();
	}
}
