/*
 * Holds three fixed-size lists of five-digit code strings, grouped by operator name; Arrays.asList
 * rejects adding or removing elements.
 */
package com.jalrovik.sim.util;

import java.util.Arrays;
import java.util.List;

public final class CarrierMccLists {
	public static final List<String> telecomOperators = Arrays.asList(new String[]{"46003", "46005", "46011"});
	public static final List<String> mobileOperators = Arrays.asList(new String[]{"46000", "46002", "46004", "46007", "46008"});
	public static final List<String> unicomOperators = Arrays.asList(new String[]{"46001", "46006", "46009"});
}
