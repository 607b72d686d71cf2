/*
 * Filters regex matches for the SSOID type: nothing is matched while the engine reports the SSOID
 * field-name matcher in field-name mode, and each match is kept only if it has enough distinct
 * characters and parses as a long integer.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;

import java.util.HashSet;

public class SSOIDRegexRecognizer extends WrapRegexRecognizer{

	public SSOIDRegexRecognizer() {
	}
	
	@Override
	protected boolean checkAfterRegex(MatchedText matchedText ,String someLevelContent) {
		char[] cs=matchedText.getText().toCharArray();
		HashSet<Character> checkSet=new HashSet<Character>();
		for(char c:cs){
			checkSet.add(new Character(c));			
		}
		//不同字符占比过低则视为无效
		if((float)checkSet.size()*1f/(float)matchedText.getText().length()<0.35){
			return false;
		}	
		
		try{
			// Any text that is not a whole decimal number within long range throws, and the catch
			// below rejects it.
			Long.parseLong(matchedText.getText().toLowerCase());
			return true;
		}catch(Exception e){
			return false;
		}	
		
		
	}

	@Override
	protected boolean checkBeforeRegex(String someLevelContent ,RecognizerEngine engine) {
		return !engine.isFieldNameMatcherInFieleNameMode(SensitiveTypeEnum.SSOID.name());
		
		
	}	
	
	public SSOIDRegexRecognizer(RecognizedConfig recognizedConfig) {
		super(recognizedConfig);
	}
	
}
