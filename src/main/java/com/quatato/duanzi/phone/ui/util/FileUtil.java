/*
 * Creates a directory chain or an empty file at a path, leaving anything already there untouched.
 */
package com.quatato.duanzi.phone.ui.util;

import java.io.File;
import java.io.IOException;

public class FileUtil {
	public static void createFolder(String path) {
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}

	/**
	 * The parent directory must already exist, or createNewFile throws IOException.
	 */
	public static void createFile(String path) throws IOException {
		File file = new File(path);
		if (!file.exists()) {
			file.createNewFile();
		}
	}
}
