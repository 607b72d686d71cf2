/*
 * Static checks that decide whether matched text, a number or a column qualifies during
 * recognition: weighted-sum checksum validators for card, device and identity numbers, constraint
 * checks of matched text against a configured map, filters against configured value, name and
 * description sets, a regex reducer, and a character-class profiler that fills a caller's
 * SegmentEnum list. The class has no fields, so every method works only on its arguments. The two
 * private helpers are called only from parseFieldNameOrFieldDesc, which combines their results per
 * configured relation.
 */
package com.oblefen.ssdk.util;

import com.oblefen.ssdk.constant.DataRangeEnum;
import com.oblefen.ssdk.constant.DataReconizedWay;
import com.oblefen.ssdk.constant.LabelDataTypeEnum;
import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.entity.ColumnData;
import com.oblefen.ssdk.entity.DataAssocitedRelation;
import com.oblefen.ssdk.entity.DataConstraintsRelation;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecognizeUtil {
	
	/**
	 * Luhn check over the whole string read right to left: the rightmost digit and every second
	 * one to its left are added as they are, and each digit between them is doubled, with 9 taken
	 * off when the double reaches 10. Example "79927398713": 3+2+7+7+9+6+7+4+9+9+7 = 70, and 70 %
	 * 10 == 0, so true. Any non-digit character throws NumberFormatException.
	 */
	public static boolean BankCardLuhnCheck(String cardNo) {
		
		if (StringUtils.isEmpty(cardNo)) {
			return false;
		}
		
		char[] cardChar = cardNo.toCharArray();
		int luhmSum = 0;
		
		for (int i = cardChar.length -1; i >= 0; i -= 2) {
			luhmSum +=  Integer.parseInt(String.valueOf(cardChar[i]));
			// With an odd length the leftmost digit is reached at i == 0 and has no partner to its
			// left to double.
			if (i != 0 ) {
				int doubleNo = Integer.parseInt(String.valueOf(cardChar[i-1])) * 2;
				if (doubleNo >= 10) {
					// 1 + (d - 10) is the digit sum of the double, so 16 becomes 7.
					doubleNo = 1 + (doubleNo - 10);
				} 
				luhmSum += doubleNo;     
			}		
		}
		
		return  luhmSum % 10 == 0;
	}
	
	/**
	 * Only 9 characters are accepted. The first character is never read, the next seven must be
	 * digits or Integer.valueOf throws NumberFormatException, and the last must be the letter
	 * chosen by intSum.
	 */
	public static boolean IDCardValidateSingapore(String idNo) {
		
		if (idNo == null || idNo.length() != 9) {
			return false;
		} 
		
		// split("") gives one string per character, so idArray[0..6] are the seven digits and
		// idArray[7] is the final letter.
		String[] idArray = idNo.substring(1).split("");
		
		// Weights are 2,7,6,5,4,3,2; the check value is 11 minus the weighted sum mod 11. Example:
		// digits 1234567 give 2+14+18+20+20+18+14 = 106, 106 % 11 = 7, and 11 - 7 = 4 expects "D".
		int intSum = 11 - (  2*(Integer.valueOf(idArray[0])) 
					  + 7*(Integer.valueOf(idArray[1])) 
				      + 6*(Integer.valueOf(idArray[2]))
				      + 5*(Integer.valueOf(idArray[3]))
				      + 4*(Integer.valueOf(idArray[4]))
				      + 3*(Integer.valueOf(idArray[5]))
				      + 2*(Integer.valueOf(idArray[6]))
				    )% 11;
		
		// The remainder is 0..10, so intSum lies in 1..11 and each value allows exactly one
		// uppercase letter; a lowercase letter never matches.
		return 
		(  intSum == 1  &&  idArray[7].equals("A")) 
		|| (intSum == 2 &&  idArray[7].equals("B")) 
		|| (intSum == 3 &&  idArray[7].equals("C")) 
		|| (intSum == 4 &&  idArray[7].equals("D")) 
		|| (intSum == 5 &&  idArray[7].equals("E")) 
		|| (intSum == 6 &&  idArray[7].equals("F")) 
		|| (intSum == 7 &&  idArray[7].equals("G")) 
		|| (intSum == 8 &&  idArray[7].equals("H")) 
		|| (intSum == 9 &&  idArray[7].equals("I")) 
		|| (intSum == 10 && idArray[7].equals("Z")) 
		|| (intSum == 11 && idArray[7].equals("J")); 
		
	}
	
	/**
	 * Each character's value (char - '0') is multiplied by the weight at its position, and the
	 * total must leave remainder 1 mod 11. Only the last character may be 'X' or 'x', counted as
	 * 10; a letter elsewhere just yields a value from the subtraction and no error. More than 18
	 * characters throws ArrayIndexOutOfBoundsException, and fewer use only the leading weights.
	 * Example: seventeen '0' then '1' give a sum of 1*1 = 1, so true.
	 */
	public static boolean IDCheck(String idCard) {
		
        int length = idCard.length();
        int modulusCheck = 11;

        int[] numberIndex = new int[length];
        int[] modulusArray = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};

        int sum = 0;
        char char_cur;
        for (int i = 0; i < length; i++) {
        	char_cur = idCard.charAt(i);
        	
            if (i == length - 1) {
                if (char_cur == 'X' || char_cur == 'x') {
                    numberIndex[i] = 10;
                } else {
                    numberIndex[i] = char_cur - '0';
                }
            } else {
            	numberIndex[i] = char_cur - '0';
            }
            sum += numberIndex[i] * modulusArray[i];
        }
        return sum % modulusCheck == 1;
    }
	
	
	/**
	 * Luhn check where the last character is the check digit and odd picks the doubled positions:
	 * true doubles indices 1,3,5,..., false doubles 0,2,4,..., and the rest are added as they are.
	 * Example "79927398713" with odd true: doubled 9,2,3,8,1 give 9+4+6+7+2 = 28, the others give
	 * 7+9+7+9+7 = 39, the total is 67, 67 % 10 = 7 and 10 - 7 = 3, which matches the final '3'.
	 */
	public static boolean LUHNCheck(String num, boolean odd){  
        boolean flag = false;  
        int x = odd ? 1 : 0;
        int y = odd ? 0 : 1;
        
        // 从起始位开始隔位乘以2, 累加各位数字
        int sum = 0;  
        // An empty num skips both loops and then throws StringIndexOutOfBoundsException at
        // charAt(-1).
        int length = num.length();
        
        int temp;  
        for (int i = x; i < length - 1; i += 2) {
        	temp= 2 * (num.charAt(i) - '0');
            // temp/10 + temp%10 is the digit sum of the double, so 18 counts as 1 + 8 = 9.
            sum += (temp/10) + temp%10; 
        }  
          
        // 其余位求和
        for (int i = y; i < length - 1; i += 2) {
        	sum += num.charAt(i) - '0';
        }  
          
        // 计算校验值
        sum = sum % 10;  
        // A remainder of 0 needs check digit 0, not 10.
        sum = sum == 0 ? 0 : 10 - sum ;
          
        // 对比校验位
        if (sum == (num.charAt(length - 1) - '0')) {  
            flag = true;  
        }  
        return flag;  
    }
	
	/**
	 * Decides whether the matched text stands apart within value. The same length returns true
	 * without comparing contents. Text that is not found returns false, as does a digit just
	 * before it (whitespace between them is ignored) or a filtered remainder after it that holds
	 * ':' or two or more characters. Only the first occurrence is inspected.
	 */
	public static boolean birthdayValidCheck(MatchedText mt, String value){
		if(value.length() == mt.getText().length()){
			return true;
		}
		int indexOf = value.indexOf(mt.getText());
		
		if(indexOf == -1){
			return false;
		}
		
		String pre = null;
		// pre stays null when the match starts at index 0, so nothing before it is checked.
		if(indexOf >= 1){
			pre = value.substring(0, indexOf);
		}
		String next = value.substring(indexOf + mt.getText().length());
		if(pre != null && pre.length() >0){
			char[] charArray = pre.trim().toCharArray();
			if(charArray.length >=1 && SegmentEnum.NUMBER.valid(charArray[charArray.length - 1])){
				return false;
			}
		}
		
		if(next != null && next.length() > 0){
			String filterSegment = ReflexParseUtil.getValidStr(next, SegmentEnum.NUMBER);
			
			if(filterSegment != null && filterSegment.length() >= 1 
					&& (filterSegment.contains(":") || filterSegment.length() >=2)){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns true only when every counted constraint in the map passes, where counted means a
	 * value that is neither null nor a list. The dataType argument picks the branch, and the
	 * relation's own type is only checked for null. Missing or empty inputs and an unknown type
	 * code all return true.
	 */
	public static boolean checkDataType(MatchedText mc, int dataType, DataConstraintsRelation dataConstraintRelation) {
		
		LabelDataTypeEnum dataTypeEn = LabelDataTypeEnum.getEnum(dataType);
		if(dataTypeEn == null){
			return true;
		}
		if(dataConstraintRelation == null || dataConstraintRelation.getDataConstrationsMap() == null
				|| dataConstraintRelation.getDataType() == null){
			return true;
		}
		
		Map<String, Object> keyValueMap = dataConstraintRelation.getDataConstrationsMap();
		if(keyValueMap == null || keyValueMap.size() == 0){
			return true;
		}
		Iterator<Map.Entry<String, Object>> iterator = keyValueMap.entrySet().iterator();
		int booableTimes = 0;
		// passed constraints since the last failed one; a failure resets it
		int passTimes = 0;
		if(dataTypeEn == LabelDataTypeEnum.Date_Type){
			while(iterator.hasNext()){
				Map.Entry<String, Object> dataValueConstraints = iterator.next();
				
				if(dataValueConstraints.getValue() == null){
					continue;
				}
				if(dataValueConstraints.getValue() instanceof List){
					List valueList = (List<?>) dataValueConstraints.getValue();
					// An empty list as the sole entry accepts the text. Next to other entries any
					// list is skipped and not counted.
					if(valueList != null && valueList.size() == 0 && keyValueMap.size() == 1){
						return true;
					}
					continue;
				}
				
				booableTimes ++;
				
				if((dataValueConstraints.getValue() instanceof Integer) || (dataValueConstraints.getValue() instanceof Long)){
					int checkValue = ((Number) dataValueConstraints.getValue()).intValue();
					
					// Only the first four characters are compared, parsed as a number:
					// "2019-05-01" gives 2019, which passes GREAT_THAN 2000. Shorter text throws
					// StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
					long dateMax = Long.parseLong(mc.getText().substring(0, 4));
					DataRangeEnum dateRange = DataRangeEnum.getEnum(dataValueConstraints.getKey());
					switch (dateRange) {
					case LESS_THAN:
						if ( dateMax >= checkValue) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
					case GREAT_THAN:
						if ( dateMax <= checkValue) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
					case EAUAL:
						if ( dateMax != checkValue) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
					case LESS_THAN_AND_EQAUL:
						if ( dateMax > checkValue) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
					case GREAT_THAN_AND_EQAUL:
						if ( dateMax < checkValue) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
					default:
						break;
					}
				}
			}
			
		}else{
			
			while(iterator.hasNext()){
				Map.Entry<String, Object> dataValueConstraints = iterator.next();
				
				if(dataValueConstraints.getValue() == null){
					continue;
				}
				long compareLong = 0;
				
				// A String bound must be numeric, or Long.parseLong throws NumberFormatException.
				if(dataValueConstraints.getValue() instanceof String){
					String range = (String) dataValueConstraints.getValue();
					compareLong = Long.parseLong(range);
				}else if(dataValueConstraints.getValue() instanceof Integer){
					Integer checkValue = (Integer)dataValueConstraints.getValue();
					compareLong = Long.valueOf(checkValue.longValue());
				}else if(dataValueConstraints.getValue() instanceof Long){
					compareLong = (Long) dataValueConstraints.getValue();
				}else{
					if(dataValueConstraints.getValue() instanceof List){
						List valueList = (List<?>) dataValueConstraints.getValue();
						if(valueList != null && valueList.size() == 0 && keyValueMap.size() == 1){
							return true;
						}
					}
					continue;
				}
				
				booableTimes ++;
				final DataRangeEnum dataRangeEnum = DataRangeEnum.getEnum(dataValueConstraints.getKey());
				
				if(dataTypeEn == LabelDataTypeEnum.String_Type){
					
					switch (dataRangeEnum) {
					case LESS_THAN:
						// Length constraints compare mc.getLength(), not the text itself.
						if ( mc.getLength() >= compareLong) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
					case EAUAL:
						if ( mc.getLength() != compareLong) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
					case GREAT_THAN:
						if ( mc.getLength() <= compareLong) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
					case GREAT_THAN_AND_EQAUL:
						if ( mc.getLength() < compareLong) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
					case LESS_THAN_AND_EQAUL:
						if  (mc.getLength() > compareLong) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
					default:
						break;
					}
					
				} else if(dataTypeEn == LabelDataTypeEnum.IntegerFloat_Type_Type){
					
					// Only the integer part before '.' is compared. Text without '.' is
					// compared as a whole.
					long fieldLong = 0;
					//field data
					if(mc.getText().contains(".")){
						String[] intFloatSplit = mc.getText().split("\\.");
						
						// Text with '.' must split into exactly two parts or the method returns
						// false at once: "1.2.3" gives three parts, and "130." gives one because
						// split drops trailing empty strings.
						if(intFloatSplit == null || intFloatSplit.length != 2){
							return false;
						}
						fieldLong = Long.parseLong(intFloatSplit[0]);
					}else{
						fieldLong = Long.parseLong(mc.getText());
					}
					
					switch (dataRangeEnum) {
					case LESS_THAN:
						if ( fieldLong >= compareLong) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
					case EAUAL:
						if ( fieldLong != compareLong) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
					case GREAT_THAN:
						if ( fieldLong <= compareLong) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
					case GREAT_THAN_AND_EQAUL:
						if ( fieldLong < compareLong) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
					case LESS_THAN_AND_EQAUL:
						if  (fieldLong > compareLong) {
							passTimes = 0;
							break;
						}
						passTimes ++;
						break;
						
					// These two cases compare the count of digits after '.': "130.32445" has 5, so
					// it passes a lower limit of 5 and fails an upper limit of 4.
					case DECIMALVALID_DOWN_LIMIT:
						if(mc.getText().contains(".")){
							String[] intFloatSplit = mc.getText().split("\\.");
							
							if(intFloatSplit == null || intFloatSplit.length != 2){
								passTimes = 0;
								break;
							}
							long floatData = intFloatSplit[1].length();
							if(!(floatData >= compareLong)){
								passTimes = 0;
								break;
							}
							passTimes ++;
						}
						
						break;
					case DECIMALVALID_UP_LIMIT:
						if(mc.getText().contains(".")){
							String[] intFloatSplit = mc.getText().split("\\.");
							
							if(intFloatSplit == null || intFloatSplit.length != 2){
								passTimes = 0;
								break;
							}
							long floatData = intFloatSplit[1].length();
							if(!(floatData <= compareLong)){
								passTimes = 0;
								break;
							}
							passTimes ++;
						}
						break;
					default:
						break;
					};
				}				
			}
		}
		
		// A failure resets passTimes and later passes count again from zero, so any failure leaves
		// passTimes below booableTimes wherever it falls in the HashMap's order: pass, fail, pass
		// gives 1 against 3, which is false. A counted key that reaches a default case also keeps
		// the counts unequal. With no counted constraint at all the result is false.
		if(booableTimes >= 1){
			if(booableTimes == passTimes){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * Removes from matchedList in place every entry whose text equals a configured value, ignoring
	 * case, and returns the same list. config and its recognize param must be non-null. Matches
	 * are gathered first and removed afterwards, so the list is not changed while it is being
	 * iterated.
	 */
	public static List<MatchedText> fieldValueFiler(List<MatchedText> matchedList, RecognizedConfig config){
		if(matchedList == null || matchedList.size() == 0){
			return matchedList;
		}
		HashSet<String> fieldValueDirectorFilterSet = config.getRecognizeParam().getFieldValueDirectorFilterSet();
		if(fieldValueDirectorFilterSet == null || fieldValueDirectorFilterSet.size() == 0){
			return matchedList;
		}
		List<MatchedText> filterList = new LinkedList<MatchedText>();
		for (MatchedText matchedText : matchedList) {
			inner:
			for (String fieldValue : fieldValueDirectorFilterSet) {
				
				if(fieldValue.equalsIgnoreCase(matchedText.getText())){
					filterList.add(matchedText);
					break inner;
				}
			}
		}
		if(filterList.size() > 0){
			// remove(Object) drops the first element equal to mc under MatchedText.equals, so
			// matchedList must support removal.
			filterList.stream().forEach(mc -> matchedList.remove(mc));
		}
		return matchedList;
	}
	
	
	/**
	 * Reduces a regex to a plain remainder: it drops one leading group opened by "(?<", "(?!" or
	 * "(?:", cuts at the first later such group, then deletes every 'd' and every backslash.
	 * Example (?<!\d)\d{4}: dropping three characters leaves !\d)\d{4}. The ')' at index 3 has no
	 * '(' before it, which leaves \d{4}, and the deletions give {4}.
	 */
	public static String filterRegex(String regex){
		
		if(regex.startsWith("(?<") || regex.startsWith("(?!")
				|| regex.startsWith("(?:")){
			regex=regex.substring(3);
			int endIndex = regex.indexOf(")");
			int startIndex = regex.indexOf("(");
			if(endIndex != -1){
				if((startIndex == -1 || startIndex > endIndex)){
					regex=regex.substring(endIndex + 1);
				}else if (startIndex < endIndex){
					// When a '(' opens before the first ')', the cut skips that ')' and one more
					// character.
					regex=regex.substring(endIndex + 2);
				}
			}	
		}
		
		if(regex.contains("(?<")){
			regex=regex.substring(0, regex.indexOf("(?<"));
		}else if(regex.contains("(?!")){
			regex=regex.substring(0,regex.indexOf("(?!"));
		}else if(regex.contains("(?:")){
			 regex=regex.substring(0,regex.indexOf("(?:"));
		}
		
		// This is a literal replacement, so every lowercase 'd' goes, including one not preceded
		// by a backslash.
		if(regex.contains("d")){
			regex = regex.replaceAll("d", "");
		}
		if(regex.contains("\\")){
			// "\\\\" in the source is the regex for a single backslash, so every backslash is
			// removed.
			return regex.replaceAll("\\\\", "");
		}
		
		return regex;
	}
	
	/**
	 * Counts the characters that SegmentEnum CN, LETTER and NUMBER accept, ignores all others, and
	 * appends the classes worth trying to segmentList. The caller's list is appended to, not
	 * reset, except that IGNORE clears it and returns false. FIELD_NAME_DATA gets only the overall
	 * class. For the mixed classes, a part is added when it outnumbers another by at least 5 to 1,
	 * or when it reaches its minimum (CN 2, letters 4, digits 6); the mixed class itself is added
	 * last.
	 */
	public static boolean getSegmentDataWorkType(DataReconizedWay workWay,
			String str, List<SegmentEnum> segmentList) {

		char[] strCharArray = str.toCharArray();
		int cnNum = 0, number = 0, letter = 0;

		for(char tempC : strCharArray){

			if (SegmentEnum.CN.valid(tempC)) {
				cnNum ++;
			} else if (SegmentEnum.LETTER.valid(tempC)) {
				letter ++;
			} else if (SegmentEnum.NUMBER.valid(tempC)) {
				number ++;
			} 
		}
		
		SegmentEnum segementEnum = null;
		
		// Chinese with letters but no digits also maps to CN_ALPHANUMERIC.
		if (cnNum >= 1 && number >= 1 && letter >= 1) {
			//字母 + 数字   +  中文 
			segementEnum = SegmentEnum.CN_ALPHANUMERIC;
		} else if (cnNum >= 1 && number >= 1 && letter == 0 ) {
			segementEnum = SegmentEnum.CN_NUMBER;
		} else if (cnNum >= 1 && number == 0 && letter == 0) {
			// 中文
			segementEnum = SegmentEnum.CN;
		} else if (cnNum >= 1 && number == 0 && letter >= 1 ) {
			// 字母 + 中文
			segementEnum = SegmentEnum.CN_ALPHANUMERIC;
		} else if (cnNum == 0 && number >= 1 && letter >= 1 ) {
			// 字母 + 数字 
			segementEnum = SegmentEnum.ALPHANUMERIC;
		} else if (cnNum == 0 && number >= 1 && letter == 0 ) {
			segementEnum = SegmentEnum.NUMBER;
		} else if (cnNum == 0 && number == 0 && letter == 0) {
			// Here no character was counted, which includes an empty str.
			segementEnum = SegmentEnum.IGNORE;
		} else if (cnNum == 0 && number == 0 && letter >= 1) {
			segementEnum = SegmentEnum.LETTER;
		} else {
			segementEnum = SegmentEnum.IGNORE;
		}

		if(segementEnum == SegmentEnum.IGNORE){
			segmentList.clear();
			return false;
		}
		
		if(workWay == DataReconizedWay.FIELD_NAME_DATA){
			segmentList.add(segementEnum);
			return true;
		}
		
		if(segementEnum == SegmentEnum.CN_ALPHANUMERIC){
			
			// The division is in float, so a zero count gives Infinity rather than an exception.
			// With 3 Chinese, 0 digits and 2 letters, 0/3 fails and 3/0 passes, so the list
			// becomes CN, then CN_ALPHANUMERIC.
			if((float)number / cnNum >= 5.0f){
				segmentList.add(SegmentEnum.NUMBER);
				if(cnNum >= 2){
					segmentList.add(SegmentEnum.CN);
				}
				if(letter >= 4){
					segmentList.add(SegmentEnum.LETTER);
				}
			}else if((float)cnNum / number >= 5.0f){
				segmentList.add(SegmentEnum.CN);
				if(number >= 6){
					segmentList.add(SegmentEnum.NUMBER);
				}
				if(letter >= 4){
					segmentList.add(SegmentEnum.LETTER);
				}
			}else{
				if(number >= 6){
					segmentList.add(SegmentEnum.NUMBER);
				}
				if(letter >= 4){
					segmentList.add(SegmentEnum.LETTER);
				}
				if(cnNum >= 2){
					segmentList.add(SegmentEnum.CN);
				}
			}
			if(letter >= 4 && number >= 6){
				segmentList.add(SegmentEnum.ALPHANUMERIC);
			}
			segmentList.add(SegmentEnum.CN_ALPHANUMERIC);
			return segmentList.size() > 0;		
		}else if(segementEnum == SegmentEnum.CN_NUMBER){
			// Example with 1 Chinese character and 8 digits: 8/1 >= 5 adds NUMBER, and cnNum < 2
			// adds no CN, so the list becomes NUMBER, CN_NUMBER.
			if((float)number / cnNum >= 5.0f){
				segmentList.add(SegmentEnum.NUMBER);
				if(cnNum >= 2){
					segmentList.add(SegmentEnum.CN);
				}
			}else if((float)cnNum / number >= 5.0f){
				segmentList.add(SegmentEnum.CN);
				if(number >= 6){
					segmentList.add(SegmentEnum.NUMBER);
				}
			}else{
				if(cnNum >= 2){
					segmentList.add(SegmentEnum.CN);
				}
				if(number >= 6){
					segmentList.add(SegmentEnum.NUMBER);
				}
			}
			segmentList.add(SegmentEnum.CN_NUMBER);
			return segmentList.size() > 0;	
		}else if(segementEnum == SegmentEnum.ALPHANUMERIC){
			if((float)number / letter >= 5.0f){
				segmentList.add(SegmentEnum.NUMBER);
				if(letter >= 4){
					segmentList.add(SegmentEnum.LETTER);
				}
			}else if((float)letter / number >= 5.0f){
				segmentList.add(SegmentEnum.LETTER);
				if(number >= 6){
					segmentList.add(SegmentEnum.NUMBER);
				}
			}else{
				if(letter >= 4){
					segmentList.add(SegmentEnum.LETTER);
				}
				if(number >= 6){
					segmentList.add(SegmentEnum.NUMBER);
				}
			}
			segmentList.add(SegmentEnum.ALPHANUMERIC);
			return segmentList.size() > 0 ;	
		}else{
			
			// Only LETTER, CN or NUMBER reach this point. The minimum lengths set match, and the
			// class is appended in every case.
			int totalLength = cnNum + number + letter;
			
			boolean match = false;
			
			switch (segementEnum) {
			case LETTER:
				if(totalLength >= 4){
					match = true;
				}
				break;
			case CN:
				if(totalLength >= 2){
					match = true;
				}
				break;
			case NUMBER:
				if(totalLength >= 6){
					match = true;
				}
				break;
			
			case CN_ALPHANUMERIC:
				
				if(str.contains("字第")){
					match = true;
				}else{
					segementEnum = SegmentEnum.ALPHANUMERIC;
				}
				break;
				
			case CN_NUMBER:
				if((str.contains("年") && str.contains("月") && str.contains("日"))
						|| (float)cnNum / number >= 5.0f){
					match = true;
					break;
				}
				
				break;
			default:
				break;
			}
			
			segmentList.add(segementEnum);
			
			return segmentList.size() > 0 || match;
		}
	}
	
	/**
	 * 香港身份证号码校验
	 */
	public static boolean isHongKongIdCarsd(String idc){
        // Accepts 10 characters (one letter and six digits) or 11 (two letters and six digits).
        // The character just after the digits and the last one are never read. Letters must be
        // uppercase, valued A = 10 to Z = 35, and each weighted term is reduced mod 11 before the
        // sum. A check character 'A' means 10; any other must be a digit, or NumberFormatException
        // is thrown.
        if(idc.length() < 10){
            return false;
        }
            boolean a = false;
            // 单字母号码的首位按空格计 (值为 5)
            int w1=5, w2=0, w3=0, w4=0, w5=0, w6=0, w7=0, w8=0, checkNo=10;
            // Example "A123456(3)": 5 + 80%11=3 + 7 + 12%11=1 + 15%11=4 + 16%11=5 + 15%11=4 +
            // 12%11=1 = 30. 30 % 11 = 8, and 11 - 8 = 3 matches the '3' at index 8.
            if(idc.length() == 10){
                int x = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(idc.substring(0,1));
                if(x == -1){
                	return false;
                } else {
                	w2 = (x + 10) * 8 % 11;
                }
                String[] yhk = idc.substring(1,7).split("");
                w3 = (Integer.valueOf(yhk[0])) * 7 % 11;
                w4 = (Integer.valueOf(yhk[1])) * 6 % 11;
                w5 = (Integer.valueOf(yhk[2])) * 5 % 11;
                w6 = (Integer.valueOf(yhk[3])) * 4 % 11;
                w7 = (Integer.valueOf(yhk[4])) * 3 % 11;
                w8 = (Integer.valueOf(yhk[5])) * 2 % 11;
                String yhk8 = idc.substring(8,9);
                checkNo = yhk8.equals("A") ? checkNo : (Integer.valueOf(yhk8));
            } else if(idc.length() == 11){
                int x = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(idc.substring(0,1));
                if(x == -1){
                	return false;
                } else {
                	w1 = (x + 10) * 9 % 11;
                }
                int y = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(idc.substring(1,2));
                if(y == -1){
                	return false;
                } else {
                	w2 = (y + 10) * 8 % 11;
                }
                String[] yhk = idc.substring(2,8).split("");
                w3 = (Integer.valueOf(yhk[0])) * 7 % 11;
                w4 = (Integer.valueOf(yhk[1])) * 6 % 11;
                w5= (Integer.valueOf(yhk[2])) * 5 % 11;
                w6 = (Integer.valueOf(yhk[3])) * 4 % 11;
                w7 = (Integer.valueOf(yhk[4])) * 3 % 11;
                w8 = (Integer.valueOf(yhk[5])) * 2 % 11;
                String yhk9 = idc.substring(9,10);
                checkNo = yhk9.equals("A") ? checkNo : (Integer.valueOf(yhk9));
            } else {
            	return a;
            }
            int cysz= (w1 + w2 + w3 + w4 + w5 + w6 + w7 + w8) % 11;
            // The check value is 11 minus the weighted sum mod 11. Example: a letter-weighted sum
            // of 100 gives 100 % 11 = 1, so the check must be 10, written 'A'. A remainder of 0
            // needs the check 0.
            if(cysz > 0){
                a=(11 - cysz)==checkNo ? true : false;
            }else if(cysz == 0){
                a=checkNo == 0;
            } else {
            	a = false;
            }
        return a;
    }

	/**
	 * Expects 15 digits with the check digit at index 14. For each pair from the left, the first
	 * digit is added and the second is doubled, with 9 taken off when the double reaches 10. Fewer
	 * than 15 characters throws ArrayIndexOutOfBoundsException. Example "490154203237518": the
	 * pair totals 13,2,13,2,7,8,7 sum to 52, 52 % 10 = 2, and 10 - 2 = 8 equals the last digit.
	 */
	public static boolean isIMEI(String imei){
		
		char[] imeiArray = imei.toCharArray();
		
		int sum = 0;
		
		for(int i=0 ; i < imeiArray.length - 1 ; i++){
			int digit = Integer.parseInt(String.valueOf(imeiArray[i]));
			// The prefix increment advances i, so with the loop's own i++ each pass uses two
			// characters.
			int doubled = Integer.parseInt(String.valueOf(imeiArray[++i])) * 2;
			if(doubled >= 10){
				doubled -= 9;
			}
			sum += digit + doubled;
		}
		int result =  sum % 10;
		return  (result == 0 ? 0 : (10 - result)) == Integer.parseInt(String.valueOf(imeiArray[14]));
		
	}
	
	
	/**
	 * A null config or param gives false, and no relations give true. Each relation overwrites
	 * match instead of combining with it, so the result comes from the last relation that writes
	 * it. An operator other than empty, "||" or "&&", or an empty operator without 3 in the set,
	 * leaves match unchanged. AtomicBoolean is used because the lambda cannot assign a local
	 * variable.
	 */
	public static boolean parseFieldNameOrFieldDesc(ColumnData column, RecognizedConfig config){
	
		if( config == null || config.getRecognizeParam() == null){
			return false;
		}
		
		AtomicBoolean match = new AtomicBoolean(false);
		
		List<DataAssocitedRelation> labelObjectRelationList = config.getRecognizeParam().getLabelObjectRelationList();
		if(labelObjectRelationList == null || labelObjectRelationList.size() == 0 ){
			return true;
		}
		labelObjectRelationList.stream().forEach(relation ->{
			
			if(StringUtils.isEmpty(relation.getAssociatedRelation())){
				if(relation.getAssocitedRelationSet().contains(3)){
					match.getAndSet(true);
				}
			}else if(relation.getAssociatedRelation().equals("||")){
				if(relation.getAssocitedRelationSet().size() == 3){
					match.getAndSet(true);
				}else if(relation.getAssocitedRelationSet().contains(3)){
					match.getAndSet(true);
				}else{
					// The name is tested only when 1 is present and the description only when 5 is
					// present; either passing sets true.
					match.getAndSet((relation.getAssocitedRelationSet().contains(1) && parseLogicAndFieldName(relation, config, column))
							|| (relation.getAssocitedRelationSet().contains(5) && parseLogicAndFieldNameDesc(relation, config, column)));
				}
			}else if(relation.getAssociatedRelation().equals("&&")){
				// The name is checked when 1 is present, and then the description too if 5 is
				// present and the name passed. With only 5 the description decides, and with
				// neither the relation passes.
				if(relation.getAssocitedRelationSet().contains(1)){
					
					boolean nameParse = parseLogicAndFieldName(relation, config, column);
					
					if(nameParse){
						if(relation.getAssocitedRelationSet().contains(5)){
							//And Desc Relatiion
							boolean descParse = parseLogicAndFieldNameDesc(relation, config, column);
							match.getAndSet(descParse);
						}else{
							match.getAndSet(nameParse);
						}
					}else{
						match.getAndSet(nameParse);
					}
				}else{
					if(relation.getAssocitedRelationSet().contains(5)){
						boolean descParse = parseLogicAndFieldNameDesc(relation, config, column);
						match.getAndSet(descParse);
					}else{
						match.getAndSet(true);
					}

				}
			}
		});
		return match.get();
	}

	/**
	 * A column without a name passes. Otherwise the name must equal, ignoring case, an entry of
	 * the matcher set and no entry of the filter set, and the filter wins over a match. A missing
	 * or empty matcher set therefore fails.
	 */
	private static boolean parseLogicAndFieldName(DataAssocitedRelation relation,
			RecognizedConfig config, ColumnData column) {
		
		if(StringUtils.isEmpty(column.getColumnName())){
			return true;
		}
		if(relation.getAssocitedRelationSet().contains(1)){
			HashSet<String> fieldNameMatcherSet = config.getRecognizeParam().getFieldNameMatcherSet();
			boolean nameValidate = false;
			if(fieldNameMatcherSet != null && fieldNameMatcherSet.size() > 0){
				outer:
					for(String nameValidateMatch : fieldNameMatcherSet){
						if(nameValidateMatch.equalsIgnoreCase(column.getColumnName())){
							nameValidate = true;
							break outer;
						}else{
							nameValidate = false;
						}
					}
			}
			HashSet<String> fieldNameFilterSet = config.getRecognizeParam().getFieldNameFilterSet();
			if(fieldNameFilterSet != null && fieldNameFilterSet.size() > 0){
				for(String nameValidateMatch : fieldNameFilterSet){
					if(nameValidateMatch.equalsIgnoreCase(column.getColumnName())){
						return false;
					}
				}
			}
			return nameValidate;
		}else{
			return false;
		}
	}
	
	/**
	 * A column without a description passes. Otherwise both sets are tested with case-sensitive
	 * substring search: a description "user mobile number" matches an entry "mobile", and a filter
	 * entry found anywhere in it returns false.
	 */
	private static boolean parseLogicAndFieldNameDesc(DataAssocitedRelation relation,
			RecognizedConfig config, ColumnData column) {
		
		if(StringUtils.isEmpty(column.getColumnDesc())){
			return true;
		}
		
		if(relation.getAssocitedRelationSet().contains(5)){
			
			HashSet<String> fieldNameDescMatcherSet = config.getRecognizeParam().getFieldNameDescMatcherSet();
			boolean descValidate = false;
			if(fieldNameDescMatcherSet != null && fieldNameDescMatcherSet.size() > 0){
				
				outer: 
				for(String descValidateMatch : fieldNameDescMatcherSet){
					if(column.getColumnDesc().indexOf(descValidateMatch) != -1){
						descValidate = true;
						break outer;
					}else{
						descValidate = false;
					}
				}
			}
			
			HashSet<String> fieldNameDescFilterSet = config.getRecognizeParam().getFieldNameDescFilterSet();
			if(fieldNameDescFilterSet != null && fieldNameDescFilterSet.size() > 0){
				for(String nameValidateMatch : fieldNameDescFilterSet){
					
					if(column.getColumnDesc().indexOf(nameValidateMatch) != -1){
						return false;
					}
					
				}
			}
			return descValidate;
		}else{
			//Not Field Desc Relation
			return false;
		}
	}
	/**
	 * Of the four map entries, the empty list is skipped and not counted, because the map has more
	 * than one entry. "130.32445" compares as 130 against whole-number bounds and has 5 decimal
	 * digits.
	 */
	public static boolean testCheckDataType(){
		int dataType = 1;
		DataConstraintsRelation dataConstraintRelation = new DataConstraintsRelation();
		dataConstraintRelation.setDataType(dataType);
		Map<String, Object> dataConstraintsMap = new HashMap<String, Object>();
		dataConstraintsMap.put("lessandeq", 180);
		dataConstraintsMap.put("greateq", 0);
		dataConstraintsMap.put("decimaldown", 5);
		dataConstraintsMap.put("eq", new ArrayList<>());
		
		dataConstraintRelation.setDataConstrationsMap(dataConstraintsMap);
		MatchedText mc = new MatchedText();
		mc.setText("130.32445");
		checkDataType(mc, dataType, dataConstraintRelation);
		return false;
	}

}
