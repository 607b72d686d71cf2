/*
 * Static helpers: a byte-wise XOR transform of a string, and a check for whether a package is
 * installed that treats any lookup exception as not installed.
 */
package com.jalrovik.sim.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;

public final class PackageUtils {
	
	// XORs every byte of the string with 8.
	public static String xorDecode(String data) {
		// Null and empty input both return an empty string.
		if (TextUtils.isEmpty(data)) {
			return "";
		}
		byte[] bytes = data.getBytes();
		int length = bytes.length;
		for (int i = 0; i < length; i++) {
			// For example, 'a' (0x61) becomes 'i' (0x69), and applying the method twice restores
			// ASCII input.
			bytes[i] = (byte) (data.getBytes()[i] ^ 8);
		}
		return new String(bytes);
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		Exception throwable;
		boolean installed = false;
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			throwable = e;
			StringBuilder sb = new StringBuilder();
			sb.append("isExistPackage error msg: ");
			sb.append(throwable.getMessage());
			Logger2.log(sb.toString());
			return installed;
		}
	}
}
