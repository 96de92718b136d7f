/*
 * Sends requests to the events server on new threads. getSettings merges the server's answer into
 * Settings.Instance, while sendError fires a report and ignores the reply. Both go through post,
 * which adds the app's ids from Settings and picks the base URL by target location unless
 * events_base_url overrides it. It then sends the map as a JSON body. Failures are only logged and
 * never reach the caller.
 */
package com.talrator.common;

import android.app.Activity;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Talks to the events server off the UI thread.
 */
public class StartUp {

	/**
	 * Applied to both connecting and reading, so a silent server holds a worker thread for at most
	 * about ten seconds per phase.
	 */
	private static final int TIMEOUT_MS = 10000;

	/**
	 * Asks the events server for this app's settings and applies its answer to Settings.Instance.
	 */
	public void getSettings(Activity act){
		// A new thread per call keeps network I/O off the UI thread; nothing joins it, so the
		// merge lands at some later time.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					String answer = post(Consts.EVENTS_URL_ACTIVATE, new HashMap<String, String>());
					// The answer must be a JSON object that Gson can read as a string map, or
					// applyJson throws and only a warning is logged.
					Settings.Instance.applyJson(answer);
					Log.i(Consts.LOG_TAG_MY_SERVICES, "Settings received: " + answer);
				}catch(Exception e){
					Log.w(Consts.LOG_TAG_MY_SERVICES, "Could not get settings from the events server: " + e);
				}
			}
		}).start();
	}

	/**
	 * Reports an error to the events server.
	 */
	public void sendError(final Map<String, String> report){
		// post adds the id keys to this same map from the worker thread, so the caller's map is
		// changed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					post(Consts.EVENTS_URL_ERROR, report);
				}catch(Exception e){
					Log.w(Consts.LOG_TAG_MY_SERVICES, "Could not report the error to the events server: " + e);
				}
			}
		}).start();
	}

	/**
	 * Posts the data with the app's ids as JSON and returns the answer.
	 */
	private static String post(String path, Map<String, String> data) throws IOException{
		Settings settings = Settings.Instance;
		// The id values overwrite any same-named entries in the caller's map, so the map must be
		// mutable.
		data.put(Settings.APP_ID, settings.get(Settings.APP_ID, Consts.DEFAULT_APP_ID));
		data.put(Settings.CHANNEL_ID, settings.get(Settings.CHANNEL_ID, Consts.DEFAULT_CHANNEL_ID));
		data.put(Settings.INSTALLATION_ID, settings.get(Settings.INSTALLATION_ID, Consts.DEFAULT_INSTALLATION_ID));
		data.put(Settings.VENDOR_ID, settings.get(Settings.VENDOR_ID, Consts.DEFAULT_VENDOR_ID));
		data.put(Settings.APP_VERSION, settings.get(Settings.APP_VERSION, Consts.DEFAULT_APP_VERSION));

		String location = settings.getTargetLocation();
		// China and Taiwan use their production servers; every other location uses the test
		// server.
		String baseUrl = Consts.TARGET_LOCATION_CHINA.equals(location) ? Consts.EVENTS_BASE_URL_PRODUCTION_CHINA
				: Consts.TARGET_LOCATION_TAIWAN.equals(location) ? Consts.EVENTS_BASE_URL_PRODUCTION_TAIWAN
				: Consts.EVENTS_BASE_URL_TEST;

		// A saved events_base_url replaces the chosen base, which is how the tests reach a local
		// server; path is appended as it is, with no separator added.
		HttpURLConnection connection = (HttpURLConnection) new URL(settings.get(Settings.EVENTS_BASE_URL, baseUrl) + path).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		OutputStream out = connection.getOutputStream();
		// The body is the JSON of the whole map, ids included, encoded as UTF-8.
		out.write(new Gson().toJson(data).getBytes("UTF-8"));
		out.close();
		// Any status other than 200 becomes an IOException, which the callers log.
		if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("The events server answered " + connection.getResponseCode());

		InputStream in = connection.getInputStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads to end of stream in 4 KB chunks and decodes the whole body at once, so multi-byte
		// UTF-8 characters split across chunks stay intact.
		for(int read; (read = in.read(buffer)) != -1; )
			answer.write(buffer, 0, read);
		in.close();
		return answer.toString("UTF-8");
	}
}
