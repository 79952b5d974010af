package com.gartavia.utils;

import android.util.Log;

import com.gartavia.callback.JuHeWebResult;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JuHeWebAction {
	private static JuHeWebAction instance = new JuHeWebAction();

	public static JuHeWebAction getInstance() {
		return instance;
	}

	/**
	 * POSTs the form-encoded params on a new thread and hands the reply body to result on that
	 * thread. A failed request is only logged.
	 */
	public void doPostAction(final String url, final String params, final JuHeWebResult result) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					try (OutputStream out = conn.getOutputStream()) {
						out.write(params.getBytes("UTF-8"));
					}
					try (InputStream in = conn.getInputStream()) {
						result.result(new String(in.readAllBytes(), "UTF-8"));
					}
				} catch (Exception e) {
					Log.e("JuHeWebAction", "post " + url + " failed", e);
				}
			}
		}.start();
	}
}
