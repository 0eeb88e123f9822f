/*
 * Loads a web picture into an ImageView without blocking the main thread. load tags the view with
 * the url and starts a thread that runs fetch. The resulting bitmap is posted to the main looper
 * and set only while the view's tag still holds that url. fetch first looks for a cached file
 * named from the url's hash. If there is none, it reads the whole body into memory, decodes it,
 * and writes the same bytes to the cache only when they decoded. Every call starts its own thread.
 */
package com.drarodor.cloud2.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.drarodor.cloud2.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a picture from the web in an ImageView. The default picture shows at once; the file is
 * kept in the given folder, so it is fetched once.
 */
public class ImageLoader {

	public static void load(final ImageView view, final String url, final String cacheDir,
			int defaultResId) {
		if (defaultResId != 0) {
			view.setImageResource(defaultResId);
		}
		if (StringUtils.isEmpty(url)) {
			return;
		}
		// The tag is set before the thread starts, so a later load or clear on the same view
		// overwrites it and the older result is dropped.
		view.setTag(R.id.image_url, url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url, cacheDir);
				if (bitmap == null) {
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// a recycled row may show another picture by now
						if (url.equals(view.getTag(R.id.image_url))) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	/** Shows no picture, and drops a load that is still running for the view. */
	public static void clear(ImageView view) {
		view.setImageDrawable(null);
		view.setTag(R.id.image_url, null);
	}

	private static Bitmap fetch(String url, String cacheDir) {
		// A null cache folder means no caching: the picture is downloaded every time and never
		// written. The file name is the url's hashCode in hex, so a hash of 255 gives "ff".
		File file = cacheDir == null ? null : new File(cacheDir, Integer.toHexString(url.hashCode()));
		if (file != null && file.isFile()) {
			return BitmapFactory.decodeFile(file.getPath());
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) > 0;) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			byte[] bytes = buffer.toByteArray();
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			// Bytes that don't decode as a picture are not cached, so a bad reply is downloaded
			// again next time.
			if (bitmap != null && file != null) {
				FileOutputStream out = new FileOutputStream(file);
				out.write(bytes);
				out.close();
			}
			return bitmap;
		} catch (Exception e) {
			// Any failure, such as a bad url or a network error, ends as null, and load then
			// leaves the default picture in place.
			LogUtils.warn("image " + url + ": " + e.getMessage());
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
