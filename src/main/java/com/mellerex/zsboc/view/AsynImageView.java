/*
 * An ImageView that fetches a picture over HTTP on a new thread and hands the decoded bitmap back
 * to the view's UI thread with post. The url field holds the latest address set; the posted
 * callback compares it with the address its own thread was started with before applying the
 * bitmap. load returns null on any IO failure, and a null bitmap leaves the view empty.
 */
package com.mellerex.zsboc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lordeno.mellerex.androidframework.common.util.log.DebugLog;
import com.mellerex.zsboc.common.LConstant;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载网络图片的ImageView
 */
public class AsynImageView extends ImageView {

	private String url;

	public AsynImageView(Context context) {
		super(context);
	}

	public AsynImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads the picture off the main thread. A row that is reused for another address before the
	 * picture arrives does not take the old one.
	 */
	public void setImageUrl(final String url) {
		this.url = url;
		// Clearing first keeps the previous picture from showing while the new one loads.
		setImageDrawable(null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				post(new Runnable() {
					@Override
					public void run() {
						// bitmap is null when load hit an IO error or the data could not be
						// decoded; both cases leave the view cleared.
						if (bitmap != null && url.equals(AsynImageView.this.url)) {
							setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	private static Bitmap load(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// The same LConstant.TIMEOUT bounds both connecting and each read, so a stalled server
			// ends in an IOException and a null result.
			connection.setConnectTimeout(LConstant.TIMEOUT);
			connection.setReadTimeout(LConstant.TIMEOUT);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				connection.disconnect();
			}
		} catch (IOException e) {
			DebugLog.e("AsynImageView", url + " " + e);
			return null;
		}
	}
}
