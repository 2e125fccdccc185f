/*
 * Downloads a URL over HTTP and streams the response body into a file under the external storage
 * root. Every failure is reported as -1 instead of an exception.
 */
package com.jalnetor.testGame1.android.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {
	/**
	 * Downloads url into getWritablePath()+dir+fileName, making the folders and replacing an
	 * older file.
	 * @return 0 when the file was written, -1 on any failure
	 */
	public int downFile(String url, String dir, String fileName) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 5 s to connect and 10 s for each read. A timeout ends in the catch and
			// returns -1.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			// Any status other than 200 returns -1 before any file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			// dir is joined directly to the root and to fileName, so dir needs its own trailing
			// separator, for example games/ with a.zip.
			File file = new File(FileUtils.getWritablePath() + dir + fileName);
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			// Runs on every return path, including the early -1.
			if (conn != null) conn.disconnect();
		}
	}
}
