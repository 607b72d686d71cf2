/*
 * Static helpers for checking birthday strings, matching phone and ID numbers with regexes,
 * pulling characters of one kind out of comma-separated text, and removing or replacing special
 * characters. isVaildBirthday tries each date layout in turn: isValild handles the "-", "/" and
 * "." layouts, then inline code handles the 年月日 and eight-digit layouts. All of them check the day
 * against getSpecialMonthDay for the real month length. The static Matcher fields are built once
 * over an empty string and must be reset with input before each use. Callers of those shared
 * matchers share their match state, and only isValidCheck locks on its matcher.
 */
package com.oblefen.ssdk.desen.util;

import com.oblefen.ssdk.constant.DataTypeEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 正则处理类
 */
public class ReflexParseUtil {


    //字符串过滤字符
    public static final String specailCharFilter = "` ~ ! @ # $ % ^ & * ( ) + = | { } \\' \\[ \\] .< > / ? ~ ！ @ # ￥ % …… & *（ ） —— + | { } ‘ ； ： ” “  ’ 。 ， 、 ？ ";

    /**
     * The letters are separated by spaces, like specailCharFilter, so passing this as a
     * StringTokenizer filter also removes spaces.
     */
    public static final String upLetterFiler = "A B C D E F G H I J K L M N O P Q R S T U V W Y X Z ";

    public static final String lowerLetterFiler = "a b c d e f g h i j k l m n o p q r s t u v w y x z ";

    public static final String ALPHANUMBERIC_SPECIALCHAR = "A B C D E F G H I J K L M N O P Q R S T U V W Y X Z a b c d e f g h i j k l m n o p q r s t u v w y x z 0 1 2 3 4 5 6 7 8 9  : @ [ } { ] -- &";

    public static final String numberFiler = "0 1 2 3 4 5 6 7 8 9 ";

    /**
     * 判断出生日期是否有效
     *
     * @param birthday
     * @return
     */
    public static boolean isVaildBirthday(String birthday) {
        // Every path below returns an explicit value, so this starting false is never returned by
        // itself.
        boolean flag = false;

        // Each separator is checked on its own, and only a failure returns early. A field that is
        // not a number makes Integer.parseInt throw NumberFormatException, and that exception
        // leaves this method.
        boolean containSperator = birthday.contains("-");
        if (containSperator) {
            flag = isValild(birthday, "-");
            if (!flag) {
                return flag;
            }
        }
        containSperator = birthday.contains("/");
        if (containSperator) {
            flag = isValild(birthday, "/");
            if (!flag) {
                return flag;
            }
        }
        // A "." string goes to the "." branch of isValild, which splits on an escaped dot.
        containSperator = birthday.contains(".");
        if (containSperator) {
            flag = isValild(birthday, ".");
            if (!flag) {
                return flag;
            }
        }

        // The year/month/day form needs all three characters; a string with only "年" skips this
        // block and is rejected by the later separator check.
        containSperator = birthday.contains("年") && (birthday.contains("月")) && birthday.contains("日");
        // Example "1990年2月30日" gives year 1990, month 2 and day 30, and February 1990 has 28 days,
        // so the result is false. If 月 appears before 年, substring gets a negative range and
        // throws StringIndexOutOfBoundsException.
        if (containSperator) {
            int yearIndext = birthday.indexOf("年");
            String year = birthday.substring(0, yearIndext);
            // The year only has to be at most four characters long. No lower bound is checked
            // here, unlike the eight-digit form.
            if (year.length() > 4) {
                return false;
            }
            int yearValue = Integer.parseInt(year);
            if (yearValue > 10000) {
                return false;
            }
            yearIndext = birthday.indexOf("年");
            int monthIndext = birthday.indexOf("月");
            String month = birthday.substring(yearIndext + 1, monthIndext);
            if (Integer.parseInt(month) > 12 || Integer.parseInt(month) <= 0) {
                return false;
            }
            monthIndext = birthday.indexOf("月");
            int dayIndext = birthday.indexOf("日");
            String day = birthday.substring(monthIndext + 1, dayIndext);
            if (Integer.parseInt(day) > 31 || Integer.parseInt(day) <= 0
                    || Integer.parseInt(day) > ReflexParseUtil.getSpecialMonthDay(yearValue, Integer.parseInt(month))) {
                return false;
            }
            return true;
        }

        // Any string that reached here with "-", "/" or "." has already passed its own checks, and an
        // incomplete "年" form is rejected, so only the plain eight-digit form is validated below.
        containSperator = birthday.contains("/") || birthday.contains("-") || birthday.contains(".") || birthday.contains("年");
        /**
         *  有分隔符的已经处理过了
         */
        if (containSperator) {
            return !birthday.contains("年");
        }

        // Only the compact yyyyMMdd form gets here. For example, "20000229" passes because 2000 is
        // a leap year, while "19000229" fails because that February has 28 days.
        if (birthday.length() != 8) {
            return false;
        }
        int year = Integer.parseInt(birthday.substring(0, 4));
        // A four-digit year can never be above 10000, so in practice this accepts 1001 through
        // 9999.
        if (year > 10000 || year <= 1000) {
            return false;
        }
        int month = Integer.parseInt(birthday.substring(4, 6));
        if (month > 12 || month <= 0) {
            return false;
        }
        int day = Integer.parseInt(birthday.substring(6));
        if (day > 31 || day <= 0) {
            return false;
        }


        if (day > ReflexParseUtil.getSpecialMonthDay(year, month)) {
            return false;
        }
        return true;
    }


    /**
     * For "-" and "/", the middle field is always the month. The outer fields may be day then year
     * ("15/08/1990") or year then day ("1990-08-15"), decided by which one lies in 1000..9999.
     * Fields after the third are ignored.
     */
    private static boolean isValild(String birthday, String symbol) {
        int year = -1;
        int month = -1;
        int day = -1;
        String[] p1 = null;

        switch (symbol) {
            case "-":
            case "/":
                p1 = birthday.split(symbol);
                if (p1.length < 3) {
                    return false;
                }
                month = Integer.parseInt(p1[1]);
                if (month > 12 || month <= 0) {
                    return false;
                }
                day = Integer.parseInt(p1[0]);
                if (day <= 31 && day > 0 && Integer.parseInt(p1[2]) < 10000 && Integer.parseInt(p1[2]) >= 1000) {
                    year = Integer.parseInt(p1[2]);
                } else if (day < 10000 && day >= 1000 && Integer.parseInt(p1[2]) <= 31 && Integer.parseInt(p1[2]) > 0) {
                    year = day;
                    day = Integer.parseInt(p1[2]);
                } else {
                    return false;
                }
                break;

            // This layout accepts only year first. For example, "1990.08.15" passes and
            // "15.08.1990" returns false.
            case ".":
                p1 = birthday.split("\\.");
                if (p1.length < 3) {
                    return false;
                }
                month = Integer.parseInt(p1[1]);
                if (month > 12 || month <= 0) {
                    return false;
                }
                day = Integer.parseInt(p1[0]);
                if (day <= 10000 && day >= 1000) {
                    year = day;
                    if (Integer.parseInt(p1[2]) <= 31 && Integer.parseInt(p1[2]) > 0) {
                        day = Integer.parseInt(p1[2]);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                break;

        }

        // This catches days the month lacks, for example "31/04/1990", because April has 30 days.
        if (day > ReflexParseUtil.getSpecialMonthDay(year, month)) {
            return false;
        }


        return true;
    }

    /**
     * Setting the date to 1 and then rolling back one day wraps to the last day of the same month.
     * roll never changes the month, so the result is the length of the current month, such as 29
     * in a leap-year February.
     */
    public static int getCurMonthDay() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);
        cal.roll(Calendar.DATE, -1);
        int maxDate = cal.get(Calendar.DATE);
        return maxDate;
    }

    //电话正则
    public static final String PhoneRegex = "(?<!\\d)(13[0-9]|14[57]|15[0-35-9]|17[026-8]|18[0-9]|19[0-9])[0-9]{8}(?!\\d)";
    public static final String PhoneRegexNew = "(13[0-9]|14[57]|15[0-35-9]|17[026-8]|18[0-9]|19[0-9])[0-9]{8}(?!\\d)";
    // 证件号码验证
    public static final String idCardRegex = "(?<!\\d)[1-9]\\d{5}(18|19|20)\\d{2}((0\\d)|(1[0-2]))(([012]\\d)|3[0-1])\\d{3}([0-9]|X)(?![\\da-zA-Z])";

    private static final String cnReflexStr = "[0-9A-Za-z]";
    private static final String letterReflexStr = "[^A-Za-z]";
    private static final String numberReflexStr = "[A-Za-z\\u4e00-\\u9fa5\r\n]";
    /**
     * This is a zero-width lookbehind. Splitting with it cuts after each Chinese character, each
     * g-z or G-Z letter, and each of "/.;@-", and keeps that character at the end of the earlier
     * piece. For example, "ab1g2" splits into "ab1g" and "2".
     */
    private static final String numberAToFReflexStr = "(?<=[\\u4e00-\\u9fa5g-zG-Z/.;@-])";
    private static final String cnLetterReflexStr = "[0-9]";
    private static final String cnNumberReflexStr = "[A-Za-z]";
    private static final String alphanumbericReflexStr = "[\\u4e00-\\u9fa5]";
    private static final String cnAlphanumbericReflexStr = "[^0-9A-Za-z\\u4e00-\\u9fa5]";

    private static Pattern cnNumberReflexStrPattern = Pattern.compile(cnNumberReflexStr);//所有字母
    private static Pattern cnReflexPattern = Pattern.compile(cnReflexStr);//数字和字母
    private static Pattern cnLetterReflexStrPattern = Pattern.compile(cnLetterReflexStr);//数字0到9
    private static Pattern letterReflexStrPattern = Pattern.compile(letterReflexStr);//a-z A-Z之外的字符
    private static Pattern numberReflexStrPatter = Pattern.compile(numberReflexStr);//字母、中文和换行
    private static Pattern numberAToFReflexStrPattern = Pattern.compile(numberAToFReflexStr);//中文、g-z、G-Z或/.;@-之后的位置
    private static Pattern alphanumbericReflexStrpattern = Pattern.compile(alphanumbericReflexStr);//中文
    private static Pattern cnAlphanumbericReflexStrPattern = Pattern.compile(cnAlphanumbericReflexStr);//数字、字母和中文之外的字符

    /**
     * This is public and shared, so callers must reset it with their own input, and that replaces
     * the state any other caller left in it.
     */
    public static Matcher numberStrMatcher = Pattern.compile("[^0-9A-Za-z]").matcher("");// 过滤不是数字和字母的正则表达式

    /**
     * Because of the leading and trailing ".*", matches() is true whenever at least one listed
     * character appears anywhere in the string.
     */
    private static final String regEx = ".*[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\\\]+.*";

    private static Matcher specialCharMatcher = Pattern.compile(regEx).matcher("");

    // 匹配中文条件的正则
    private static final String cnReflexStrCheck = "[\\u4e00-\\u9fa5]+?";

    /**
     * With the reluctant "+?", find() succeeds as soon as one Chinese character is present.
     */
    private static Matcher cnReflexMatcher = Pattern.compile(cnReflexStrCheck).matcher("");//中文

    /**
     * There are four alternatives: a bare eleven-digit number, or one prefixed with "0", "086" or
     * "+86". For example, "08613812345678" is found whole, with the "086" included in group().
     */
    public static String testPhone = "((13[0-9]|14[57]|15[0-35-9]|17[026-8]|18[0-9]|19[0-9])[0-9]{8}(?!\\d))|(0(13[0-9]|14[57]|15[0-35-9]|17[026-8]|18[0-9]|19[0-9])[0-9]{8}(?!\\d))|(086(13[0-9]|14[57]|15[0-35-9]|17[026-8]|18[0-9]|19[0-9])[0-9]{8}(?!\\d))|(\\+86(13[0-9]|14[57]|15[0-35-9]|17[026-8]|18[0-9]|19[0-9])[0-9]{8}(?!\\d))";

    //  电话号码正则匹配
    public static Matcher matcherPhone = Pattern.compile(testPhone).matcher("");

    public static Matcher PhoneRegexMatcher = Pattern.compile(PhoneRegex).matcher("");

    //匹配中文条件的正则
    private static final String cnReflexStrSearch = "^[\\u4e00-\\u9fa5]+$";

    /**
     * Anchored at both ends, so every character must be Chinese, and an empty string fails.
     */
    private static Matcher cnReflexStrSearchMather = Pattern.compile(cnReflexStrSearch).matcher("");//全为中文


    //生日正则
    private static final String ymdReflexStr = "(((19[4-9][0-9])|([2-9][0-9][0-9][0-9]))([-|/|年|.]?)\\d{1,2}([-|/|月|.]?)\\d{1,2}([日]?))|\\d{2}([-|/])\\d{2}([-|/])((19[4-9][0-9])|([2-9][0-9][0-9][0-9]))";
    private static final String birthdayReflex = "(^((19[4-9][0-9])|([2-9][0-9][0-9][0-9])))([\\u5e74|-|/|.]?)[01][1-9]([\\u6708|-|/|.]?)[03][1-9]([\\u65e5]?)";
    /**
     * This character class matches everything except ASCII letters, digits and the characters / .
     * : @ + | -.
     */
    public static final String yearMonthDaySplit = "[^A-Za-z0-9/.:@+|-]";

    private static Matcher getCnNumberReflexStrPattern = Pattern.compile(ymdReflexStr).matcher("");//生日的正则

    /**
     * Returns true when str fully matches mt, otherwise false. The lock on mt keeps reset and
     * matches from interleaving with other callers of this method only.
     */
    public static boolean isValidCheck(String str, Matcher mt) {
        // Because matches() covers the whole input, the printed start is always 0 and end is
        // str.length().
        Matcher m = null;
        synchronized (mt) {
            m = mt.reset(str);
            if (m.matches()) {
                System.out.println("m.start():" + m.start());
                System.out.println("m.end():" + m.end());
                System.out.println("m.group():" + m.group());
                return true;
            }
            return false;
        }
    }

    /**
     * This takes no lock, so concurrent callers passing the same Matcher share its reset state.
     */
    public static boolean matcherSpecialChar(String str, Matcher mt) throws PatternSyntaxException {
        return mt.reset(str).matches();
    }


    //   公用的测试方法
    public static void commonReflexTest(String testCasesStr, String regex) {
        //定义正则表达式
        Pattern pattern = Pattern.compile(regex);
        //创建匹配器
        Matcher matcher = pattern.matcher(testCasesStr);
        //开始匹配
        while (matcher.find()) {
            //得到匹配值
            System.out.println(matcher.group());
        }
    }

    //   公用的测试方法
    public static boolean commonMatcherReflex(String testCasesStr, String regex) {
        //定义正则表达式
        Pattern pattern = Pattern.compile(regex);
        //创建匹配器
        Matcher matcher = pattern.matcher(testCasesStr);


        //开始匹配
        return matcher.matches();
    }

    //   公用的测试方法
    public static boolean commonMatcherReflex(String testCasesStr, Matcher mt) {
        //重置匹配器
        Matcher matcher = mt.reset(testCasesStr);
        //开始匹配
        return matcher.find();
    }

    //   公用的测试方法
    public static void testPhoneReflex(String testCasesStr) {
        //重置匹配器
        Matcher matcher = matcherPhone.reset(testCasesStr);
        //开始匹配
        while (matcher.find()) {
            System.out.println(matcher.group());
        }
    }

    /**
     * String.split drops trailing empty entries, so "a,b," gives two results, while "" gives a
     * single empty result. Each entry keeps only the special characters plus the characters of the
     * requested type, in their original order. For example, with NUMBER, "a1中,b!" gives ["1",
     * "!"].
     */
    public static List<String> fetchText(String text, DataTypeEnum dataTypeEnum, boolean isNumberRange) {

        List<String> listDataSet = new ArrayList<String>();
        String splistTextSource[] = text.split(",");
        if (splistTextSource == null && splistTextSource.length == 0) {
            return listDataSet;
        }

        StringBuilder sb = null;
        StringBuilder regexBuilder = new StringBuilder();
        // The hyphen inside the class is escaped, so it is a literal character and not a range.
        regexBuilder.append("([`~!@#$^&*()\\-=|{}':;',\\[\\].<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？]$)");

        // This local matcher hides the static field of the same name. Its class contains neither
        // "%" nor "+", so those characters are never kept.
        Matcher specialCharMatcher = Pattern.compile(regexBuilder.toString()).matcher("");

        for (String entry : splistTextSource) {
            char[] charArr = entry.toCharArray();
            sb = new StringBuilder();
            for (char chr : charArr) {
                // A character matching the special set is appended here.
                specialCharMatcher.reset(Character.toString(chr));
                if (specialCharMatcher.matches()) {
                    sb.append(chr);
                }
                // Converting to hex and parsing it back gives the char's own code value, for
                // example '5' → "35" → 53.
                int i = Integer.valueOf(Integer.toHexString(chr), 16);//字符的编码值
                switch (dataTypeEnum) {
                    case NUMBER:
                        if (i >= 48 && i <= 57) {
                            sb.append(chr);
                        }
                        break;
                    case CHAR:
                        if (i >= 0x4E00 && i <= 0x9FA5) {
                            sb.append(chr);
                        }
                        break;
                    case ENG:
                        if ((i >= 97 && i <= 122) || (i >= 65 && i <= 90)) {
                            sb.append(chr);
                        }
                        break;
                    // For any other enum value, only the special characters added above are kept.
                    default:
                        break;
                }
            }
            listDataSet.add(sb.toString());
        }
        return listDataSet;
    }

    public static boolean isNumericByReflex(String str) {
        // True only when the whole non-empty string consists of ASCII digits; false for "" or "1abc".
        return Pattern.matches("[0-9]+", str);
    }

    public static String filterString(String str) {
        // Each listed character becomes "_" and then the ends are trimmed. Trimming removes
        // whitespace but not the underscores, so "(a) " becomes "_a_".
        String cleanStr = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\\\]")
                .matcher(str).replaceAll("_").trim();
        return cleanStr;
    }


    /**
     * With the text shown, the reluctant {15}? still takes exactly 15 digits. It prints
     * "006030200000246", and the remaining nine digits are too few for a second match. The next
     * line prints false because ".." has no Chinese character.
     */
    public static void main(String[] args) {
        String testText = "yrtytr,.....006030200000246112223333fdgdfgfdgfdytytryyrty......";
        String regexTest = "\\d{15}?";
        commonReflexTest(testText, regexTest);
        System.out.println(commonMatcherReflex("..", cnReflexMatcher));

    }
    /**
     * 分词
     * @param data
     * @param filter
     * @return
     */
    public static String  stringTokenier(String data,String filter){
        long start = System.currentTimeMillis();
        if(filter ==null){
            filter = specailCharFilter;
        }
        StringBuilder sb = new StringBuilder();
        // Every character of filter, including its spaces, is a delimiter. Joining the tokens
        // therefore gives data with all of those characters removed, for example "a b!c" → "abc"
        // with the default filter.
        StringTokenizer token = new StringTokenizer(data,filter);
        token.countTokens();

        while (token.hasMoreTokens()) {
            sb.append(token.nextToken());
        }
        long cost = System.currentTimeMillis() - start;
        System.out.println("StringTokenizer->cost:"+cost+",size:"+sb.toString().length());

        return sb.toString();
    }

    /**
     * The value returned is always str itself.
     */
    public  static String reflexFilterFunc(Pattern reflexPattern,String str){
        System.currentTimeMillis();

        String regexArr[] = reflexPattern.split(str);

        for (String dataSet : regexArr){
            dataSet.length();
        }

        return str;
    }


    /**
     * month is 1-based and Calendar months are 0-based, hence the minus one. The date is set to 1
     * before rolling, so today's day-of-month cannot push an early date into the next month (31 in
     * February would become March). Examples: (2024, 2) → 29 and (1990, 4) → 30.
     */
    public static int getSpecialMonthDay(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, 1);
        cal.roll(Calendar.DATE, -1);
        int maxDate = cal.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 搜索非数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // Character.isDigit also accepts non-ASCII digits, such as the fullwidth '１'. An empty
        // string returns true.
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only '0' through '9' are accepted. An empty string returns true here, but false from
     * isNumericByReflex.
     */
    public static boolean isNumericByASCII(String str) {
        for (int i = str.length(); --i >= 0; ) {
            int chr = str.charAt(i);
            if (chr < 48 || chr > 57) {
                return false;
            }
        }
        return true;
    }

    public static boolean isCharAndEng(String str) {
        // This is true for any non-empty string with no ASCII digit, so Chinese characters,
        // punctuation and spaces all pass.
        String regex = "^[^0-9]+$";
        Matcher matcher = Pattern.compile(regex).matcher(str);
        return matcher.find();
    }

    /**
     * These getters return the shared static instances themselves, so any reset a caller makes is
     * seen by every other user of the same object.
     */
    public static Matcher getNumberStrMatcher() {
        return numberStrMatcher;
    }

    public static Pattern getCnNumberReflexStrPattern() {
        return cnNumberReflexStrPattern;
    }

    public static Pattern getCnReflexPattern() {
        return cnReflexPattern;
    }

    public static Pattern getLetterReflexStrPattern() {
        return letterReflexStrPattern;
    }

    public static Pattern getCnLetterReflexStrPattern() {
        return cnLetterReflexStrPattern;
    }

    public static Pattern getNumberReflexStrPatter() {
        return numberReflexStrPatter;
    }

    public static Pattern getNumberAToFReflexStrPattern() {
        return numberAToFReflexStrPattern;
    }

    public static Matcher getCnReflexMatcher() {
        return cnReflexMatcher;
    }

    public static Pattern getAlphanumbericReflexStrpattern() {
        return alphanumbericReflexStrpattern;
    }

    public static Pattern getCnAlphanumbericReflexStrPattern() {
        return cnAlphanumbericReflexStrPattern;
    }

    public static Matcher getCnReflexStrSearchMather() {
        return cnReflexStrSearchMather;
    }
}
