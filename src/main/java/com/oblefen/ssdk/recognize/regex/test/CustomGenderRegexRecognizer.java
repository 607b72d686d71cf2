/*
 * Finds regex matches in content and keeps only those that read as a gender value placed just
 * after a gender keyword ("gender" or "sex"). The constructor compiles the pattern once into a
 * single Matcher. Both matched and recognize reset that same Matcher, so calls on one instance
 * share its state. recognize accepts a regex hit only when a keyword occurs in the content before
 * the hit's end and checkVaidData approves it. When no hit is accepted, it returns an immutable
 * empty list.
 */
package com.oblefen.ssdk.recognize.regex.test;

import com.oblefen.ssdk.constant.RecognizerDataTypeEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.recognize.Recognizer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * test 测试性别
 */
public class  CustomGenderRegexRecognizer implements Recognizer {

	private HashSet<String> genderHashSet=null;
	private java.util.regex.Matcher matcher ;
	protected java.util.regex.Matcher getMatcher() {
		return matcher;
	}

	public CustomGenderRegexRecognizer(String reg) {
		
		super();
		matcher = Pattern.compile(reg).matcher("");

	}
	
	 

	@Override
	public boolean matched(String content) {
		return getMatcher().reset(content).find();
	}

	@Override
	public List<MatchedText> recognize(String someLevelContent, int start, RecognizerEngine engine) {
		Matcher matcher = getMatcher().reset(someLevelContent);
		List<MatchedText> list = new LinkedList<MatchedText>();
		while (matcher.find()) {
			
			String matchValue = matcher.group();
			int startIndex = matcher.start();
			int endIndex= matcher.end();
			Iterator<String> it = getGenderHashSet().iterator();
			while(it.hasNext()){
				
				String flag=it.next();
				// The keyword must appear somewhere in the text that ends where this regex hit
				// ends.
				int index= someLevelContent.substring(0,endIndex).indexOf(flag);
				if(index!=-1){
					MatchedText matchedText = new MatchedText();
					matchedText.setText(matchValue);
					matchedText.setStart(start + startIndex);
					matchedText.setEnd(endIndex + start + 0);
					// A zero-width match leaves the length unset.
					if(endIndex>startIndex){
						matchedText.setLength(endIndex -startIndex );	
					}		
					
					matchedText.setSenType(engine.getSenType());			
					matchedText.setSenLevel(engine.getSenLevel());	
				
					if(someLevelContent.length()<1 && !someLevelContent.equalsIgnoreCase("")){
						break;
					}		
					if(!this.checkVaidData(matchedText, someLevelContent)){
						break;
					}
					
					list.add(matchedText);
					// Each regex hit adds at most one entry, whichever keyword is found first.
					break;
				}				
			}

		}
		
		if(list.isEmpty()){
			return Collections.emptyList();
		}else{
			return list;
		}
		
	}
	
	/**
	 * 校验匹配值是否为紧随性别关键标识的有效性别取值
	 * @param matchedText
	 * @param someLevelContent
	 * @return
	 */
	private boolean  checkVaidData(MatchedText matchedText ,String someLevelContent){
		boolean retVal=false;
		// The value is lowercased first, so "M" or "Male" is accepted as well.
		switch(matchedText.getText().toLowerCase()){
		//男性
		case "1":
		case "m":
		case "male":
		case "男":
		//女性
		case "0":
		case "2":
		case "f":
		case "female":
		case "女":{
			// The keyword used is the first one found in the set's iteration order.
			String checkKey=this.isIncldeGenderFlags(someLevelContent);
			if(checkKey==null){
				return false;
			}
			int keyStartIndex=someLevelContent.indexOf(checkKey);
			// Both positions are first occurrences in the whole content, not the matcher's own
			// offsets.
			int startIdx=someLevelContent.indexOf(matchedText.getText());
			String endText=someLevelContent.substring(startIdx+matchedText.getText().length(), someLevelContent.length());
			// For "sex: m": the keyword is at 0 and "m" is at 5, and 5-0 ≤ 3+2, and no text
			// follows, so the value is accepted.
			if(
					(startIdx-keyStartIndex)  <=checkKey.length()+2
					&&
					(
						endText==null
						||
						endText.length()<=3
						||
						endText.charAt(0)==' '
					)
			){
				retVal=true;
			}else{
				return false;
			}	
			break;
		}
		
		default :{
			retVal=false;			
		}
		}
		return retVal;
	}	
	
	/**
	 * 查找内容中包含的性别关键标识
	 * @param someLevelContent
	 * @return 找到的关键标识，未找到返回null
	 */
	private String isIncldeGenderFlags(String someLevelContent){
		String checkKey=null;
		Iterator<String> it = getGenderHashSet().iterator();
		while(it.hasNext()){
			checkKey=it.next();
			if(someLevelContent.indexOf(checkKey)!=-1){
				return checkKey;
			}
		}
		return null;
	}	

	@Override
	public RecognizerDataTypeEnum getType() {
		return RecognizerDataTypeEnum.DATA;
	}

	/**
	 * 这个名字其实有点问题，本质应该是性别关键标识
	 * @return
	 */
	public  HashSet<String> getGenderHashSet() {
		// The keyword set is built lazily on first use and then reused.
		if(genderHashSet==null){
			genderHashSet=new HashSet<String>(4);
			genderHashSet.add("gender");
			genderHashSet.add("sex");
		}
		return genderHashSet;
	}



	

}
