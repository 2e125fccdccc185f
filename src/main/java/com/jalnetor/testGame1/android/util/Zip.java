/*
 * Unpacks a zip archive entry by entry into a folder, reusing one buffer for all files. Each
 * entry's path is checked before anything is written for it.
 */
package com.jalnetor.testGame1.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Zip {
	/**
	 * Unpacks every entry of zipFile into outDir, keeping the entries' folders; an entry whose path
	 * leads out of outDir stops the unpacking with an exception.
	 */
	public static void UnZipFolder(String zipFile, String outDir) throws Exception {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		try {
			byte[] buffer = new byte[8192];
			// The trailing separator stops a sibling folder such as outDir2 from passing the
			// prefix test.
			String root = new File(outDir).getCanonicalPath() + File.separator;
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(outDir, entry.getName());
				// Canonical paths resolve .. and links, so an entry like ../x resolves outside
				// root and throws. Files written before that entry stay on disk.
				if (!file.getCanonicalPath().startsWith(root)) {
					throw new Exception("zip entry outside " + outDir + ": " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// An archive may list a file without listing its folders, so the parent folders
				// are made here as well.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					int n;
					// in.read returns -1 at the end of the current entry, not at the end of the
					// archive.
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			in.close();
		}
	}
}
