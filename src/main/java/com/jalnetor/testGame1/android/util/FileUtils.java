/*
 * Builds the external storage root path, with a trailing separator, under which download files are
 * placed.
 */
package com.jalnetor.testGame1.android.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {
	/**
	 * The external storage root, ending in a separator; callers append MGData.downloadPath.
	 */
	public static String getWritablePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}
}
