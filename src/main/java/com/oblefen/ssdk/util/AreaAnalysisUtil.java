/*
 * Parses a free-text Chinese address into province, city, county and a remaining detail, and
 * returns them in a JSONObject. The lookup tables are read once, in the static initializer, from
 * four text resources through TextLoader and fastjson. analysis normalizes the text with rep and
 * correctTypos, strips suffixes with areaFormatting, and hands both the stripped and unstripped
 * text to analysisNormal. analysisNormal then matches prefixes level by level: province, then
 * city, then county. Where a level is missing from the text it infers it from the next level down.
 * Display names come from getDetailedName, and the detail is cut from the unstripped text.
 */
package com.oblefen.ssdk.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblefen.ssdk.config.TextLoader;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AreaAnalysisUtil {

	/**
	 * 省市区街道信息文件，
	 * 省列表文件，
	 * 市列表文件，
	 * 区县列表文件
	 */
	private static final String areaJsonObjName = "areaJsonObj.txt",
			provinceName = "provinceNameList.txt",
			provinceCityName = "provinceCityNameMapList.txt",
			cityCountyName = "cityCountyNameMapList.txt";

	/**
	 * 需要格式化的特殊字段列表
	 */
	private static List<String> AreaFormattingList = new LinkedList<String>();
	/**
	 * Nested object keyed by province short name. Each province object holds "name" and one entry
	 * per city short name, and each city object holds "name" and one string per county short name,
	 * as getDetailedName reads them.
	 */
	private static JSONObject areaJsonObj = null;
	/**
	 * Scanned in order by getProvince and fillProvince, so the first matching entry wins.
	 */
	private static List<String> provinceNameList = null;
	/**
	 * Keyed by province short name; each value lists that province's city short names, scanned in
	 * order.
	 */
	private static Map<String, List<String>> provinceCityNameMapList = null;
	private static Map<String, List<String>> cityCountyNameMapList = null;

	/**
	 * 初始化
	 */
	static {
		// The LinkedList field above is declared earlier in the class, and static initializers run
		// in textual order, so the list already exists when it is filled here.
		AreaAnalysisUtil.addAreaFormattingList();
		// The raw List and Map types leave the element types to fastjson. If loading or parsing
		// throws here, class initialization fails and every later use of the class fails with it.
		AreaAnalysisUtil.provinceNameList = JSON.parseObject(TextLoader.loadText(AreaAnalysisUtil.provinceName),
				List.class);
		AreaAnalysisUtil.provinceCityNameMapList = JSON
				.parseObject(TextLoader.loadText(AreaAnalysisUtil.provinceCityName), Map.class);
		AreaAnalysisUtil.cityCountyNameMapList = JSON
				.parseObject(TextLoader.loadText(AreaAnalysisUtil.cityCountyName), Map.class);
		AreaAnalysisUtil.areaJsonObj = JSON.parseObject(TextLoader.loadText(AreaAnalysisUtil.areaJsonObjName));
	}

	/**
	 * 初始需要格式化的特殊字段列表
	 */
	private static void addAreaFormattingList() {
		AreaAnalysisUtil.AreaFormattingList.add("拉祜族佤族布朗族傣族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("彝族哈尼族拉祜族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("哈尼族彝族傣族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("傣族拉祜族佤族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("苗族瑶族傣族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("彝族回族苗族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("克赛尔蒙古自治县");
		AreaAnalysisUtil.AreaFormattingList.add("白族普米族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("独龙族怒族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("土家族苗族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("哈尼族彝族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("布依族苗族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("蒙古族藏族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("土家族苗族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("傣族景颇族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("苏柯尔克孜自治州");
		AreaAnalysisUtil.AreaFormattingList.add("哈尼族彝族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("干塔吉克自治县");
		AreaAnalysisUtil.AreaFormattingList.add("彝族回族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("塔拉蒙古自治州");
		AreaAnalysisUtil.AreaFormattingList.add("坤哈萨克自治县");
		AreaAnalysisUtil.AreaFormattingList.add("查尔锡伯自治县");
		AreaAnalysisUtil.AreaFormattingList.add("藏族羌族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("苗族侗族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("傣族佤族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("彝族苗族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("彝族傣族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("回族彝族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("傣族彝族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("壮族苗族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("拉祜族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("哈尼族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("傈僳族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("维吾尔自治区");
		AreaAnalysisUtil.AreaFormattingList.add("傈僳族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("哈萨克自治县");
		AreaAnalysisUtil.AreaFormattingList.add("哈萨克自治州");
		AreaAnalysisUtil.AreaFormattingList.add("纳西族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("朝鲜族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("黎族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("回族自治区");
		AreaAnalysisUtil.AreaFormattingList.add("壮族自治区");
		AreaAnalysisUtil.AreaFormattingList.add("回族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("彝族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("藏族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("吉克自治县");
		AreaAnalysisUtil.AreaFormattingList.add("蒙古自治县");
		AreaAnalysisUtil.AreaFormattingList.add("蒙古自治州");
		AreaAnalysisUtil.AreaFormattingList.add("锡伯自治县");
		AreaAnalysisUtil.AreaFormattingList.add("水族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("彝族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("佤族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("苗族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("侗族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("侗族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("瑶族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("白族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("傣族自治州");
		AreaAnalysisUtil.AreaFormattingList.add("彝族自治县");
		AreaAnalysisUtil.AreaFormattingList.add("特别行政区");
		AreaAnalysisUtil.AreaFormattingList.add("自治区");
		AreaAnalysisUtil.AreaFormattingList.add("自治州");
		AreaAnalysisUtil.AreaFormattingList.add("自治县");
		AreaAnalysisUtil.AreaFormattingList.add("藏族");
		AreaAnalysisUtil.AreaFormattingList.add("回族");

		AreaAnalysisUtil.AreaFormattingList.add("郊县");
		AreaAnalysisUtil.AreaFormattingList.add("乡市");
		AreaAnalysisUtil.AreaFormattingList.add("乡区");
		AreaAnalysisUtil.AreaFormattingList.add("乡县");
		AreaAnalysisUtil.AreaFormattingList.add("乡镇");
		AreaAnalysisUtil.AreaFormattingList.add("乡族");

		AreaAnalysisUtil.AreaFormattingList.add("地区");
		AreaAnalysisUtil.AreaFormattingList.add("省");
		AreaAnalysisUtil.AreaFormattingList.add("市");
		AreaAnalysisUtil.AreaFormattingList.add("区");
		AreaAnalysisUtil.AreaFormattingList.add("镇");
		AreaAnalysisUtil.AreaFormattingList.add("县");
		AreaAnalysisUtil.AreaFormattingList.add("乡");
		// 全角
		AreaAnalysisUtil.AreaFormattingList.add("\u3000");
		// 半角
		AreaAnalysisUtil.AreaFormattingList.add(" ");
	}

	/**
	 * 江苏地址去掉详细地址开头的“工业园区”
	 * 
	 * @param addressArr
	 */
	private static void adjustment(List<String> addressArr) {
		// Assumes at least four entries; analysisNormal always passes exactly four.
		if (addressArr.get(0).contains("江苏")) {
			if (addressArr.get(3).startsWith("工业园区")) {
				// Inserting at index 3 puts the stripped text where callers read the detail and
				// pushes the earlier text to index 4.
				addressArr.add(3, addressArr.get(3).replaceFirst("工业园区", ""));
			}
		}
	}

	/**
	 * @param addressp
	 *            《地址文本》
	 * @param analysisLevel
	 *            《解析层级【默认4】；
	 *            可选值：1-4；
	 *            值说明：1-省，只解析省地址；
	 *            2-省+市，解析省市地址；
	 *            3-省+市+区、县，解析省市区地址；
	 *            4 - 省+市+区（县）+ 街道全地址
	 * @return
	 */
	public static JSONObject analysis(String addressp, Integer analysisLevel) {
		// rep only changes input that is exactly a bare municipality name; any other text passes
		// through unchanged.
		String address = AreaAnalysisUtil.rep(addressp);
		address = AreaAnalysisUtil.correctTypos(address);
		// The stripped text is used only for matching; the unstripped address is kept so the
		// detail can be cut with its suffixes intact.
		String addressFormat = AreaAnalysisUtil.areaFormatting(address);
		// A null level becomes 4. Any value other than 1, 2 or 3 takes the full path to the
		// detail.
		return AreaAnalysisUtil.analysisNormal(addressFormat, address, analysisLevel == null ? 4 : analysisLevel);
	}

	/**
	 * 省市区解析
	 * 
	 * @param addressFormat
	 *            《格式化文本》
	 * @param addressp
	 *            《原始文本》
	 * @param analysisLevel
	 *            《解析层级》
	 * @return
	 * 
	 */
	private static JSONObject analysisNormal(String addressFormat, String addressp, Integer analysisLevel) {
		// On success at level 4, "code" is the string "0". Failures put integer codes 1, 3 or 4.
		// Levels 1 to 3 return names with no code at all.
		JSONObject rtn = new JSONObject();

		// Result is {full name including consumed suffixes, short name, remaining text}.
		String[] provinces = AreaAnalysisUtil.getProvince(addressFormat);
		if (null == provinces) {
			// 尝试修正
			String provinceName = AreaAnalysisUtil.fillProvince(addressFormat);
			if (provinceName == null) {
				rtn.put("code", 1);
				rtn.put("msg", "省份无法识别");
				return rtn;
			}
			// The text did not start with a province, so the whole stripped text stays as the
			// remainder for the city step.
			provinces = new String[] { provinceName, provinceName, addressFormat };
		}
		if (1 == analysisLevel.intValue()) {
			// With null city and county, only the province display name comes back.
			provinces = AreaAnalysisUtil.getDetailedName(provinces[1], null, null);
			rtn.put("province", provinces[0]);
			return rtn;
		}

		String[] city = null;
		{
			String remainder = provinces[2],
					provinceName = provinces[1];

			// Level 2 selects the province-to-city map.
			city = AreaAnalysisUtil.getCityOrCounty(provinces[1], remainder, 2);

			String[] cc;
			if (null == city) {
				// Fallback for text that skips the city and starts with a county; the result is
				// {city short name, county short name, remainder}.
				cc = AreaAnalysisUtil.fillCityAndCounty(provinces[1], remainder);
				if (cc == null) {
					rtn.put("code", 4);
					rtn.put("msg", "市或区无法识别");
					return rtn;
				}
				// 返回省市
				if (2 == analysisLevel.intValue()) {
					String[] provinceNameCityName = getDetailedName(provinces[1], cc[0], null);
					rtn.put("province", provinceNameCityName[0]);
					rtn.put("city", provinceNameCityName[1]);
					return rtn;
				}

				// 返回省市区
				city = new String[] { provinceName, cc[0], cc[1] };
				if (3 == analysisLevel.intValue()) {
					String[] provinceNameCityName = getDetailedName(provinces[1], city[1], city[2]);
					rtn.put("province", provinceNameCityName[0]);
					rtn.put("city", provinceNameCityName[1]);
					rtn.put("area", provinceNameCityName[2]);
					return rtn;
				}

			} else {
				// 返回省市
				if (2 == analysisLevel.intValue()) {
					String[] provinceNameCityName = getDetailedName(provinces[1], city[1], null);
					rtn.put("province", provinceNameCityName[0]);
					rtn.put("city", provinceNameCityName[1]);
					return rtn;
				}

				// 返回省市区（县）
				cc = getCityOrCounty(city[1], city[2], 3);

				if (null == cc) {
					rtn.put("code", 3);
					rtn.put("msg", "区无法识别");
					return rtn;
				}
				city = new String[] { provinceName, city[1], cc[1] };

				if (3 == analysisLevel.intValue()) {
					String[] provinceNameCityName = getDetailedName(provinces[1], city[1], city[2]);
					rtn.put("province", provinceNameCityName[0]);
					rtn.put("city", provinceNameCityName[1]);
					rtn.put("area", provinceNameCityName[2]);
					return rtn;
				}
			}
		}

		// Short names are swapped for display names here. The short names in provinces and city
		// are still used below to cut the detail.
		String[] addressCode = new String[] { provinces[1], city[1], city[2] };
		addressCode = getDetailedName(addressCode[0], addressCode[1], addressCode[2]);

		// The detail is cut from the unformatted text by skipping past the province, city and
		// county short names in turn. This keeps characters that formatting would have stripped.
		// A name the text does not hold (an inferred province or city) skips nothing, and a name
		// matched without its "州" is skipped in that form.
		addressp = addressp.contains(provinces[1]) ? addressp.substring(addressp.indexOf(provinces[1]) + provinces[1].length()) : addressp;
		// The length check matches getCityOrCounty, which accepts the 州-less form only for names
		// longer than two characters.
		String cityName = addressp.contains(city[1]) || city[1].length() <= 2 ? city[1] : city[1].replace("州", "");
		addressp = addressp.contains(cityName) ? addressp.substring(addressp.indexOf(cityName) + cityName.length()) : addressp;
		String countyName = addressp.contains(city[2]) || city[2].length() <= 2 ? city[2] : city[2].replace("州", "");
		String detail = addressp.contains(countyName) ? addressp.substring(addressp.indexOf(countyName) + countyName.length()) : addressp;
		// Drops up to three rounds of leading suffixes such as "市" or "区" left between the county
		// name and the detail.
		detail = AreaAnalysisUtil.areaFormattingstartsWith(detail);

		List<String> list = new LinkedList<String>();
		list.add(addressCode[0]);
		list.add(addressCode[1]);
		list.add(addressCode[2]);
		list.add(detail);

		AreaAnalysisUtil.adjustment(list);

		rtn.put("province", list.get(0));
		rtn.put("city", list.get(1));
		rtn.put("area", list.get(2));
		rtn.put("detail", list.get(3));
		// The address joins the display names with the detail, after adjustment has run.
		rtn.put("address", addressCode[0] + addressCode[1] + addressCode[2] + list.get(3));
		rtn.put("code", "0");
		return rtn;
	}

	/**
	 * 格式化
	 * 
	 * @param string
	 * @return
	 */
	public static String areaFormatting(String string) {
		// Each entry is removed everywhere in the string, not only at the ends, so single
		// characters are also removed from inside names. Example: "浙江省杭州市西湖区" loses "省", then "市",
		// then "区", giving "浙江杭州西湖".
		for (int i = 0; i < AreaAnalysisUtil.AreaFormattingList.size(); i++) {
			string = string.replace(AreaAnalysisUtil.AreaFormattingList.get(i), "");
		}
		return string;
	}

	/**
	 * 格式化开头字符
	 * 
	 * @param string
	 * @return
	 */
	public static String areaFormattingstartsWith(String string) {
		// Three passes are needed because an entry early in the list may become a prefix only
		// after a later one is removed. Example: for "区市路", the first pass removes "区" and the
		// second removes "市".
		for (int j = 0; j < 3; j++) {
			for (int i = 0; i < AreaAnalysisUtil.AreaFormattingList.size(); i++) {
				if (string.startsWith(AreaAnalysisUtil.AreaFormattingList.get(i))) {
					string = string.replaceFirst(AreaAnalysisUtil.AreaFormattingList.get(i), "");
				}
			}
		}
		return string;
	}

	/**
	 * 修正常见文本
	 */
	private static String correctTypos(String addressp) {
		// Replacements apply in chain order. "（原胶南市）" is removed before "胶南市" is rewritten, so the
		// bracketed note is not turned into another district name. Commas, full stops, slashes,
		// angle brackets and both widths of space are also deleted.
		return addressp.replace("黒", "黑")
				.replace("卅", "州")
				.replace("加积", "嘉积")
				.replace("海昌", "海沧")
				.replace("（原胶南市）", "")
				.replace(",", "")
				.replace(" ", "")
				.replace("\u3000", "")
				.replace("，", "")
				.replace(".", "")
				.replace("。", "")
				.replace("/", "")
				.replace("<", "")
				.replace("《", "")
				.replace(">", "")
				.replace("》", "")
				.replace("胶南市", "黄岛区")
				.replace("浑南区", "浑南新区")
				.replace("东莞市万江区", "东莞市万江街道")
				.replace("东莞市南城区", "东莞市南城街道")
				.replace("东莞市莞城区", "东莞市莞城街道")
				.replace("东莞市东城区", "东莞市东城街道")
				.replace("东莞市东城区", "东莞市东城街道")
				.replace("六盘水市盘县", "六盘水市盘州");
	}

	/**
	 * Requires provinceName to be a key of the city map. Cities are tried in list order and each
	 * city's counties in order, and the first county that prefixes the text wins. Unlike
	 * getCityOrCounty, suffixes consumed after the county are not added to any returned name.
	 */
	private static String[] fillCityAndCounty(String provinceName, String remainder) {
		List<String> cityNames = AreaAnalysisUtil.provinceCityNameMapList.get(provinceName);

		for (int i = 0; i < cityNames.size(); i++) {
			List<String> countys = AreaAnalysisUtil.cityCountyNameMapList.get(cityNames.get(i));

			for (String county : countys) {
				if (remainder.startsWith(county)) {
					// startsWith already holds, so indexOf is 0 and this simply drops the county
					// prefix.
					remainder = remainder.substring(remainder.indexOf(county) + county.length());

					for (String formattingStr : AreaAnalysisUtil.AreaFormattingList) {
						if (remainder.startsWith(formattingStr)) {
							remainder = remainder.substring(formattingStr.length());
						}
					}

					return new String[] { cityNames.get(i), county, remainder };
				}
			}

		}

		return null;
	}

	/**
	 * 补充省
	 * 
	 * @param remainder
	 * @return
	 */
	private static String fillProvince(String remainder) {
		// Tries each province's city list against the start of the text and returns the first
		// province in list order that has a match.
		for (String provinceName : AreaAnalysisUtil.provinceNameList) {
			if (null != AreaAnalysisUtil.getCityOrCounty(provinceName, remainder, 2)) {
				return provinceName;
			}
		}
		return null;
	}

	/**
	 * 获取市或区
	 * 
	 * @param parentName 《父级地区名称》
	 * @param remainder  《省略的地址》
	 * @param city       《取值级别》
	 * @return
	 */
	private static String[] getCityOrCounty(String parentName, String remainder, int city) {
		// A single leading hyphen is dropped before matching.
		if (remainder.startsWith("-")) {
			remainder = remainder.substring(1);
		}

		// The value 2 selects the province-to-city map; any other value selects the city-to-county
		// map keyed by parentName.
		List<String> cityNames = (2 == city) ? AreaAnalysisUtil.provinceCityNameMapList.get(parentName)
				: AreaAnalysisUtil.cityCountyNameMapList.get(parentName);

		for (String cityName : cityNames) {
			// Names are also matched with "州" removed, so text that omits it still matches.
			String cityNameFormatting = cityName.replace("州", "");

			boolean xf = remainder.startsWith(cityName);

			// && binds tighter than ||, so this is an exact match, or a 州-less match when the name
			// is longer than two characters. Example: "AB州" matches text "ABC" through the 州-less
			// form.
			if (xf || remainder.startsWith(cityNameFormatting) && cityName.length() > 2) {
				String fullName = cityName;

				if (remainder.startsWith(cityName)) {
					remainder = remainder.substring(cityName.length());
				} else if (remainder.startsWith(cityNameFormatting) && cityName.length() > 2) {
					// Cuts the name length minus one, which is the length of the 州-less form when
					// the name holds a single 州.
					remainder = remainder.substring(cityName.length() - 1);
				}

				// A single pass in list order. Each suffix found at the front is appended to
				// fullName, so the name reads as it was written in the text.
				for (String formattingStr : AreaAnalysisUtil.AreaFormattingList) {
					if (remainder.startsWith(formattingStr)) {
						fullName += formattingStr;
						remainder = remainder.substring(formattingStr.length());
					}
				}

				// Same layout as getProvince: {full name, short name, remainder}.
				return new String[] { fullName, cityName, remainder };
			}
		}
		return null;
	}

	/**
	 * Walks areaJsonObj down to the deepest non-null level. It returns one, two or three display
	 * names; county display names are read as plain strings under the city object.
	 */
	private static String[] getDetailedName(String provinceType, String cityType, String townType) {
		JSONObject provinceObj = AreaAnalysisUtil.areaJsonObj.getJSONObject(provinceType);
		String provinceName = provinceObj.getString("name");

		if (null == cityType) {
			return new String[] { provinceName };
		}

		JSONObject cityObj = provinceObj.getJSONObject(cityType);
		String cityName = cityObj.getString("name");
		if (null == townType) {
			return new String[] { provinceName, cityName };
		}

		String townName = cityObj.getString(townType);

		return new String[] { provinceName, cityName, townName };
	}

	/**
	 * 获取省
	 * 
	 * @param remainder 《省略的地址》
	 * @return
	 */
	private static String[] getProvince(String remainder) {
		// Returns on the first province in list order that prefixes the text, after consuming any
		// suffixes that follow it.
		for (String provinceName : AreaAnalysisUtil.provinceNameList) {
			if (remainder.startsWith(provinceName)) {
				String fullName = provinceName;
				remainder = remainder.substring(provinceName.length());

				for (String formattingStr : AreaAnalysisUtil.AreaFormattingList) {
					if (remainder.startsWith(formattingStr)) {
						fullName += formattingStr;
						remainder = remainder.substring(formattingStr.length());
					}
				}

				return new String[] { fullName, provinceName, remainder };
			}
		}

		return null;
	}

	/**
	 * 匹配省
	 * 
	 * @param address
	 * @return
	 */
	private static String rep(String address) {
		// A bare municipality name is doubled, so "北京市" becomes "北京北京市". The text left after the
		// province match then still starts with the same name for the city step.
		if ("北京".equals(address) || "北京市".equals(address)) {
			address = "北京" + address;
		} else if ("天津".equals(address) || "天津市".equals(address)) {
			address = "天津" + address;
		} else if ("上海".equals(address) || "上海市".equals(address)) {
			address = "上海" + address;
		} else if ("重庆".equals(address) || "重庆市".equals(address)) {
			address = "重庆" + address;
		}
		return address;
	}

}
