/*
 * Parses a registration config from JSON with Gson and answers two per-region questions from it:
 * the legal age set for a region, and whether that region needs instruction tips.
 */
package com.platform.usercenter.data;

import com.jalrovik.log.Logger2;
import com.jalrovik.util.CollectionUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class RegisterConfigBean {
	private static final Object TAG = "RegisterConfigBean";

	private List<String> instructionsCountryList;
	private HashMap<String, Integer> minorRestrictionMap;

	/**
	 * Any exception thrown during parsing is logged and turned into a null return, so callers must
	 * check the result for null.
	 */
	public static RegisterConfigBean fromGson(String configBean) {
		try {
			Gson gson = new Gson();
			return gson.fromJson(configBean, RegisterConfigBean.class);
		} catch (Exception e) {
			Logger2.e(TAG + "", "catch=" + e.getMessage());
			return null;
		}
	}

	/**
	 * Returns -1 when the map is absent or has no entry for the region. For example, with the map
	 * {"X": 18}, getLegalAge("X") returns 18 and getLegalAge("Y") returns -1.
	 */
	public int getLegalAge(String region) {
		if (minorRestrictionMap != null && minorRestrictionMap.get(region) != null) {
			return minorRestrictionMap.get(region);
		}
		return -1;
	}

	public boolean needInstructionsTips(String region) {
		// A null or empty list returns false before contains is ever called. Otherwise the region
		// must match a list entry exactly.
		return !CollectionUtils.isEmpty(instructionsCountryList) && instructionsCountryList.contains(region);
	}

}
