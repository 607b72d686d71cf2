/*
 * Checks Singapore ID card candidates in two stages: content shorter than nine characters is
 * skipped before the regex runs, and each regex match is then kept only if RecognizeUtil's
 * Singapore validation accepts it.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.util.RecognizeUtil;

/** 
* 
* 说明：身份证识别器
*/
public class SingaporeIdCardRecognizer extends WrapRegexRecognizer {
	
	public static final String IPV4_SEPARATOR = "\\.";

	public SingaporeIdCardRecognizer() {
	}

	/**
	 * 二次校验
	 */
	@Override
	protected boolean checkAfterRegex(MatchedText matchedText,String someLevelContent) {
		return RecognizeUtil.IDCardValidateSingapore(matchedText.getText());
	}

	@Override
	protected boolean checkBeforeRegex(String someLevelContent ,RecognizerEngine engine) {
		// Below nine characters the wrapper returns an empty list without running the regex.
		if(someLevelContent.length()<9){
			return false;
		}else{
			return true;
		}
	}	
	
	public SingaporeIdCardRecognizer(RecognizedConfig recognizedConfig) {
		super(recognizedConfig);
	}

}
