/*
 * Stand-in for the maker's upgrade and authorisation module, which can't be had here: it offers
 * no new version, and hands the app's callbacks, at once, the area (sysCode) and the account
 * (authPsw) that it was started with, as the module confirms them, so that the start goes on.
 */
package com.drarodor.upgrade;

import android.content.Context;

public class UpgradeManager {

    public interface AreaListener {
        void onArea(String sysCode);
    }

    public interface AuthListener {
        void onAuth(String authPsw);
    }

    private String authPsw;
    private String sysCode;

    public void init(Context context, String authPsw, String apkName, String sysCode,
            String downloadDir, String channelCode, boolean forceUpdate, boolean silent) {
        this.authPsw = authPsw;
        this.sysCode = sysCode;
    }

    public void setAreaCallback(AreaListener listener) {
        listener.onArea(sysCode);
    }

    public void setAuthCallback(AuthListener listener) {
        listener.onAuth(authPsw);
    }
}
