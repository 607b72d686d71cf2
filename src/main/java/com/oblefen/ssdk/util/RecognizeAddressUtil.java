/*
 * Splits one free-form address into administrative parts with a single regular expression of six
 * named groups, tried left to right, each optional but the last. Whatever no earlier group claims
 * falls into the trailing locate group.
 */
package com.oblefen.ssdk.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecognizeAddressUtil {
  public RecognizeAddressUtil() {
    super();
  }

  public static Map<String, String> addressResolution(String address) {
    // Null or empty input gives null rather than an empty map, so callers must check for both.
    if (address == null || "".equals(address)) {
      return null;
    }
    Map<String, String> addMap = new HashMap<String, String>();
    String regex = "(?<province>[^省]+自治区|.*?省|.*?行政区)?" + "(?<city>[^市]+自治州|.*?地区|.*?行政单位|.*?盟|市辖区|.*?自治区|.*?市)?"
        + "(?<county>[^县]+县|.*?市|.{2,5}?区|.*?旗|.*?海域|.*?岛)?" + "(?<town>[^镇]+镇|.*?乡|.*?岛|.{2,8}?号|.*?街道)?"
        + "(?<village>[^村]+村|.*?路|.*?街|.*?里|.*?街道|.*?屯|.*?组|.*?路|.*?大厦|.*?小区|.*?别墅|.*?花园|.*?栋)?" + "(?<locate>.*)";
    Matcher matcher = Pattern.compile(regex).matcher(address);
    // Every group before locate is optional and locate is .*, so find succeeds at index 0 on any
    // non-empty input. All six keys are then stored, and a group that took no part maps to null.
    if (matcher.find()) {
      addMap.put("province", matcher.group("province"));
      addMap.put("city", matcher.group("city"));
      addMap.put("county", matcher.group("county"));
      addMap.put("town", matcher.group("town"));
      addMap.put("village", matcher.group("village"));
      addMap.put("locate", matcher.group("locate"));
    }
    return addMap;
  }
}
