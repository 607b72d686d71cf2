/*
 * Template for regex recognizers. recognize runs the subclass's checkBeforeRegex, then the
 * parent's regex recognition, then drops each result that fails checkAfterRegex, and finally drops
 * results rejected by the configured recognize callback when one is set. The callback is read
 * through getRecognizedConfig, so a configuration must be present before recognize runs.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.util.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * 
 * 说明：预处理、后处理
 */
public abstract  class WrapRegexRecognizer extends AbstractRegexRecognizer{
	
	/**
	 * 匹配前预处理
	 * @param someLevelContent
	 * @return
	 */
	protected abstract boolean checkBeforeRegex(String someLevelContent ,RecognizerEngine engine);
	/**
	 * 匹配后验证
	 * @param someLevelContent
	 * @return
	 */
	protected abstract boolean checkAfterRegex(MatchedText resultLst,String someLevelContent);	
	
	
	@Override
	public List<MatchedText> recognize(String someLevelContent,int start,RecognizerEngine engine) {
		// A failed pre-check returns a new empty list and skips the regex entirely.
		if(!checkBeforeRegex(someLevelContent,engine)){		
			
			/**
			 * 这里特别注意，一旦预处理不通过，直接返回
			 */
			return new ArrayList<MatchedText>(0);
		}
		List<MatchedText> resultsLst = super.recognize(someLevelContent,start,engine);
		if(ListUtil.isNotEmpty(resultsLst)  ){
			// Filtering runs only on a non-empty result; each match is tested together with the
			// full content it came from.
			resultsLst.removeIf((Predicate<MatchedText>) resultsSigle -> !checkAfterRegex(resultsSigle,someLevelContent));
		}

		/**
		 * 如果有外置的回调方法，则进行过滤
		 */
		if(ListUtil.isNotEmpty(resultsLst) ){
			if(getRecognizedConfig().getRecognizeParam().getRecognizeCallback()!=null){
				// The callback receives each match and the content; a false return removes that
				// match.
				resultsLst.removeIf((Predicate<MatchedText>) resultsSigle -> !getRecognizedConfig().getRecognizeParam().getRecognizeCallback().recognizeCallback(resultsSigle, someLevelContent));	
			}
			
		}		
		
		
		return resultsLst;		
	}

	@Override
	public void setRecognizedConfig(RecognizedConfig recognizedConfig) {
		super.setRecognizedConfig(recognizedConfig);
	}

	
	WrapRegexRecognizer() {
		super();
	}
	public WrapRegexRecognizer(RecognizedConfig recognizedConfig) {
		super(recognizedConfig);
	}
	
	
	
	

}
