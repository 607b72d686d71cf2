/*
 * Finds words from a configured set in a piece of content and reports each hit as a match that
 * runs from the content's start through the end of that word. setRecognizedConfig, which the
 * one-argument constructor calls, splits a '|'-separated expression into the word set. Until that
 * set is loaded, recognize returns an empty list. recognize collects every position of every word
 * in the trimmed content and sorts the positions ascending. It then builds one MatchedText per
 * position, or one covering the whole content when the engine works on field-name data.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.constant.DataReconizedWay;
import com.oblefen.ssdk.constant.FieldValueRecognizedTypeEnum;
import com.oblefen.ssdk.constant.LabelConfigModeEnum;
import com.oblefen.ssdk.constant.MatcherWordAlgEnum;
import com.oblefen.ssdk.constant.RecognizerDataTypeEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.exception.DataRecognizedException;
import com.oblefen.ssdk.recognize.Recognizer;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class WorkSpacesRegexRecognizer implements Recognizer {
	
	
	/**
	 * 对应lable code如EN ,CN的单词
	 */
	private HashSet<String> enumHashSet=null;
	
	/**
	 * 识别配置，涉及识别结果的逻辑
	 */
	private RecognizedConfig recognizedConfig=null;
	
	
	/**
	 * 单词匹配算法配置
	 */
	private MatcherWordAlgEnum matcherWordAlgEnum=MatcherWordAlgEnum.SUFIX_MATCH;


	@Override
	public List<MatchedText> recognize(String someLevelContent,int start,RecognizerEngine engine) {
		List<MatchedText> list = new LinkedList<MatchedText>();
		if(this.enumHashSet==null){
			//当前针对某些lable，没有对应的枚举标签配置文件，直接跳过
			return list;
		}
		
		/**不同单词出现优先级处理**/
		HashMap<Integer,String> hashMap=new HashMap<Integer,String>();
		
		for(String key:this.enumHashSet){
			// Searching the trimmed text shifts every position left by the number of leading
			// whitespace characters, which the substring below adds back.
			String searchText=someLevelContent.trim();
			int startIndex=0;
			while(searchText!=null && searchText.length()>0){
				// After each hit the search continues after the word. Positions are counted from
				// the start of the trimmed content.
				startIndex=searchText.indexOf(key, startIndex);
				if(startIndex!=-1){
					hashMap.put(new Integer(startIndex), key);
					// Skipping past the word means overlapping repeats of the same word are not
					// counted, e.g. "AA" in "AAA" is found only at 0.
					startIndex=startIndex+key.length();
					
				}else{
					break;
				}
				
			}
		}
		Set set = hashMap.keySet();
		 
	     //定义好按照什么规则排序，由泛型的父类接口决定
	     Comparator comparator = new Comparator<Integer>(){
		    public int compare(Integer int1, Integer int2) {
		     if(Integer.parseInt(int1.toString())>Integer.parseInt(int2.toString())){
		      return 1;
		     }else if(Integer.parseInt(int1.toString())==Integer.parseInt(int2.toString())){
		      return 0;
		     }else{
		      return -1;
		     }    
		    }
	     };
	 
	     //排序
	     
	     List sortedKeys = Arrays.asList(set.toArray());
	     // Numeric ascending order of the positions, so matches come out in the order the words
	     // appear.
	     Collections.sort(sortedKeys, comparator); 
	     
	     // Entries are visited in ascending position order.
	     for(Object obj:sortedKeys){
	    	 Integer posi=(Integer) obj;
	    	 String key=hashMap.get(posi);
	    	    	    	 
	    	 
	 		 if(DataReconizedWay.FIELD_NAME_DATA != engine.getDataReconizedWay()){
	    	 
		    	 // posi came from the trimmed text, so the leading whitespace length is added back.
		    	 String matchValue=someLevelContent.substring(0, someLevelContent.indexOf(someLevelContent.trim()) + posi+key.length());
		    	 
		 		MatchedText matchedText =new MatchedText();
		 		matchedText.setText(matchValue);
		 		// Every match begins at the content's own offset, since the value always starts at
		 		// index 0 of the content.
		 		matchedText.setStart(start + 0);
		 		matchedText.setEnd(matchValue.length() + start + 0);
		 		matchedText.setSenLevel(engine.getSenLevel());
		 		matchedText.setSenType(engine.getSenType());			
		 		matchedText.setLength(matchValue.length());
		 		list.add(matchedText);
	
	 		}else{
	 			// The whole content becomes the single match.
	 			String matchValue=someLevelContent;
	 			MatchedText matchedText =new MatchedText();
		 		matchedText.setText(matchValue);
		 		matchedText.setStart(start + 0);
		 		matchedText.setEnd(matchValue.length() + start + 0);
		 		matchedText.setSenLevel(engine.getSenLevel());
		 		matchedText.setSenType(engine.getSenType());			
		 		matchedText.setLength(matchValue.length());
		 		list.add(matchedText);
		 		// Stops after the first sorted entry, so this mode yields at most one match, and
		 		// only when some word was found.
		 		break;
	 		}
	    	 
	     }
		 
		

		return list;

	}

	public void setRecognizedConfig(RecognizedConfig recognizedConfig) {
		int fiedldValeRecognizeTypeCode = recognizedConfig.getRecognizeParam().getFieldValueRecognizeType();
		FieldValueRecognizedTypeEnum recognizeAlgTypeEnum = FieldValueRecognizedTypeEnum.getEnumByOrdinal(fiedldValeRecognizeTypeCode);
		
		switch(recognizeAlgTypeEnum){
		case ENUM_TYPE:{
			LabelConfigModeEnum labelConfigModeEnum = recognizedConfig.getLabelConfigModeEnum();
			// Words load only in config-file mode; otherwise the set keeps its earlier value,
			// which is null on a new instance.
			if(labelConfigModeEnum==LabelConfigModeEnum.LabeleFromConfigFile){
				
				String reflexStr = recognizedConfig.getRecognizeParam().getRegexExpression();
				// An empty or missing expression is rejected, naming the label code in the
				// message.
				if(reflexStr==null || reflexStr.length()==0){
					throw new DataRecognizedException("reflexStr is null,sensitiveType:"+recognizedConfig.getSenLabelCode());	
				}
				// The split is on a literal '|', so "EN|CN" gives the words EN and CN, and a
				// repeated word collapses into one set entry.
				String[] reflexArray=reflexStr.split("\\|");
				if(reflexArray!=null && reflexArray.length>0){			
					this.enumHashSet=new HashSet<String>(Arrays.asList(reflexArray));
				}				
				
			}
			break;
		}
		default :{
			new Exception("无效的数据识别算法:recognizeAlgTypeEnum:"+recognizeAlgTypeEnum);			
		}
		}
		// Runs for every type code, including ones that load no words.
		this.matcherWordAlgEnum=recognizedConfig.getRecognizeParam().getMatcherWordAlgType();
		this.recognizedConfig=recognizedConfig;
	}

	

	

	

	public WorkSpacesRegexRecognizer() {
		super();
	}

	public WorkSpacesRegexRecognizer(RecognizedConfig recognizedConfig) {
		super();
		setRecognizedConfig(recognizedConfig);
	}


	@Override
	public boolean matched(String content) {
		return false;
	}


	@Override
	public RecognizerDataTypeEnum getType() {
		return RecognizerDataTypeEnum.DATA;
	}

	

}
