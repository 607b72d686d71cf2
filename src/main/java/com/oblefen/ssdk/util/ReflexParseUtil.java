/*
 * Collects regular-expression helpers for scanning free text: precompiled patterns and reusable
 * matchers for digits, letters, CJK ideographs, special characters, mobile numbers, ID numbers and
 * dates, plus functions that filter, tokenize and validate strings. Every static Matcher is
 * created on an empty input, and callers reset it with their own text, so each one carries match
 * state between uses. recognize and the Matcher overload of commonMatcherReflex scan with whatever
 * matcher the caller supplies, such as matcherPhone or PhoneRegexMatcher. isVaildBirthday hands
 * separator-delimited dates to isValild, and both bound the day with getSpecialMonthDay.
 */
package com.oblefen.ssdk.util;

import com.oblefen.ssdk.constant.DataTypeEnum;
import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.entity.MatchedText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ReflexParseUtil {
  public static final String ALPHANUMBERIC_SPECIALCHAR =
      "A B C D E F G H I J K L M N O P Q R S T U V W X Y Z a b c d e f g h i j k l m n o p q r s t u v w x y z 0 1 2 3 4 5 6 7 8 9  : @ [ } { ] -- &";

  /**
   * Year bounds: isVaildBirthday accepts years in (1930, 2100], isValild's "-" and "/" cases use
   * [1930, 2100), and its "." case uses [1930, 2100].
   */
  private static final int Birthday_Year_MAX_Limit = 2100;
  /**
   * 生日年份下限
   */
  private static final int Birthday_Year_MIN_Limit = 1930;
  private static final String alphanumbericReflexStr = "[\\u4e00-\\u9fa5]";

  /**
   * Anchored at the start: a year of 1940–1999 or 2000–9999, then month digits from [01][1-9] and
   * day digits from [03][1-9]. Each part may be followed by one optional character from its
   * bracket class.
   */
  private static final String birthdayReflex =
      "(^((19[4-9][0-9])|([2-9][0-9][0-9][0-9])))([\\u5e74|-|/|.]?)[01][1-9]([\\u6708|-|/|.]?)[03][1-9]([\\u65e5]?)";

  private static final String cnAlphanumbericReflexStr = "[^0-9A-Za-z\\u4e00-\\u9fa5]";

  private static final String cnLetterReflexStr = "[0-9]";
  private static final String cnNumberReflexStr = "[A-Za-z]";

  private static final String cnReflexStr = "[0-9A-Za-z]";
  /**
   * With matches(), the reluctant quantifier still has to cover the whole input, so
   * cnReflexMatcher accepts only text made entirely of CJK ideographs, the same strings as
   * cnReflexStrSearch.
   */
  private static final String cnReflexStrCheck = "[\\u4e00-\\u9fa5]+?";
  private static final String cnReflexStrSearch = "^[\\u4e00-\\u9fa5]+$";

  /*this is id card reflex*/
  public static final String idCardRegex =
      "(?<!\\d)[1-9]\\d{5}(18|19|20)\\d{2}((0\\d)|(1[0-2]))(([012]\\d)|3[0-1])\\d{3}([0-9]|X)(?![\\da-zA-Z])";
  private static final String letterReflexStr = "[^A-Za-z]";

  /**
   * If passed as delims to stringTokenier, every listed letter and the space are each a delimiter,
   * so the result drops all of them.
   */
  public static final String lowerLetterFiler =
      "a b c d e f g h i j k l m n o p q r s t u v w x y z ";

  /**
   * Used with matches(), the leading and trailing .* make this true whenever the text contains at
   * least one character from the bracket set anywhere.
   */
  private static final String regEx = ".*[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\\\]+.*";

  /**
   * Zero-width lookbehind: it matches the empty position right after a CJK ideograph, a letter g–z
   * or G–Z, or one of / . ; @ -. Pattern.split with it cuts text after each such character without
   * removing anything; the hex letters a–f do not trigger a cut.
   */
  private static final String numberAToFReflexStr =
      "(?<=[\\u4e00-\\u9fa5g-zG-Z/.;@-])";

  public static final String numberFiler = "0 1 2 3 4 5 6 7 8 9 ";

  private static final String numberReflexStr = "[^0-9]";

  /**
   * 手机号码识别的正则表达式，前后不能紧邻数字
   */
  public static final String PhoneRegex =
      "(?<!\\d)(13[0-9]|14[57]|15[0-35-9]|17[026-8]|18[0-9]|19[0-9])[0-9]{8}(?!\\d)";
  /**
   * 手机号码识别的正则表达式，前面不限制数字
   */
  public static final String PhoneRegexNew =
      "(13[0-9]|14[57]|15[0-35-9]|17[026-8]|18[0-9]|19[0-9])[0-9]{8}(?!\\d)";

  public static final String upLetterFiler =
      "A B C D E F G H I J K L M N O P Q R S T U V W X Y Z ";

  /*identify the year，month and day split*/
  public static final String yearMonthDaySplit = "[^A-Za-z0-9/.:@+|-]";

  /**
   * Two alternatives: a year-first date (year 1940–9999, optional separators, one- or two-digit
   * month and day, optional trailing 日), or a dd-mm-yyyy form with "-" or "/" and two-digit day
   * and month.
   */
  private static final String ymdReflexStr =
      "(((19[4-9][0-9])|([2-9][0-9][0-9][0-9]))([-|/|年|.]?)\\d{1,2}([-|/|月|.]?)\\d{1,2}([日]?))|\\d{2}([-|/])\\d{2}([-|/])((19[4-9][0-9])|([2-9][0-9][0-9][0-9]))";

  /*default delimiters for stringTokenier*/
  public static final String specailCharFilter =
      "` ~ ! @ # $ % ^ & * ( ) + = | { } \\' \\[ \\] .< > / ? ~ ！ @ # ￥ % …… & *（ ） —— + | { } ‘ ； ： ” “  ’ 。 ， 、 ？ ";

  /**
   * 汉字识别
   */
  private static Pattern alphanumbericReflexStrpattern = Pattern.compile(alphanumbericReflexStr);
  /**
   *
   * 数字、字母、汉字以外的字符
   */
  private static Pattern cnAlphanumbericReflexStrPattern =
      Pattern.compile(cnAlphanumbericReflexStr);
  /**
   *
   * 数字匹配
   */
  private static Pattern cnLetterReflexStrPattern = Pattern.compile(cnLetterReflexStr);

  private static Pattern cnNumberReflexStrPattern = Pattern.compile(cnNumberReflexStr);
  /**
   *
   * 数字和字母匹配
   */
  private static Pattern cnReflexPattern = Pattern.compile(cnReflexStr);

  /**
   * Static matchers keep the state of their last reset and find calls, so concurrent callers
   * sharing one would overwrite each other's position.
   */
  private static Matcher cnReflexMatcher = Pattern.compile(cnReflexStrCheck).matcher("");
  /**
   *
   * 非字母字符匹配
   */
  private static Pattern letterReflexStrPattern = Pattern.compile(letterReflexStr);

  private static Matcher matcherRefEX = Pattern.compile(ymdReflexStr).matcher("");

  /**
   * 前面紧邻汉字、g-z字母或分隔符的位置
   */
  private static Pattern numberAToFReflexStrPattern = Pattern.compile(numberAToFReflexStr);
  /**
   *全部为汉字的字符串匹配
   */
  private static Matcher cnReflexStrSearchMather = Pattern.compile(cnReflexStrSearch).matcher("");

  private static Pattern numberReflexStrPatter = Pattern.compile(numberReflexStr);

  /**
   * 包含特殊字符的匹配
   */
  private static Matcher specialCharMatcher = Pattern.compile(regEx).matcher("");
  /**
   *
   * 非数字、非字母字符的匹配
   */
  public static Matcher numberStrMatcher = Pattern.compile("[^0-9A-Za-z]").matcher("");

  /**
   * Four alternatives: a bare 11-digit mobile number, or the same prefixed by 0, 086 or +86. Each
   * must not be followed by a digit.
   */
  public static String testPhone =
      "((13[0-9]|14[57]|15[0-35-9]|17[026-8]|18[0-9]|19[0-9])[0-9]{8}(?!\\d))"
          + "|(0(13[0-9]|14[57]|15[0-35-9]|17[026-8]|18[0-9]|19[0-9])[0-9]{8}(?!\\d))"
          + "|(086(13[0-9]|14[57]|15[0-35-9]|17[026-8]|18[0-9]|19[0-9])[0-9]{8}(?!\\d))"
          + "|(\\+86(13[0-9]|14[57]|15[0-35-9]|17[026-8]|18[0-9]|19[0-9])[0-9]{8}(?!\\d))";

  public static Matcher matcherPhone = Pattern.compile(testPhone).matcher("");
  public static Matcher PhoneRegexMatcher = Pattern.compile(PhoneRegex).matcher("");

  /**
   * Compiles reflexStr on every call and requires the whole text to match, unlike the Matcher
   * overload at the end, which uses find.
   */
  public static boolean commonMatcherReflex(String text, String reflexStr) {
    return Pattern.compile(reflexStr).matcher(text).matches();
  }

  public static void commonReflexTest(String text, String reflexStr) {
    Pattern pattern = Pattern.compile(reflexStr);
    Matcher matcher = pattern.matcher(text);
    while (matcher.find()) {
      matcher.group();
      matcher.start();
      matcher.end();
    }
  }

  public static List<String> fetchText(String value, DataTypeEnum dataType, boolean isRegex) {
    List<String> list = new ArrayList<String>();
    // A piece per comma; trailing empty pieces are dropped by split, while inner ones such as the
    // middle of "a,,b" produce an empty entry.
    String[] targetStrings = value.split(",");
    if (targetStrings == null || targetStrings.length == 0) {
      return list;
    }
    // The $ sits inside the group, so matches() on a one-character string is true exactly when
    // that character is in the set. The set includes - but not % or +.
    Matcher matcher = Pattern.compile("([`~!@#$^&*()\\-=|{}':;',\\[\\].<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？]$)").matcher("");
    for (String str : targetStrings) {
      char[] tmp = str.toCharArray();
      StringBuilder sb = new StringBuilder();
      for (char c : tmp) {
        // A character in the special set is appended here.
        if (matcher.reset(Character.toString(c)).matches()) {
          sb.append(c);
        }
        /*ASCII of numbers between 48 and 57*/
        int code = Integer.valueOf(Integer.toHexString(c), 16);
        // Example with ENG: the piece "ab-1" keeps a and b as letters and - as a special
        // character, and drops 1, giving "ab-". Any dataType outside the three cases keeps only
        // the special characters.
        switch (dataType) {
          case ENG:
            if (code >= 97 && code <= 122 || code >= 65 && code <= 90) {
              sb.append(c);
            }
            break;
          case CHAR:
            /*CN Character [19968-40869]*/
            if (code >= 19968 && code <= 40869) {
              sb.append(c);
            }
            break;
          case NUMBER:
            if (code >= 48 && code <= 57) {
              sb.append(c);
            }
            break;
          default:
            break;
        }
      }
      list.add(sb.toString());
    }
    return list;
  }

  /**
   * Each special character becomes an underscore and outer whitespace is trimmed, so "a(b)c "
   * gives "a_b_c". The hyphen is not in the set.
   */
  public static String filterString(String targetTxt) {
    return Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\\\]")
        .matcher(targetTxt).replaceAll("_").trim();
  }

  public static Pattern getAlphanumbericReflexStrpattern() {
    return alphanumbericReflexStrpattern;
  }

  public static Pattern getCnAlphanumbericReflexStrPattern() {
    return cnAlphanumbericReflexStrPattern;
  }

  public static Pattern getCnLetterReflexStrPattern() {
    return cnLetterReflexStrPattern;
  }

  public static Pattern getCnNumberReflexStrPattern() {
    return cnNumberReflexStrPattern;
  }

  public static Matcher getCnReflexMatcher() {
    return cnReflexMatcher;
  }

  public static Pattern getCnReflexPattern() {
    return cnReflexPattern;
  }

  public static Matcher getCnReflexStrSearchMather() {
    return cnReflexStrSearchMather;
  }

  /**
   * Setting day 1 and rolling back one day wraps to the month's last day without changing the
   * month, so the result is the length of the current month; a leap-year February gives 29.
   */
  public static int getCurMonthDay() {
    Calendar c = Calendar.getInstance();
    c.set(Calendar.DAY_OF_MONTH, 1);
    c.roll(Calendar.DAY_OF_MONTH, -1);
    return c.get(Calendar.DAY_OF_MONTH);
  }

  public static Pattern getLetterReflexStrPattern() {
    return letterReflexStrPattern;
  }

  public static Pattern getNumberAToFReflexStrPattern() {
    return numberAToFReflexStrPattern;
  }

  public static Pattern getNumberReflexStrPatter() {
    return numberReflexStrPatter;
  }

  public static Matcher getNumberStrMatcher() {
    return numberStrMatcher;
  }

  public static int getSpecialMonthDay(int year, int month) {
    Calendar c = Calendar.getInstance();
    c.set(Calendar.YEAR, year);
    // month is 1-based here and Calendar months are 0-based, so 2 selects February.
    c.set(Calendar.MONTH, month - 1);
    c.set(Calendar.DAY_OF_MONTH, 1);
    // The same roll trick as getCurMonthDay; month 2 of a non-leap year gives 28.
    c.roll(Calendar.DAY_OF_MONTH, -1);
    return c.get(Calendar.DAY_OF_MONTH);
  }

  public static String getValidStr(String targetStr, SegmentEnum segmentenum) {
    char[] chars = targetStr.toCharArray();
    int index = 0;
    int count = 0;
    /*start position of the first valid run*/
    int minPos = -1;
    // Example with letters valid, on "##ab#c": the two #s raise index to 2, a sets minPos to 2, a
    // and b make count 2, the next # breaks, and the result is "ab".
    for (char c : chars) {
      if (segmentenum.valid(c)) {
        if (minPos == -1) {
          minPos = index;
        }
        count++;
      } else {
        /*count the invalid characters before the first valid run*/
        index++;
        if (minPos != -1) {
          break;
        }
      }
    }
    // Empty input, or input with no valid character, returns null.
    if (minPos == -1 || count == 0) {
      return null;
    }
    return targetStr.substring(minPos, minPos + count);
  }

  /**
   * find() with ^ and $ works as a full match: true only for non-empty text with no ASCII digit,
   * false for "".
   */
  public static boolean isCharAndEng(String targetTxt) {
    boolean match = false;
    Pattern p = Pattern.compile("^[^0-9]+$");
    match = p.matcher(targetTxt).find();
    return match;
  }

  /**
   * 基于Character.isDigit判断数字
   * @param str
   * @return
   */
  public static boolean isNumeric(String str) {
    // An empty string returns true because the loop never runs. Character.isDigit also accepts
    // non-ASCII Unicode digits.
    for (int i = str.length(); --i >= 0;) {
      if (!Character.isDigit(str.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * 基于ASCII判断数字
   * @param str
   * @return
   */
  public static boolean isNumericByASCII(String str) {
    // Only the chars 48–57 ('0'–'9') pass; an empty string returns true.
    int sz = str.length();
    for (int i = sz; --i >= 0;) {
      char ch = str.charAt(i);
      if (ch < 48 || ch > 57) {
        return false;
      }
    }
    return true;
  }

  /**
   * 基于java 正则表达式判断数字
   * @param str
   * @return
   */
  public static boolean isNumericByReflex(String str) {
    // matches on [0-9]+ is true only when every character is a digit, and false for an empty
    // string.
    return str.matches("[0-9]+");
  }

  /**
   * Accepts three shapes: "1990年5月20日" (all three markers), "19900520" (8 digits), or a date split
   * by "-", "/" or "." and checked by isValild. Every separator present must form a valid date.
   */
  public static boolean isVaildBirthday(String range) {
    boolean dateexist = false;
    // every separator present in the text must give a valid date
    if ((!range.contains("-") || isValild(range, "-"))
        && (!range.contains("/") || isValild(range, "/"))
        && (!range.contains(".") || isValild(range, "."))) {
      if (range.contains("年") && range.contains("月") && range.contains("日")) {
        String year = range.substring(0, range.indexOf("年"));
        if (year.length() == 4) {
          if (Integer.parseInt(year) <= Birthday_Year_MAX_Limit
              && Integer.parseInt(year) > Birthday_Year_MIN_Limit) {
            // Month and day are the digits between the markers; a non-numeric part makes parseInt
            // throw NumberFormatException.
            int mon = Integer.parseInt(range.substring(range.indexOf("年") + 1, range.indexOf("月")));
            int day = Integer.parseInt(range.substring(range.indexOf("月") + 1, range.indexOf("日")));
            if (mon <= 12 && mon > 0 && day > 0) {
              return day <= getSpecialMonthDay(Integer.parseInt(year), mon);
            }
          }
        }
        dateexist = false;
        return dateexist;
      } else if (!range.contains("/") && !range.contains("-") && !range.contains(".")
          && !range.contains("年")) {
        // Compact form: "19900520" gives year 1990, month 05 and day 20, then the day is checked
        // against May's 31 days.
        if (range.length() == 8) {
          int year = Integer.parseInt(range.substring(0, 4));
          if (year <= Birthday_Year_MAX_Limit && year > Birthday_Year_MIN_Limit) {
            int mon = Integer.parseInt(range.substring(4, 6));
            if (mon <= 12 && mon > 0) {
              int day = Integer.parseInt(range.substring(6));
              if (day <= 31 && day > 0) {
                return day <= getSpecialMonthDay(year, mon);
              }
            }
          }
        }
        return false;
      }
      // Reached when a separator form already passed isValild. Text with 年 but missing 月 or 日 ends
      // here as false.
      dateexist = !range.contains("年");
    }
    return dateexist;
  }

  /**
   * Returns true when targetTxt fully matches; matching runs under the matcher's lock because the
   * shared static matchers are not thread safe.
   */
  public static boolean isValidCheck(String targetTxt, Matcher matcher) {
    boolean reallyValid = false;
    synchronized (matcher) {
      if (matcher.reset(targetTxt).matches()) {
        return true;
      }
    }
    return reallyValid;
  }

  /**
   * Validates a date split by yearFlag, using the middle part as the month. The "-" and "/" cases
   * accept day-first or year-first order; "." accepts only year-first. Parts beyond the third are
   * ignored, and a non-numeric part throws NumberFormatException.
   */
  private static boolean isValild(String Aim, String yearFlag) {
    switch (yearFlag) {
      case "-":
      case "/": {
        String[] dates = Aim.split(yearFlag);
        int mon;
        int day;
        if (dates.length < 3) {
          return false;
        }
        mon = Integer.parseInt(dates[1]);
        if (!(mon <= 12 && mon > 0)) {
          return false;
        }
        int year = Integer.parseInt(dates[0]);
        // Day first: "20/05/1990" has 20 within 1–31 and 1990 within range, so the day is 20, the
        // year 1990 and the month May.
        if (year <= 31 && year > 0 && Integer.parseInt(dates[2]) < Birthday_Year_MAX_Limit
            && Integer.parseInt(dates[2]) >= Birthday_Year_MIN_Limit) {
          // day first, year last
          day = Integer.parseInt(dates[0]);
          year = Integer.parseInt(dates[2]);
        } else if (year < Birthday_Year_MIN_Limit || year >= Birthday_Year_MAX_Limit
            || Integer.parseInt(dates[2]) > 31 || Integer.parseInt(dates[2]) <= 0) {
          return false;
        } else {
          // Year first: "1990-05-20" fails the day-first test because 1990 > 31, passes the range
          // checks, and gets day 20.
          day = Integer.parseInt(dates[2]);
        }
        return day <= getSpecialMonthDay(year, mon);
      }
      case ".": {
        // split takes a regex, so the dot is escaped; a bare "." would match every character.
        String[] dates = Aim.split("\\.");
        int mon;
        int day;
        int year;
        if (dates.length < 3) {
          return false;
        }
        mon = Integer.parseInt(dates[1]);
        if (!(mon <= 12 && mon > 0)) {
          return false;
        }
        year = Integer.parseInt(dates[0]);
        if (year > Birthday_Year_MAX_Limit || year < Birthday_Year_MIN_Limit
            || Integer.parseInt(dates[2]) > 31 || Integer.parseInt(dates[2]) <= 0) {
          return false;
        }
        day = Integer.parseInt(dates[2]);
        return day <= getSpecialMonthDay(year, mon);
      }
    }
    return false;
  }

  /**
   * Requires a full match of targetTxt, and, unlike isValidCheck, calls the matcher without
   * locking on it.
   */
  public static boolean matcherSpecialChar(String targetTxt, Matcher matcher)
      throws PatternSyntaxException {
    boolean matchValue = matcher.reset(targetTxt).matches();
    return matchValue;
  }

  /**
   * 收集所有匹配结果及其位置
   */
  public static List<MatchedText> recognize(String targetTxt, Matcher defaultMatcher) {

    // The caller's matcher is reset and left positioned after its last match, so a shared static
    // matcher carries that state to its next user.
    Matcher matcher = defaultMatcher.reset(targetTxt);
    List<MatchedText> matchedTextList = new LinkedList<MatchedText>();
    while (matcher.find()) {
      String idCard = matcher.group();
      int btmPos = matcher.start();
      int topPos = matcher.end();
      MatchedText matchedText = new MatchedText();
      matchedText.setText(idCard);
      matchedText.setStart(btmPos);
      matchedText.setEnd(topPos);
      // Length is set only for non-empty matches; an empty match keeps whatever default
      // MatchedText has.
      if (topPos > btmPos) {
        matchedText.setLength(topPos - btmPos);
      }
      matchedTextList.add(matchedText);
    }
    // When nothing matched, the immutable Collections.emptyList() is returned, so callers cannot
    // add to that result.
    return matchedTextList.isEmpty() ? Collections.<MatchedText>emptyList() : matchedTextList;
  }

  /**
   * Returns sourceStr itself; the pieces from pattern.split are only visited.
   */
  public static String reflexFilterFunc(Pattern pattern, String sourceStr) {
    long curTime = System.currentTimeMillis();
    String[] result = pattern.split(sourceStr);
    for (String st : result) {
      if (st.length() == 0) {
        continue;
      }
    }
    return sourceStr;
  }

  /**
   * 去除分隔符后拼接剩余文本
   */
  public static String stringTokenier(String targetTxt, String delims) {
    long curTime = System.currentTimeMillis();
    // Every character of delims is a separate delimiter, including the spaces in
    // specailCharFilter, so spaces are removed as well.
    if (delims == null) {
      delims = specailCharFilter;
    }
    StringBuilder sb = new StringBuilder();
    StringTokenizer tokenizer = new StringTokenizer(targetTxt, delims);
    tokenizer.countTokens();

    while (tokenizer.hasMoreTokens()) {
      // Tokens are joined with nothing between them: with the default delims, "a,b c！d" gives
      // "a,bcd", since the ASCII comma is not a delimiter.
      sb.append(tokenizer.nextToken());
    }
    return sb.toString();
  }

  /**
   * Walks matcherPhone through every match in resumeStr and returns nothing; the shared matcher is
   * left after the last match.
   */
  public static void testPhoneReflex(String resumeStr) {
    Matcher matcher = matcherPhone.reset(resumeStr);
    while (matcher.find()) {
    }
  }

  /**
   * Uses find, so any matching substring of text is enough, unlike the String overload, which
   * requires the whole text to match.
   */
  public static boolean commonMatcherReflex(String text, Matcher matcher) {
    return matcher.reset(text).find();
  }
}
