/*
 * Builds account service URLs for the environment reported by AccountUrlManager. The static block
 * picks a base URL once at class load and stores it in hosts. getBaseUrl and getServerHost look up
 * the environment on every call, so they follow later changes that hosts does not. getPath joins
 * the current base URL with a path from apiPaths.
 */
package com.jalrovik.url;

import static com.jalrovik.crypto.XorStrings.xorDecode;

import com.jalrovik.account.id.AgeUtils;
import com.platform.usercenter.ac.env.AccountUrlManager;

public final class AccountUrls {

	public static final String[] hosts;
	// Indexed by path code minus 3000000.
	public static final String[] apiPaths;

	static {
		xorDecode("");
		String baseUrl;
		// Environments 1 and 2 share one base here, environment 5 depends on the region check, and
		// any value outside 0 to 5 takes the default.
		switch (AccountUrlManager.getEnv()) {
			case 0:
				baseUrl = xorDecode("");
				break;
			case 1:
			case 2:
				baseUrl = xorDecode("");
				break;
			case 3:
				baseUrl = xorDecode("");
				break;
			case 4:
				baseUrl = xorDecode("");
				break;
			case 5:
				baseUrl = AgeUtils.isRegionValid()
						? xorDecode("")
						: xorDecode("");
				break;
			default:
				if (AgeUtils.isFallbackEnabled()) {
					xorDecode("");
				}
				baseUrl = xorDecode("");
				break;
		}
		hosts = new String[] {baseUrl.concat("")};
		apiPaths = new String[] {
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				""};
	}

	public static String getPath(int pathTypeCode) {
		// With 11 paths the valid codes run from 3000000 to 3000010. For example, 3000004 selects
		// index 4, while 2999999 or 3000011 returns an empty string.
		if (3000000 <= pathTypeCode && pathTypeCode < apiPaths.length + 3000000) {
			return getBaseUrl() + apiPaths[pathTypeCode - 3000000];
		}
		return "";
	}

	public static String getBaseUrl() {
		xorDecode("");
		int env = AccountUrlManager.getEnv();
		return env == 0 ? xorDecode("") :
				env == 1 ? AgeUtils.isRegionValid() ? xorDecode("") : xorDecode("") :
						env == 2 ? AgeUtils.isRegionValid() ? xorDecode("") : xorDecode("") :
								env == 3 ? AgeUtils.isRegionValid() ? xorDecode("") : xorDecode("") :
										env == 4 ? xorDecode("") :
												env == 5 ? AgeUtils.isRegionValid()
														? xorDecode("") :
														xorDecode("") : xorDecode("");
	}

	public static String getServerHost() {
		int env = AccountUrlManager.getEnv();
		return env == 0 ? xorDecode("") :
				env == 1 ? xorDecode("") :
						env == 2 ? xorDecode("") :
								env == 4 ? xorDecode("") :
										env == 5 ? xorDecode("") : xorDecode("");
	}
}
