/*
 * Gates degree recognition on Chinese content: the regex runs only when ReflexParseUtil extracts a
 * non-empty CN segment from the content, and every match it then finds is accepted without further
 * checks.
 */
package com.oblefen.ssdk.recognize.regex.degree;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.recognize.regex.WrapRegexRecognizer;
import com.oblefen.ssdk.util.ReflexParseUtil;
import com.oblefen.ssdk.util.StringUtils;

public class CnDegreeRegexRecognizer extends WrapRegexRecognizer{

	@Override
	protected boolean checkAfterRegex(MatchedText matchedText,String someLevelContent) {
		return true;
	}

	@Override
	protected boolean checkBeforeRegex(String someLevelContent ,RecognizerEngine engine) {
		// An empty extraction means the content has no usable Chinese part, so the wrapper returns
		// an empty list.
		String fieldValueCheckStr = ReflexParseUtil.getValidStr(someLevelContent,SegmentEnum.CN);
		if(StringUtils.isEmpty(fieldValueCheckStr)){
			 return false;
		}
		return true;
	}
	
	public CnDegreeRegexRecognizer(RecognizedConfig recognizedConfig) {
		super(recognizedConfig);
	}
	
	

}
