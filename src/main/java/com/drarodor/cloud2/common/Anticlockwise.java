/*
 * TextView that counts whole seconds down. initTime sets the count and shows it; start posts a
 * tick a second later, and each tick lowers the count, redraws it and posts the next tick until
 * the count is no longer above zero. Then the listener runs once. For example, 125 shows "02:05".
 */
package com.drarodor.cloud2.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/** A countdown shown as mm:ss, one tick a second; its listener runs when it reaches zero. */
public class Anticlockwise extends TextView {

	public interface TimeCompleteListener {
		void onTimeComplete();
	}

	private long seconds;
	private TimeCompleteListener listener;

	/**
	 * Runs on the view's own queue, on the main thread, so it may call setText directly.
	 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			seconds--;
			show();
			if (seconds > 0) {
				// Posting again only while time is left ends the chain on the tick that reaches
				// zero.
				postDelayed(this, 1000);
			} else if (listener != null) {
				listener.onTimeComplete();
			}
		}
	};

	public Anticlockwise(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initTime(long seconds) {
		// Drops a pending tick, so a new count is not lowered by an old chain.
		removeCallbacks(tick);
		this.seconds = seconds;
		show();
	}

	public void start() {
		// Removing before posting keeps one chain at a time; calling start twice would otherwise
		// count down twice a second.
		removeCallbacks(tick);
		postDelayed(tick, 1000);
	}

	public void setOnTimeCompleteListener(TimeCompleteListener listener) {
		this.listener = listener;
	}

	private void show() {
		// Locale.US keeps ASCII digits whatever the device locale.
		setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
	}
}
