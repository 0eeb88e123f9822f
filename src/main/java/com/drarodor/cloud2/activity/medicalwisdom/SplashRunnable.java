/*
 * A Runnable that, when run, calls login on the MainActivity it was made with.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

/** The end of the splash: the app logs in to the platform, which starts the chain. */
class SplashRunnable implements Runnable {

    final MainActivity activity;

    SplashRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.login();
    }
}
