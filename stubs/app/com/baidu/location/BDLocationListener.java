/* Stand-in for the location SDK's listener, which can't be had (see LocationClient). */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
