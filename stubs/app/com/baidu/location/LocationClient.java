/*
 * Stand-in for the location SDK's client: the device's position can't be had here, so start()
 * hands each listener, on the main thread, the position that the preference "location" gives as
 * "latitude,longitude". Without that setting the fix is 0,0, as a failed fix reads.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drarodor.cloud2.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	/**
	 * The context is ignored here, whereas the SDK's client uses it to reach the device's location
	 * service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String[] position = AppPreferences.getString("location", "0,0").split(",");
				BDLocation location = new BDLocation(Double.parseDouble(position[0].trim()),
						Double.parseDouble(position[1].trim()));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					if (started) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}
}
