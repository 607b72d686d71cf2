package com.oblefen.ssdk.core;

import com.alibaba.fastjson.JSON;
import com.oblefen.ssdk.constant.DataReconizedWay;
import com.oblefen.ssdk.constant.LabelConfigModeEnum;
import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.constant.TokenierSelectEnum;
import com.oblefen.ssdk.core.threadpool.AlphaNumericRecogizedThread;
import com.oblefen.ssdk.core.threadpool.CnAlphaNumericRecogizedThread;
import com.oblefen.ssdk.core.threadpool.CnNumberRecogizedThread;
import com.oblefen.ssdk.core.threadpool.CnRecogizedThread;
import com.oblefen.ssdk.core.threadpool.LetterRecogizedThread;
import com.oblefen.ssdk.core.threadpool.NumberRecogizedThread;
import com.oblefen.ssdk.core.threadpool.SegmenRecognizerDataThread;
import com.oblefen.ssdk.entity.ColumnData;
import com.oblefen.ssdk.entity.ColumnDataMatchedText;
import com.oblefen.ssdk.entity.MatchedResult;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.entity.SegmentInfo;
import com.oblefen.ssdk.exception.DataRecognizedException;
import com.oblefen.ssdk.recognize.FieldNameConfig;
import com.oblefen.ssdk.recognize.FieldNameRecognize;
import com.oblefen.ssdk.recognize.NecessaryFieldNameConfig;
import com.oblefen.ssdk.recognize.Recognizer;
import com.oblefen.ssdk.util.ClassUtils;
import com.oblefen.ssdk.util.ListUtil;
import com.oblefen.ssdk.util.RecognizeUtil;
import com.oblefen.ssdk.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * 敏感数据识别核心管理类
 **/
 public class RecognizedManager implements IRecognizedManager {

     public static   final int limitSegDataSize =100;


     /**
      * 默认识别器
      */
     private Map<String, List<RecognizerEngine>>  pSimpleRecognizerMap = null;  //key为label

     /**
      * 默认识别器
      */
     private Map<SegmentEnum, List<RecognizerEngine>>  segmentEnumListHashMap = null;  //key SegmentEnum


     /**
      * The logger name comes from Class.toString, so it carries the "class " prefix before the
      * qualified name; it receives the interrupted-wait warnings and the FINE message about
      * adjacent matches.
      */
     private static final Logger log =  Logger.getLogger(RecognizedManager.class.toString()) ;

     /**
      * 识别类名称和识别器类型缓存
      */
     private HashMap<String,String[]> columnNameRecognizerMap = new HashMap<>();

      /**
      * 阻塞式队列
      */
     private ArrayBlockingQueue<Runnable> arrayBlockingQueue =  new ArrayBlockingQueue<>(100);

     /**
      * 线程池
      */
     private ThreadPoolExecutor threadPoolExecutor;

     /**
      * Chunk size in characters for strTokenier, 1,048,576; an input shorter than this is treated
      * as one piece and is not split.
      */
     private int tokenierSizeLimit =1024*1024;  //1M

     private Object  objectLock = new Object();

     /**
      * 列名只要单独有该值则认为是敏感信息
      */
     private final HashMap<String, HashSet<String>> pColumnNameMatcherFilterMap;

     /**
      * 列名包含该值认为不是敏感信息
      */
     private final HashMap<String, HashSet<String>> pColumnNameNotMatcherFilterMap;


     /**
      * recognizeByThreadPool uses this count as its latch size, so its await returns only once the
      * latch has been counted down this many times; it should match the number of engine tasks
      * submitted there.
      */
     private final  int pRecognizerClassCnt;

     /**
      * Core size of the pool; the maximum is two more than this, and those extra threads are only
      * created when the bounded queue is full.
      */
     private final int  threadNum;
     /**
     * 拒绝策略
     */
    private RejectedExecutionHandler rejectedExecutionHandler = new ThreadPoolExecutor.CallerRunsPolicy();




    /**
     * 构造函数
     * @param recognizerClassCnt 识别器数量
     * @param singleSegMap 按数据类型分组的识别器
     * @param recognizerMap 按标签分组的识别器
     * @param filterColName1 列名匹配过滤规则
     * @param filterColName2 列名不匹配过滤规则
     */
    public RecognizedManager(int recognizerClassCnt,Map<SegmentEnum, List<RecognizerEngine>> singleSegMap, Map<String, List<RecognizerEngine>> recognizerMap,
                             HashMap<String, HashSet<String>> filterColName1,HashMap<String, HashSet<String>> filterColName2) {
        // The maps are kept by reference, so later put and remove calls here, such as in
        // addLabelRecognizedEngine or deleteLabelRecognizedEngine, also change the maps the caller
        // passed in.
        pColumnNameMatcherFilterMap = filterColName1;
        pColumnNameNotMatcherFilterMap = filterColName2;
        pSimpleRecognizerMap = recognizerMap;
        segmentEnumListHashMap = singleSegMap;
        pRecognizerClassCnt = recognizerClassCnt;


        // Integer arithmetic: 30 labels give 30*2/3 = 20. The next test raises any value at or
        // below three threads per processor to that floor, so with 8 processors 20 becomes 24, and
        // only more than 36 labels lift the count above the floor.
        int tmpThreadNum =pSimpleRecognizerMap.size()*2/3 ;
        if(tmpThreadNum<=Runtime.getRuntime().availableProcessors()*3){
             tmpThreadNum=Runtime.getRuntime().availableProcessors()*3 ;
        }

        threadNum =    tmpThreadNum ;
        // Idle threads above the core size stop after 10 seconds. With the 100-slot queue full and
        // all threads busy, CallerRunsPolicy runs the task on the submitting thread, so submission
        // slows down instead of throwing.
        threadPoolExecutor  =  new ThreadPoolExecutor(threadNum, threadNum+2, 10, TimeUnit.SECONDS, arrayBlockingQueue , rejectedExecutionHandler);
    }





    //--------------------------------内部实现类-----------------------------------//

      /**
       * 检测识别出是同时包含地址和姓名，如果是姓名又包含在地址中间，则把姓名过滤掉
       *
       * @return 过滤后的识别结果
       */
     private   List<MatchedText> checkAddressContainName(List<MatchedText> matchedTexts){

          //1.取出所有的地址信息
          List<MatchedText>  addressList =     matchedTexts.stream().filter(new Predicate<MatchedText>() {
             @Override
             public boolean test(MatchedText matchedText) {

                 // Address matches are found by comparing the type string to the enum name while
                 // ignoring case; the list is only read, and the stream builds a new list.
                 if(matchedText.getSenType().equalsIgnoreCase(SensitiveTypeEnum.Address.name())){
                     return true;
                 }
                 return false;
             }

         }).collect(Collectors.toList());


          //2.循环判断所有的姓名是否包含在地址中，剔除包含的姓名
           List<MatchedText>  matchedTextList =      matchedTexts.stream().filter(new Predicate<MatchedText>() {
              @Override
              public boolean test(MatchedText matchedText) {

                  // Name matches are found through the enum lookup, not by string compare; matches
                  // of any other type pass through unchanged.
                  if(SensitiveTypeEnum.getSensitiveTypeEnum(matchedText.getSenType())== SensitiveTypeEnum.Name){

                      for(MatchedText _matchedText:addressList){

                          // This test is on text only, not on position: a name match is dropped if
                          // its text appears anywhere inside any address match's text, even one at
                          // a different place in the input. For example, a name "Li" is removed
                          // when some address text contains "Li".
                          if(_matchedText.getText().contains(matchedText.getText()))
                               return false;
                      }
                  }
                  return true;
              }

          }).collect(Collectors.toList());

          // The result is a new list in the original order; the caller must use the returned list,
          // because the argument is not changed.
          return  matchedTextList;

     }

 /**
  * 识别出列名
  */
   private    void checkFieldName(List<MatchedText> matchedTexts){
         // Null or empty input returns at once; otherwise the list is changed in place through its
         // iterator, so it must support removal.
         if(matchedTexts ==null || matchedTexts.size()==0)
            return ;

         Iterator<MatchedText> iter = matchedTexts.iterator();

         HashSet<String>  fielNameSet =new HashSet<>(10);


         // Every type listed in the values of columnNameRecognizerMap counts as a field-name type;
         // a match of such a type is never kept as a finding.
         for (String[] recognizerTypes : columnNameRecognizerMap.values()) {
             fielNameSet.addAll(Arrays.asList(recognizerTypes));
         }

         MatchedText  matchedText;
         String _senType =null,_curSenType =null,_fieldNameType =null;

         Boolean _enableRecognizer =null ;

         while (iter.hasNext()) {
             matchedText = iter.next();
             _curSenType  = matchedText.getSenType();


             //是字段名直接移除
             if(fielNameSet.contains(_curSenType)){
                 // The removed match's type is remembered in _fieldNameType and used as the column
                 // name scored for the later matches of field-name-checked types.
                 iter.remove();
                 _fieldNameType  = _curSenType;
             }

              //过滤掉邮箱域名
             String _mailStr = "@"+ "corp"+ "."+"example";
             // The fragment is lowercased-text containment, so a match whose text contains the
             // assembled domain in any letter case is dropped.
             if (matchedText.getText().toLowerCase().contains(_mailStr)) {
                 iter.remove();
             }


             //1.判断是不是字段名称类型的敏感数据
             if (columnNameRecognizerMap.containsKey(_curSenType)) {

                 // The score is only worked out when the type differs from the previous run of
                 // matches; consecutive matches of the same type reuse the cached
                 // _enableRecognizer decision.
                 if (_senType == null || !_senType.equals(_curSenType)) {

                     List<RecognizerEngine> recognizerEngineList = pSimpleRecognizerMap.get(_curSenType);
                     FieldNameRecognize fieldNameRecognize = (FieldNameRecognize) recognizerEngineList.get(0).getRecognizer();
                     BigDecimal score = new BigDecimal(0);
                     //字段名识别
                     if (_fieldNameType != null) {
                         // Without a field-name match seen earlier in the list, the score stays 0
                         // and only the fixed +1 below counts.
                         score = recognizeColumnName(fieldNameRecognize.getFieldNameConfigs(), _fieldNameType);
                     }

                     //得分 +1
                     //判断识别结果
                     BigDecimal passPoint = fieldNameRecognize.getPassPoint();

                     // The fixed bonus of 1 is added before comparing: with a pass point of 1.5, a
                     // score of 0.6 gives 1.6 and keeps the match, while a score of 0.4 gives 1.4
                     // and removes it.
                     if (score.add(new BigDecimal(1)).compareTo(passPoint) >= 0)
                         _enableRecognizer = true;
                     else
                         _enableRecognizer = false;
                     _senType = _curSenType;

                 }

                 if (!_enableRecognizer) {
                     iter.remove();
                 }
             }else{
                 // A match of any other type clears the cached decision, so the next
                 // field-name-checked match is scored again even if its type equals the earlier
                 // one.
                 if(_senType !=null) {
                     _enableRecognizer = null;
                     _senType = null;
                 }
             }
         }
    }



    /**
     * 判断数据进行采样校验
     *
     * @param data
     * @return 是否满足采样率要求
     */
    private boolean checkSampleRatio(ColumnData data) {

        //判断是否存在脏数据
        if (data.getData() == null || data.getData().length == 0) {
            // Missing or empty data fails the check, which makes recognize(ColumnData) return
            // null.
            return false;
        }

        //判断是否在采样率范围内
        if (data.getCheckSampleRatio()) {
            // The ratio is the number of values received over the declared sample count, e.g. 40
            // values of a declared 100 give 0.4, which fails a required ratio of 0.5. A declared
            // count of 0 gives positive infinity in double division, which passes.
            int sampleItemNum = data.getData().length;
            double sampleRatio = sampleItemNum / (double) data.getSampleNum();
            if (sampleRatio < data.getSampleRatio()) {
               RecognizedBuilder.log(Level.INFO,  "采样率不符合要求,tableName:" + data.getTableName() + ",columnName:" + data.getColumnName() + ",sampleNum:" + data.getSampleNum() + ",sampleRatio:" + data.getSampleRatio());
                return false;
            } else {
                return true;
            }
        } else {
            // Without the sample-ratio flag, any non-empty data passes.
            return true;
        }
    }



    /**
     *字符串本身如果存在重合关系，则只保留先出现的那个
     * @param matchedTexts  按开始位置从小到大排列
     */
    private  void  checkSensitiveDataContainRelationShip(List<MatchedText>  matchedTexts){

        // A one-element array lets the lambda replace the current anchor, since captured locals
        // must be effectively final.
        MatchedText[] last = {null};

        final  List<MatchedText>  filterMatchTexts =new LinkedList<>();


        matchedTexts.stream().forEach(matchedText1 -> {
            if(last[0]==null){
                last[0]=matchedText1;
            }else{
                // Overlap means starting before the anchor ends. The later match is dropped and
                // the anchor stays, so a run of overlaps is judged against the first survivor: for
                // [0,5), [3,8), [6,9) the second is dropped (3 < 5) and the third kept (6 >= 5).
                if(matchedText1.getStart()<last[0].getEnd()){
                    filterMatchTexts.add(matchedText1);
                }else{
                    last[0]=matchedText1;
                }
            }

        });
        filterMatchTexts.stream().forEach(matchedText -> {
            // Removal is done after the stream pass, because removing during forEach would break
            // the stream; List.remove(Object) takes out the first element equal by equals.
            matchedTexts.remove(matchedText);
        });
    }



    /**
     *字符串本身如果存在包含关系，则只保留长的那个
     * @param matchedTexts  按开始位置从小到大排列
     */
    private  void  checkSensitiveDataContainRelationShipSavaBig(List<MatchedText>  matchedTexts){

        MatchedText[] last = {null};

        final  List<MatchedText>  filterMatchTexts =new LinkedList<>();


        // The input must already be sorted by start, because only each match and the current
        // anchor are compared.
        matchedTexts.stream().forEach(refreshMatchedText -> {
            if(last[0]==null){
                last[0]=refreshMatchedText;
            }else{
                 //说明与之前块有匹配冲突
                if(refreshMatchedText.getStart()<last[0].getEnd()){

                    //保留长的那个
                    if(refreshMatchedText.getLength()>last[0].getLength()){

                        filterMatchTexts.add(last[0]);
                        last[0]=refreshMatchedText;

                     }else {
                        filterMatchTexts.add(refreshMatchedText);
                     }

                }else{
                    // No overlap: this match becomes the anchor for the next comparisons.
                    last[0]=refreshMatchedText;
                }
            }
        });

        filterMatchTexts.stream().forEach(matchedText -> {
            matchedTexts.remove(matchedText);
        });
    }
    

    /**
     * 根据敏感数据类型对同类型的敏感数据进行分类
     * @param matchedTexts
     * @param senTypeTexts
     */
    private   void classifyBySenDataType(List<MatchedText>  matchedTexts,Map<String,List<MatchedText>>  senTypeTexts) {
          //1.判断匹配数据的敏感类型是否是同类的
        for(MatchedText iterMatchedText:matchedTexts) {
                 // The map is caller-owned and adds up across calls; duplicates are kept, so the
                 // size of a list counts matches, not distinct values.
                 List<MatchedText>  tmpMatchedTextList=  senTypeTexts.get(iterMatchedText.getSenType());
                 if(tmpMatchedTextList!=null && tmpMatchedTextList.size()>=1){
                     tmpMatchedTextList.add(iterMatchedText);
                 }else{
                    tmpMatchedTextList = new LinkedList<>();
                     tmpMatchedTextList.add(iterMatchedText);
                 }
                 // Put is repeated even for an existing list; for an existing key it only stores
                 // the same list again.
                 senTypeTexts.put(iterMatchedText.getSenType(),tmpMatchedTextList);
         }
    }

    /**
     * 去除同类型相同的敏感数据
     * @param matchedTexts
     * @param senTypeTexts
     */
    private   void clearSameSensitiveDataBySenType(List<MatchedText>  matchedTexts,Map<String,List<MatchedText>>  senTypeTexts) {

        //1.判断匹配数据的敏感类型是否是同类的
        final AtomicBoolean  ab =new AtomicBoolean(false);
        for(MatchedText iterMatchedText:matchedTexts) {
            ab.set(false);

            // Unlike classifyBySenDataType, a match whose text equals a stored one of its type is
            // skipped, so each list holds distinct texts.
            List<MatchedText>  tmpMatchedTextList=  senTypeTexts.get(iterMatchedText.getSenType());
            if(tmpMatchedTextList!=null && tmpMatchedTextList.size()>=1){
                 for (MatchedText m : tmpMatchedTextList) {
                     if(m.getText().equalsIgnoreCase(iterMatchedText.getText())){
                         ab.set(true);
                         break;
                     }
                 }

                 if(!ab.get()){
                     tmpMatchedTextList.add(iterMatchedText);
                 }
            }else{
                tmpMatchedTextList = new LinkedList<>();
                tmpMatchedTextList.add(iterMatchedText);
            }

            senTypeTexts.put(iterMatchedText.getSenType(),tmpMatchedTextList);
        }
    }

    /**
     * 识别之前对字段根据过滤规则进行过滤
     * @return 是否需要过滤
     */
    private  boolean  columnNameFilterRecognizeBefore(String columnName){
        // Only the not-match rules are read here; the rule values of all sensitive types are
        // checked together.
        HashMap<String, HashSet<String>> columnNotRecognizerMap = this.pColumnNameNotMatcherFilterMap;
        boolean isfilter = false;
        //当列名包含过滤字符时则不用识别
        if (columnNotRecognizerMap != null && columnNotRecognizerMap.size() >= 1) {
            Collection<HashSet<String>>  colNotNames =  columnNotRecognizerMap.values();
            for(HashSet<String> iter :colNotNames){
                Iterator<String> iterator =iter.iterator();
                while(iterator.hasNext()){
                    String item =iterator.next();
                    // The column name has to contain the rule value; a null column name is never
                    // filtered.
                    if(columnName != null && columnName.contains(item.trim())){
                        // break only leaves the inner loop; the outer loop goes on over the
                        // remaining rule sets, but the result stays true once set.
                        isfilter =true;
                        break;
                    }
                }
            }
        }
        // For example a rule value " remark " is trimmed to "remark" and filters the column
        // "user_remark".
        return   isfilter;
    }



    /**
     * 合并识别数据
     * @param futureList
     * @return 合并后的识别结果
     */
    private List<MatchedText>  combineRecognizerData(List<Future<List<MatchedText>>>  futureList){
         // Only futures that are already done are read; a task still running adds nothing, and a
         // task that failed is skipped without a message.
         long  _start =System.currentTimeMillis();
         List<MatchedText>   combineMatches =new LinkedList<>();
         for (int i = 0; i <  futureList.size(); i++) {
             if (futureList.get(i).isDone()) {
                 try {
                     List<MatchedText> strings = futureList.get(i).get();
                     if (strings != null && strings.size() > 0) {
                         // Results are appended in the order of the future list, not by position;
                         // callers that need position order have to sort.
                         combineMatches.addAll(strings);
                     }

                 } catch (InterruptedException | ExecutionException e) {
                 }


             }
         }

         long  _end =System.currentTimeMillis();
         // The time taken is written to standard error on each call.
         System.err.println("futureList combination:cost time:"+(_end-_start)+"ms");
         return   combineMatches;
    }

    /**
     * 只保留与输入完全匹配的唯一识别结果，否则清空
     * @param matchedResultList
     * @param inputStr
     */
    private  void commonCheckRecognizedData(List<MatchedText> matchedResultList,String inputStr){

          // A null or empty list is left as it is.
          if(ListUtil.isEmpty(matchedResultList)){
              return  ;
          }

          // The list survives only as a single match whose text length equals the input length,
          // i.e. the whole value matched: an 11-character value with one 11-character match is
          // kept, but two matches are cleared even if one covers the whole value. The list is
          // changed in place, so engines must return mutable lists.
          if(matchedResultList.size()==1){
              if(matchedResultList.get(0).getText().length()!=inputStr.length()){
                  matchedResultList.clear();
              }
          }else{
              matchedResultList.clear();
          }
    }


    /**
     * 进行全文识别
     *
     * @param text
     * @return 识别结果
     */
    private  MatchedResult  doFullTextRecognize(String text){

        // The capacity guess is one match per five characters; it only sizes the backing array.
        List<MatchedText>  matchedTexts = new ArrayList<>(text.length()/5);

        List<MatchedText>  singleMatchedText;

        // Holds sensitive types already taken, so each type contributes results only from the
        // first engine met for it, in the HashMap's iteration order.
        Set<String>  tmpRecognizerResultSet = new HashSet<>(this.pSimpleRecognizerMap.size());

        Collection<List<RecognizerEngine>> allRecognizerEngineList= this.pSimpleRecognizerMap.values();

         for(List<RecognizerEngine>  recognizerEngineList:allRecognizerEngineList) {

             for (RecognizerEngine engine : recognizerEngineList) {
                 // recognize runs before the type check, so engines of a type already taken still
                 // run, but their results are thrown away.
                 singleMatchedText  =engine.getRecognizer().recognize(text, 0, engine);

                  if(tmpRecognizerResultSet.contains(engine.getSenType())){
                      continue;
                  }else {
                      tmpRecognizerResultSet.add(engine.getSenType());
                  }

                 if(singleMatchedText!=null &&  singleMatchedText.size()>0){
                     matchedTexts.addAll(singleMatchedText);
                 }
             }
         }

         // Sorting by start is required by handleRecognizeClash, which only compares neighbours.
         List<MatchedText> matchedTexts2 = matchedTexts.stream().sorted(Comparator.comparingInt(MatchedText::getStart)).collect(Collectors.toList());

         //处理敏感数据识别重合问题(选择等级高的敏感标签)
          handleRecognizeClash(matchedTexts2);

          return   new MatchedResult(matchedTexts2,true);
    }

    /**
     * 按数据类型分词识别文本
     * @param inputStr
     * @param needRecognizedMap
     * @param notFilterMap
     * @return 去重后的识别结果
     */
    private List<MatchedText>  doRecognizeByDataType(String inputStr,
                                                                 HashMap<String, HashSet<String>> needRecognizedMap ,
                                                                 HashMap<String, HashSet<String>> notFilterMap
    ) {
          // Uses the punctuation tokenizer in all cases; segment offsets are passed on, so match
          // positions are in the coordinates of the whole input.
          final List<MatchedText> combineMatches =new LinkedList<>();
          Tokenier tokenier = new PunctuationCharTokenier(inputStr);
          SegmentInfo segWord=null;
          List<MatchedText> tmpMatches;
          while (tokenier.hasNext()) {
              ///1.提取文本单词
               segWord =tokenier.next();
              // Segments that are empty or have no data type are skipped, since no engine is
              // chosen for them.
              if(StringUtils.isEmpty(segWord.getWord())

                              || segWord.getWordTypes()==null
                              || segWord.getWordTypes().size()==0){
                  continue ;
              }

              //2.调用识别器识别文本
              List<SegmentEnum>   segmentEnums = segWord.getWordTypes();

              //3.识别
              for(SegmentEnum segmentEnum: segmentEnums) {
                    ///3.1先取出当前数据类型的识别器
                   if(segmentEnumListHashMap.containsKey(segmentEnum)) {
                       List<RecognizerEngine>  recognizerEngines = segmentEnumListHashMap.get(segmentEnum);

                      //3.2 遍历识别器
                      for (RecognizerEngine engine : recognizerEngines) {
                          // The engine is prepared for text mode with no field name and with the
                          // include and exclude word sets of its own type; a type missing from a
                          // map gives null.
                          engine.setDataReconizedWay(DataReconizedWay.TEXT_DATA);
                          engine.setCurFieldName(null);
                          engine.setNeedRecognizedSenWordSet(needRecognizedMap.get(engine.getSenType()));
                          engine.setNotFilterSenDataSet(notFilterMap.get(engine.getSenType()));

                          // A segment may carry several types, so the same engine list can run
                          // more than once on one segment and produce equal matches.
                          tmpMatches = engine.recognize(segWord.getWord(), segWord.getStartIndex(), engine);
                          if (tmpMatches != null && tmpMatches.size() > 0) {
                              combineMatches.addAll(tmpMatches);
                          }
                      }
                   }
              }
          }
          // The HashSet removes duplicates according to MatchedText equals and hashCode, and loses
          // the order; the public caller sorts afterwards.
          HashSet<MatchedText> matchedTextHashSet =new HashSet<>(combineMatches);
          return  new ArrayList<>(matchedTextHashSet);
    }


    /**
     * 根据识别算分，进行处理
     *
     * @param columnData
     * @param matchedTextResult
     */
    private void doRecognizeColumnDataByPassPoint(ColumnData columnData,
                                                  ColumnDataMatchedText matchedTextResult) {

        //全局总数
        int total = columnData.getData().length;
        //获取识别的结果,目的为了得到敏感数据的类型
        List<MatchedText> matchedTextList = new ArrayList<>(total);
        //是否识别到多种敏感数据类型
        boolean isPluralType = false;
        // The first whole-value match seen; its type decides which field-name scoring and pass
        // point are used.
        MatchedText firstMatchedText = null;

        for (String line : columnData.getData()) {
            // Each value goes through full-text recognition on its own, with only the first engine
            // per type and adjacent clashes already resolved.
            MatchedResult matchedResult = doFullTextRecognize(line);
            List<MatchedText> tmpList = matchedResult.getMatchedTexts();
            if (ListUtil.isEmpty(tmpList)) {
                continue;
            }

            int len = line.length();
            //过滤
            tmpList.removeIf((MatchedText matchedText) -> {
                return
                        matchedText.getText().length() != len;
            });

            if (ListUtil.isEmpty(tmpList)) {
                continue;
            }

            // Once several types are seen, by two matches on one value or a type different from
            // the first, the switch stays on for the rest of the values.
            if (!isPluralType) {
                //当前全文识别结果是否一种类型
                if (tmpList.size() > 1) {
                    isPluralType = true;
                }

                MatchedText matchedText = tmpList.get(0);

                //看前后敏感数据类型是否一致
                if (firstMatchedText == null) {
                    firstMatchedText = matchedText;
                } else {
                    if (!firstMatchedText.getSenType().equals(matchedText.getSenType())) {
                        isPluralType = true;
                    }
                }
            }

            if (isPluralType) {
                matchedTextList.addAll(tmpList);
            } else {
                // While one type is seen, each value adds a single match, so the count equals the
                // number of matching values.
                matchedTextList.add(tmpList.get(0));
            }
        }

        // In the single-type case hint is the number of values that matched in full.
        int hint = 0;
        if (!isPluralType) {
            //如果只是识别到一种数据，就是全字符串匹配
            hint = matchedTextList.size();
        } else {
            //如果识别到多种数据类型，就走数据合并逻辑
            ColumnDataMatchedText columnDataMatchedText = handleMultiMatchedText(matchedTextList);
            hint = columnDataMatchedText.getTotalMatched();
        }

        final String columnName = columnData.getColumnName();

        //字段名称得分
        BigDecimal columnNameScore = new BigDecimal(0);
        //字段名称内容得分
        BigDecimal columnContentScore = new BigDecimal(0);

        //及格点
        BigDecimal passPoint = new BigDecimal("0.5");
        // No scoring happens when no value matched; the result then keeps its default fields.
        if (firstMatchedText != null) {
            String senType = firstMatchedText.getSenType();
            // Field-name scoring applies only when the first match's type is listed in
            // columnNameRecognizerMap; the pass point then comes from that type's
            // FieldNameRecognize, otherwise it stays 0.5.
            if (columnNameRecognizerMap.containsKey(senType)) {
                //字段名称匹配到了要识别数据类型
                List<RecognizerEngine> recognizerEngineList = pSimpleRecognizerMap.get(senType);
                FieldNameRecognize fieldNameRecognize = (FieldNameRecognize) recognizerEngineList.get(0).getRecognizer();
                passPoint = fieldNameRecognize.getPassPoint();

                //进行字段名识别
                if(!StringUtils.isEmpty(columnName)) {
                    // Both name scores come from the column name: one from the field-name configs
                    // and one from the positive and negative necessary configs.
                    columnNameScore = recognizeColumnName(fieldNameRecognize.getFieldNameConfigs(), columnName);
                    columnContentScore = recognizeColumnNameV2(fieldNameRecognize.getNecessaryFieldNameConfig(), columnName);
                    //TODO  是否把这三个分数做组合，用来动态调整？
                }
            }

            // The share is rounded to two decimals HALF_UP before the name scores are added: 7 of
            // 10 values give 0.70, which passes 0.5 alone; 2 of 10 give 0.20 and need at least
            // 0.30 more from the name scores.
            if (new BigDecimal(hint).divide(new BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP).add(columnNameScore).add(columnContentScore).compareTo(passPoint) >= 0) {
                //识别成功
                //TODO 考虑识别成功之后，要不要把value清空？
                matchedTextResult.setStringMatchedTextHashMap(null);
                //TODO 如果有多种数据类型的可能，这里应该给出一个合适points的数值
                matchedTextResult.setTotalMatched(hint);
            }
        }
    }

    /**
     * 使用线程池
     * @param str
     * @return 合并后的识别结果
     */
    private List<MatchedText>  doRecognizerUsedWorkTypeByThreadPool(String str){

        // One task per segment-type entry, each given the full string and the engine list for that
        // type; the latch is sized to the number of entries.
        List<Future<List<MatchedText>>> combineMatches  =new CopyOnWriteArrayList<>();
        CountDownLatch   countDownLatch =new CountDownLatch(segmentEnumListHashMap.size());

        for (Map.Entry<SegmentEnum,   List<RecognizerEngine>> mapset : segmentEnumListHashMap.entrySet()) {

            Future<List<MatchedText>> futureResultList=null;

                  // The map key picks the worker class; each of the six listed types gets its own
                  // worker.
                  switch(mapset.getKey()){
                      case  CN:
                             futureResultList =threadPoolExecutor.submit(new CnRecogizedThread(str,countDownLatch,  mapset.getValue()));
                             combineMatches.add(futureResultList);
                             break;
                      case CN_ALPHANUMERIC :
                             futureResultList =threadPoolExecutor.submit(new CnAlphaNumericRecogizedThread(str,countDownLatch,  mapset.getValue() ));
                            combineMatches.add(futureResultList);
                             break;
                      case NUMBER:
                             futureResultList =threadPoolExecutor.submit(new NumberRecogizedThread(str,countDownLatch,  mapset.getValue() ));
                             combineMatches.add(futureResultList);
                             break;
                      case  ALPHANUMERIC:
                            futureResultList =threadPoolExecutor.submit(new AlphaNumericRecogizedThread(str,countDownLatch,  mapset.getValue() ));
                            combineMatches.add(futureResultList);
                              break;
                      case  LETTER:
                             futureResultList =threadPoolExecutor.submit(new LetterRecogizedThread(str,countDownLatch,  mapset.getValue() ));
                             combineMatches.add(futureResultList);
                              break;
                      case  CN_NUMBER:
                            futureResultList =threadPoolExecutor.submit(new CnNumberRecogizedThread(str,countDownLatch,  mapset.getValue() ));
                            combineMatches.add(futureResultList);
                              break;
                  }
        }

        try {
            // Waits without a time limit until the latch reaches zero; on interruption the flag is
            // set again and whatever futures are done are still merged.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            log.log(Level.WARNING,e.getMessage());
        }

        return   combineRecognizerData(combineMatches);
    }




    /**
     * 按开始位置排序识别结果
     * @param  matchedTexts
     * @return 排序后的识别结果
     */
    private List<MatchedText> filterRecognierData(List<MatchedText>  matchedTexts){

        // Null or empty input is returned as the same object; otherwise a new list sorted by start
        // is returned, and the input stays as it was.
        if(matchedTexts ==null || matchedTexts.size()==0){
            return  matchedTexts;
        }

        // The stream sort is stable, so matches with the same start keep their earlier order.
        List<MatchedText> combineMatches = matchedTexts.stream().sorted(Comparator.comparingInt(MatchedText::getStart)).collect(Collectors.toList());

           return  combineMatches;
    }

    /**
     * 根据选择创建分词器，默认使用标点符号分词器
     * @param tokenierSelectEnum
     * @param inputStr
     * @return 分词器
     */
    private  Tokenier   getTokenier(TokenierSelectEnum tokenierSelectEnum,String inputStr){

            // Null means the punctuation tokenizer, the same as the default case below.
            if(tokenierSelectEnum==null){
                return  new PunctuationCharTokenier(inputStr);
            }

            Tokenier tokenier =null;

             switch (tokenierSelectEnum){
                 case DataTypeDiffTokenier:
                     tokenier =new DataTypeDiffTokenier(inputStr);
                     break;
                 case PunctuationCharTokenier:
                     tokenier = new PunctuationCharTokenier(inputStr);
                     break;
                 default:
                     tokenier = new PunctuationCharTokenier(inputStr);
                     break;
             }
            return  tokenier;
    }

    /**
     * 处理多种敏感数据
     *
     * @param matchedTexts
     */
    private ColumnDataMatchedText handleMultiMatchedText(List<MatchedText> matchedTexts) {
        // Groups the matches by sensitive type into a local map, one LinkedList per type, in input
        // order.
        HashMap<String, List<MatchedText>> tmpStringListHashMap = new HashMap<>();

        matchedTexts.stream().forEach(matchedText -> {
            List<MatchedText> tmpSenData = null;
            String senType = matchedText.getSenType();

            if (tmpStringListHashMap.containsKey(senType)) {
                tmpSenData = tmpStringListHashMap.get(senType);
                tmpSenData.add(matchedText);
            } else {
                tmpSenData = new LinkedList<>();
                tmpSenData.add(matchedText);
                //原始值
                tmpStringListHashMap.put(senType, tmpSenData);
            }
        });

        //TODO 按照数据类型进行配置

         return null;
    }


    /**
     * 处理敏感数据识别重合问题
     * 如：地址和姓名比对 江西省
     * @param matchedTexts
     */
    private void handleRecognizeClash(List<MatchedText> matchedTexts){

      // The list must be sorted by start; fewer than two matches leave nothing to compare.
      int size = matchedTexts.size();

      if(size<=1){
          return;
      }
      int i =0,last=0 ;

      // first is the current anchor and last its index; only the anchor and the next match are
      // compared.
      MatchedText first = matchedTexts.get(last);

      List<Integer>  readyToRemovePosList  = new ArrayList<>(size/2);

      for(i=1;i<size;i++){

           MatchedText second = matchedTexts.get(i);

           // Only exact adjacency counts, where the anchor ends at the same position the next
           // match starts; overlapping or separated pairs are not judged here.
           if(first.getEnd()==second.getStart()){

                log.log(Level.FINE,first.getSenType()+" 和 "+second.getSenType()+" 识别重合");

                //判断敏感等级

                int level_f = first.getSenLevel();

                int level_s = second.getSenLevel();

                // A higher level on the anchor drops the next match and keeps the anchor for the
                // next comparison, through continue.
                if(level_f>level_s){

                    readyToRemovePosList.add(i);
                    continue;

                 }else if(level_f<level_s){

                    // The next match has the higher level, so the anchor's index is marked and the
                    // next match becomes the anchor below.
                    readyToRemovePosList.add(last);

                 }else{
                     //判断字符串长度
                    if(first.getLength()>=second.getLength()){
                        readyToRemovePosList.add(i);
                        continue;
                     }else{
                        readyToRemovePosList.add(last);
                     }
                 }
            }
           // The anchor moves to this match both when nothing clashed and when the old anchor
           // lost.
           last = i;
           first  =second;
      }

      // Each marked index is different, since a dropped next match never becomes the anchor and a
      // losing anchor is replaced at once.
      if(readyToRemovePosList.size()>0){

          Iterator<MatchedText> iterator = matchedTexts.iterator();
          int curIndex =0;
          int pos =0;
          // Indices can be marked out of order, e.g. with anchor 0 the matches 1 and 2 are dropped
          // first and anchor 0 loses at match 3, giving 1, 2, 0; sorting lets one forward walk
          // remove them.
          Collections.sort(readyToRemovePosList);

          while(iterator.hasNext()){
              //找到等于当前遍历的数
              iterator.next();
              // The position in the list is compared with the next index still to remove; removing
              // through the iterator keeps the walk valid.
              if(curIndex==readyToRemovePosList.get(pos)){

                  iterator.remove();
                  pos =pos+1 ;
                  // Returns as soon as the last marked index has been removed, without walking the
                  // rest.
                  if(pos>=readyToRemovePosList.size()){
                      return;
                  }
              }
              curIndex = curIndex+1 ;
          }

       }
    }



    /**
     * 判断列名中是否有过滤字符
     *
     * @param columnName  列
     * @param senType
     * @return 是否匹配
     */
    private boolean isMatcherColumnName(String columnName, String senType) {

        // Requires a rule set for the type; the match is a whole-name equality that ignores case,
        // not containment as in columnNameFilterRecognizeBefore.
        boolean isMatcherColumnName = false;

        HashSet<String> columnSet = pColumnNameMatcherFilterMap.get(senType);

        for (String matchColumn : columnSet) {
            if (columnName.toLowerCase().equalsIgnoreCase(matchColumn.toLowerCase())) {
                isMatcherColumnName = true;
                break;
            }
        }

        return isMatcherColumnName;
    }

    /**
     * 使用指定识别器识别数据并分类
     * @param columnData
     * @param labelEngineList
     * @param item
     * @param classifyMap
     * @return 返回是否匹配到数据
     */
    private  boolean   parseSenDataByLabelEngine(ColumnData columnData,List<RecognizerEngine> labelEngineList,String item,Map<String, List<MatchedText>> classifyMap ){

        // true once any engine in the list matched the whole value.
        boolean _isRecognized =false;

        List<MatchedText> matchedTextList ;

        for (RecognizerEngine engine : labelEngineList) {

              // Each engine is switched to field-value mode with the current column name before it
              // runs.
              engine.setDataReconizedWay(DataReconizedWay.FIELD_NAME_DATA);
              engine.setCurFieldName(columnData.getColumnName());

              // 3.2.2 调用识别器识别文本
               try{

                   // An exception thrown by one engine is caught below and skipped, so the
                   // remaining engines still run.
                   matchedTextList = engine.recognize(item, 0, engine);

                   // Partial matches are cleared, so only a single whole-value match is logged and
                   // grouped.
                   commonCheckRecognizedData(matchedTextList,item);

                   if (!ListUtil.isEmpty(matchedTextList)) {
                       _isRecognized = true;
                       RecognizedBuilder.log(Level.INFO, "tableName:" + columnData.getTableName() + ",columnName:" + columnData.getColumnName() + ",recognizedTexts:" + JSON.toJSONString(matchedTextList));

                       //3.2.3 分类识别到的敏感数据
                       classifyBySenDataType(matchedTextList, classifyMap);
                  }
                 }catch(Exception e){
                 }

             }

        return  _isRecognized;
    }


    private void  printfDebugInfo(SegmentInfo segWord){
        int startIndex =segWord.getStartIndex();
        String curWord =segWord.getWord();
        List<SegmentEnum>   segmentEnums = segWord.getWordTypes();
        String  curWordType ="";
        for(SegmentEnum s:segmentEnums){
            curWordType +=s.name()+",";
        }
    }



    /**
     * 识别字段名称
     *
     * @param fieldNameConfigs
     * @param columnName
     * @return 得分
     */
    private BigDecimal recognizeColumnName(FieldNameConfig[] fieldNameConfigs, String columnName) {

        // Adds the point of every config whose field type has a recognizer that matches the column
        // name; types without engines are skipped. With configs worth 0.3 and 0.2 that both match,
        // the score is 0.5.
        BigDecimal points = new BigDecimal(0);
        FieldNameConfig fieldNameConfig;

        //1.遍历识别类
        for (int i = 0; i < fieldNameConfigs.length; i++) {
            fieldNameConfig = fieldNameConfigs[i];
            List<RecognizerEngine> recognizerList = pSimpleRecognizerMap.get(fieldNameConfig.getFieldType());
            if (recognizerList == null || recognizerList.size() == 0) {
                continue;
            }
            // Only the first engine registered under the field type is asked.
            Recognizer recognizer = recognizerList.get(0).getRecognizer();
            if (recognizer.matched(columnName)) {
                points = points.add(fieldNameConfig.getPoint());
            }
        }

        return points;
    }

    /**
     * 识别字段名称
     * @param fieldNameConfig
     * @param columnName
     * @return 得分
     */
    private BigDecimal recognizeColumnNameV2(NecessaryFieldNameConfig fieldNameConfig, String columnName) {
        //返回得分
        BigDecimal points = new BigDecimal(0);
        //判断必要字段是否为空
        if(fieldNameConfig == null) {
            // A missing necessary-config set adds nothing to the score.
            return points;
        }

        //判断包含内容
        FieldNameConfig[] positiveConfigs = fieldNameConfig.getPositiveConfigs();
        if(positiveConfigs != null) {
            for(FieldNameConfig config : positiveConfigs) {
                List<RecognizerEngine> recognizerEngines = pSimpleRecognizerMap.get(config.getFieldType());
                Recognizer recognizer = recognizerEngines.get(0).getRecognizer();
                // Positive configs add their point when the column name matches, e.g. +0.2 for a
                // name matched by the configured type.
                if (recognizer.matched(columnName)) {
                    points = points.add(config.getPoint());
                }
            }
        }
        

        //判断不包含内容
        FieldNameConfig[] negativeConfigs = fieldNameConfig.getNegativeConfigs();
        if(negativeConfigs != null) {
            for(FieldNameConfig config : negativeConfigs) {
                List<RecognizerEngine> recognizerEngines = pSimpleRecognizerMap.get(config.getFieldType());
                RecognizerEngine recognizerEngine = recognizerEngines.get(0);
                // Negative configs add their point when the column name does not match, and here
                // the engine's own matched method is used instead of its recognizer's.
                if (recognizerEngine.matched(columnName) == false) {
                    points = points.add(config.getPoint());
                }
            }
        }

        return points;
    }



    /**
     * 识别文本并按敏感类型分类
     * @param text
     */
    private Map<String, List<MatchedText> >    recognizeData(String text){

        // Always uses the punctuation tokenizer; unlike the other text paths, engine mode and
        // field name are not set here, so engines run with whatever state was set last.
        Tokenier tokenier = new  PunctuationCharTokenier(text);

        // Result map keyed by sensitive type; duplicates are kept, so the list sizes count
        // matches.
        Map<String, List<MatchedText> >  labelRecognizer = new HashMap<>(3);

        while (tokenier.hasNext()) {
            // 1.提取文本
            SegmentInfo segWord =tokenier.next();
            if(StringUtils.isEmpty(segWord.getWord())
                    || segWord.getWordTypes()==null
                    || segWord.getWordTypes().size()==0){
                continue ;
            }

            //2.调用识别器识别文本
            List<SegmentEnum>   segmentEnums = segWord.getWordTypes();

            //3.识别
            for(SegmentEnum segmentEnum: segmentEnums) {
                ///3.1先取出当前数据类型的识别器
                if(segmentEnumListHashMap.containsKey(segmentEnum)) {
                    List<RecognizerEngine> recognizerEngineList = segmentEnumListHashMap.get(segmentEnum);
                    //3.2 遍历识别器
                    for (RecognizerEngine engine : recognizerEngineList) {
                        //3.2.2 调用识别器识别文本
                        List<MatchedText> matchedTextList = engine.recognize(segWord.getWord(), segWord.getStartIndex(), engine);
                        // Every match of every engine is grouped; there is no sorting, overlap
                        // handling or whole-value check.
                        if(matchedTextList!=null && matchedTextList.size() !=0){
                            //3.2.3 分类识别到的敏感数据
                            for(MatchedText matchedText:matchedTextList){
                                List<MatchedText>  tmpMatchedTextList=  labelRecognizer.get(matchedText.getSenType());
                                if(tmpMatchedTextList!=null){
                                    tmpMatchedTextList.add(matchedText);
                                }else{
                                    tmpMatchedTextList = new LinkedList<>();
                                    tmpMatchedTextList.add(matchedText);
                                }
                                labelRecognizer.put(matchedText.getSenType(),tmpMatchedTextList);
                            }
                        }
                    }
                }
            }
        }
        return   labelRecognizer;
    }


    /** 单线程识别数据
     * @param text
     * @param tokenierSelectEnum
     * @return 按开始位置排序的识别结果
     */
    private  List<MatchedText>   recognizeDataBySinglThread(String text,TokenierSelectEnum tokenierSelectEnum){
        // Null or empty text gives an empty mutable list.
        if(text ==null ||  text.isEmpty()){
            return  new ArrayList<>();
        }
        List<MatchedText>  combineMatchedResult =new LinkedList<>();

         // The tokenizer choice decides how the text is cut into typed segments; null falls back
         // to the punctuation tokenizer.
         Tokenier tokenier =getTokenier(tokenierSelectEnum,text);

         while (tokenier.hasNext()) {
             // 1.提取文本
             SegmentInfo segWord =tokenier.next();
             if(StringUtils.isEmpty(segWord.getWord())
                     || segWord.getWordTypes()==null
                     || segWord.getWordTypes().size()==0){
                 continue ;
             }

             //2.调用识别器识别文本
             List<SegmentEnum>   segmentEnums = segWord.getWordTypes();

             //3.识别
             for(SegmentEnum segmentEnum: segmentEnums) {
                 ///3.1先取出当前数据类型的识别器
                 if(segmentEnumListHashMap.containsKey(segmentEnum)) {
                     List<RecognizerEngine> recognizerEngineList = segmentEnumListHashMap.get(segmentEnum);
                     //3.2 遍历识别器
                     for (RecognizerEngine engine : recognizerEngineList) {

                         // Text mode with no field name; word sets set by earlier calls are not
                         // reset here.
                         engine.setDataReconizedWay(DataReconizedWay.TEXT_DATA);
                         engine.setCurFieldName(null);

                         //3.2.2 调用识别器识别文本
                         List<MatchedText> matchedTextList = engine.recognize(segWord.getWord(), segWord.getStartIndex(), engine);
                         if(matchedTextList!=null && matchedTextList.size()>0){
                             combineMatchedResult.addAll(matchedTextList);
                         }
                     }
                 }
             }
         }

         //检测结果是否匹配，如同时包含地址和姓名
          if(ListUtil.isNotEmpty(combineMatchedResult))
          {
              //1.过滤敏感数据
              combineMatchedResult =  filterRecognierData(combineMatchedResult);

              //2.检测敏感数据出现重合性
              combineMatchedResult =checkAddressContainName(combineMatchedResult);

              // Here overlaps keep the longer match, while recognize(String, HashMap, HashMap)
              // keeps the earlier one.
              checkSensitiveDataContainRelationShipSavaBig(combineMatchedResult);

              //判断是不是字段名称
              checkFieldName(combineMatchedResult);
          }

         // Removes equal matches, which engines of one type on a multi-type segment can produce;
         // the set loses the order, so it is sorted again below.
         HashSet<MatchedText> matchedTextHashSet =new HashSet<>(combineMatchedResult);
         List<MatchedText>  newMatchedTextList =new ArrayList<>(matchedTextHashSet);

         //对结果排序
         Collections.sort(newMatchedTextList, new Comparator<MatchedText>() {
             @Override
             public int compare(MatchedText o1, MatchedText o2) {
                 // Orders by start offset only; matches with the same start have no defined order
                 // after the hash-set pass.
                 return o1.getStart() - o2.getStart();
             }
         });
          return  newMatchedTextList;
    }

    /**
     * 通过数据类型识别字段值识别出数据类型
     * 会把所有的label都识别出来
     * @param columnData
     * @param classifyMap
     * @param matchedTextResult
     */
    private void recognizedBySegmentDataType(ColumnData columnData,
                                             Map<String, List<MatchedText>> classifyMap,
                                             ColumnDataMatchedText matchedTextResult){

        // Fewer than two values are not recognized at all, and the result is marked with no map
        // and a total of 0.
        if (columnData.getData() == null || columnData.getData().length < 2) {
               //脏数据直接丢弃，无需要再识别了
               matchedTextResult.setStringMatchedTextHashMap(null);
               matchedTextResult.setTotalMatched(0);
               return;
         }

        List<SegmentEnum>   segmentEnums = new LinkedList<>();

            //2.调用识别器，用于识别当前的value
             for (String  item: columnData.getData()){

                 // Null, empty and "null" values in any case are skipped and are not counted as
                 // non-sensitive.
                 if (item == null || item.length()<1 || item.toLowerCase().equals("null") ) {
                     continue;
                 }

                 // The list is reused across values, so it is cleared before the util fills it
                 // with this value's types.
                 segmentEnums.clear();

                 // 3.调用识别器识别文本
                 //3.1 根据数据类型取出识别器
                 boolean _isRecognized =false;


                 // Values for which the util returns false are skipped entirely, so they do not
                 // reach the non-sensitive list.
                 if(RecognizeUtil.getSegmentDataWorkType(DataReconizedWay.FIELD_NAME_DATA,item, segmentEnums)){
                     //3.识别
                     List<MatchedText> matchedTextList ;
                     for(SegmentEnum segmentEnum:segmentEnums){
                         List<RecognizerEngine>  recognizerEngineList = segmentEnumListHashMap.get(segmentEnum);
                         if(recognizerEngineList ==null   ||  recognizerEngineList.size()==0){
                             continue;
                         }

                         //3.2 对数据内容进行识别
                         for (RecognizerEngine engine : recognizerEngineList) {

                             // Each engine gets field-value mode and the column name, which
                             // engines can use while matching.
                             engine.setDataReconizedWay(DataReconizedWay.FIELD_NAME_DATA);
                             engine.setCurFieldName(columnData.getColumnName());

                             // 3.2.2 调用识别器识别文本
                             try {

                                 matchedTextList = engine.recognize(item, 0, engine);

                                 // Only a single whole-value match counts, so a value matched only
                                 // in part is treated as unrecognized.
                                 commonCheckRecognizedData(matchedTextList, item);

                                 if (!ListUtil.isEmpty(matchedTextList)) {
                                     _isRecognized = true;

                                     //3.2.3 分类识别到的敏感数据
                                     classifyBySenDataType(matchedTextList, classifyMap);
                                 }
                             } catch (Exception e) {
                             }

                         }
                     }

                     // Values that no engine matched in full are collected for the log in the
                     // caller.
                     if(_isRecognized==false){
                         matchedTextResult.getNotSenDataList().add(item);
                     }
               }
            }
    }



    /**
     * 根据指定label识别器识别敏感数据
     *
     * @param columnData
     * @param classifyMap
     * @param matchedTextResult
     */
    private void recognizedBySpecialLabelCode(ColumnData columnData,
                                                               Map<String, List<MatchedText>> classifyMap ,
                                                              ColumnDataMatchedText matchedTextResult) {

        // The label code selects one engine list; missing engines or data return without touching
        // the result.
        if (!StringUtils.isEmpty(columnData.getLabelCode())) {
            //如果指定了label识别器
            List<RecognizerEngine> recognizerEngineList = pSimpleRecognizerMap.get(columnData.getLabelCode());

            if (recognizerEngineList == null || recognizerEngineList.size() == 0
                    || columnData.getData() == null || columnData.getData().length < 1) {
                return;
            }
            // 3.2.1 拿出识别器
            RecognizerEngine engine = recognizerEngineList.get(0);

            for (String item : columnData.getData()) {

                // Null, empty and "null" values in any case are skipped.
                if (item == null || item.length()<1 || item.toLowerCase().equals("null")) {
                    continue;
                }
                try {


                    engine.setDataReconizedWay(DataReconizedWay.FIELD_NAME_DATA);
                    engine.setCurFieldName(columnData.getColumnName());

                    // 3.2.2 调用识别器识别文本
                    List<MatchedText> matchedTextList = engine.recognize(item, 0, engine);

                    commonCheckRecognizedData(matchedTextList,item);

                    // A value without a whole-value match goes to the non-sensitive list, and the
                    // next value is taken.
                    if (ListUtil.isEmpty(matchedTextList)) {
                         matchedTextResult.getNotSenDataList().add(item);
                        continue;
                    }

                    RecognizedBuilder.log(Level.INFO, "tableName:" + columnData.getTableName() + ",columnName:" + columnData.getColumnName() + ",recognizedTexts:" + JSON.toJSONString(matchedTextList));

                    //3.2.3 分类识别到的敏感数据
                     classifyBySenDataType(matchedTextList, classifyMap);
                 }
                 catch (Exception e) {
                    }

            }
        }
    }


    /**
     * 字符串分块
     * @param inputStr
     * @return 各分块的结束位置，不需要分块时返回null
     */
    private  List<Integer>   strTokenier(String inputStr){

        // Number of chunks of tokenierSizeLimit characters, rounded up: 3,000,000 characters give
        // 3,000,000 / 1,048,576 = 2 with a remainder, so 3.
        int   segmentSize =0;

        //1.字符串分块
        if(inputStr.length() <tokenierSizeLimit){
            segmentSize =1;
        }else{
            if(inputStr.length()%tokenierSizeLimit==0){
                segmentSize= inputStr.length()/tokenierSizeLimit;
            }else{
                segmentSize= inputStr.length()/tokenierSizeLimit+1;
            }
        }

        //如果小于1M 则不用切
        if(segmentSize==1){
            // null tells the caller that one piece is enough.
            return  null;
        }

        // The first delimiter search starts one chunk into the string, so the first piece is at
        // least a chunk long.
        int   startIndex =tokenierSizeLimit;
        int  index;


        List<Integer>   slipIndxList =new ArrayList<>(segmentSize);

        int   originStartIndex =tokenierSizeLimit;

        while(true) {
            //依次以逗号、句号、分号、全角逗号查找分割位置
            index = inputStr.indexOf(",", startIndex);
            if(index ==-1) {
                index = inputStr.indexOf("。", startIndex);
            }
            if(index ==-1) {
                index = inputStr.indexOf("；", startIndex);
            }
            if(index ==-1) {
                index = inputStr.indexOf("，", startIndex);
            }
            if(index ==-1) {
                index = inputStr.indexOf("；", startIndex);
            }

            //以上都没有匹配上 则以结束位置结尾
            if(index ==-1) {
                slipIndxList.add(new Integer(inputStr.length()));
                return  slipIndxList;
            }

            // The split position is one past the delimiter, so the delimiter ends the piece before
            // it.
            index = index+1;

            //最后一个必须加上结束位置
            if( index>=inputStr.length()){
                slipIndxList.add(new Integer(inputStr.length()));
                return  slipIndxList;
            }

            // Split positions are piece end offsets; consecutive pairs give substring bounds.
            slipIndxList.add(new Integer(index));
            //重新初始化分割符号
            startIndex =originStartIndex +index;
        }
    }

   //--------------------------------内部实现类-----------------------------------//


    /**
     * 添加新识别器
     * @param  recognizedConfig
     */
    @Override
    public void addLabelRecognizedEngine(RecognizedConfig recognizedConfig){
        try {
            // The config is turned into engines, and any parse error is printed and swallowed, so
            // the caller is not told.
            List<RecognizerEngine> recognizerEngineList = RecognizedBuilder.parseRecognizedEngine(recognizedConfig);

            if(pSimpleRecognizerMap!=null) {
                // The list is stored under the label code and replaces any list already there; the
                // segment-type map is not changed, so only the label-keyed paths see the new
                // engines.
                pSimpleRecognizerMap.put(recognizedConfig.getSenLabelCode(), recognizerEngineList);
            }

            LabelConfigModeEnum labelConfigModeEnum  =    recognizedConfig.getLabelConfigModeEnum();

            if(labelConfigModeEnum ==LabelConfigModeEnum.LabeleFromDynamicDB){

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
      * 说明:设置敏感数据识别日志打印开关
      * @param open  是否打开日志选项
     */
    @Override
    public   void  configLogSwitch(boolean open){
        // Passes the switch to RecognizedBuilder, which decides whether RecognizedBuilder.log
        // writes.
        RecognizedBuilder.setPrintLogFlags(open);
     }

    /**
     * 使用自定义识别器替换指定敏感类型的识别器
     * @param regflexStr
     * @param className
     * @param sensitiveDataType
     * @param segmentEnum
     */
    @Override
    public boolean configCustomDefineRecognizer(String  regflexStr,String  className,SensitiveTypeEnum sensitiveDataType,SegmentEnum segmentEnum) {

        // A missing type or pattern throws, while a null class name is passed on to the reflection
        // helper.
        if(sensitiveDataType ==null || regflexStr ==null) {
            throw new  DataRecognizedException("sensitiveDataType or regflexStr is null" );
        }

        boolean isFind =false;
        try {
           // Engines are looked up by the enum name used as label code; an unknown label returns
           // false.
           List<RecognizerEngine> recognizerEngineList  = this.pSimpleRecognizerMap.get(sensitiveDataType.name());

           if(recognizerEngineList ==null) {
               return isFind;
           }

           Recognizer recognizer;
           for(RecognizerEngine recognizerEngine:recognizerEngineList){
                   // A new recognizer is built from the pattern for each engine, so engines never
                   // share one replacement instance.
                   recognizer = (Recognizer)ClassUtils.getInstanceByConstructor(className,regflexStr);
                   if(recognizer ==null) {
                       continue;
                   }

                   // With no segment type every engine of the label is replaced; otherwise only
                   // engines of that segment type are.
                   if(segmentEnum ==null){
                       recognizerEngine.setRecognizer(recognizer);
                       isFind =true;
                   }else if(recognizerEngine.getSegmentEnum()==segmentEnum){
                       isFind =true;
                       recognizerEngine.setRecognizer(recognizer);
                   }
           }


        }catch(DataRecognizedException e){
            e.printStackTrace();
        }
        // true when at least one engine got a new recognizer.
        return   isFind;
    }

    /**
     * 判断传入的字符串是否包含敏感数据
     *
     * @param text
     * @return 是否包含敏感数据
     */
    @Override
    public boolean containSensitiveData(String text) {

        // Unlike the recognize methods, null or empty text throws here instead of giving an empty
        // result.
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("input text is empty");
        }

        // The data-type tokenizer is used, and engine mode and field name are not set, so the
        // engines keep their last state.
        Tokenier tokenier = new DataTypeDiffTokenier(text);

        while (tokenier.hasNext()) {
            SegmentInfo segWord = tokenier.next();
            for (SegmentEnum segmentEnum : segWord.getWordTypes()) {
                if (segmentEnumListHashMap.containsKey(segmentEnum)) {
                    for (RecognizerEngine engine : segmentEnumListHashMap.get(segmentEnum)) {
                        List<MatchedText> matchedTextList = engine.recognize(segWord.getWord(), segWord.getStartIndex(), engine);
                        if (matchedTextList != null && matchedTextList.size() > 0) {
                            // Returns at the first engine that gives any match, with no overlap,
                            // address or field-name filtering.
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 说明:识别传入的字符串
     *
     * @param text
     * @return 识别到的结果，List<MatchedText>
     */

    @Override
    public List<MatchedText> recognize(String text) {
        // Delegates with the punctuation tokenizer.
        List<MatchedText> result = recognize(text,   TokenierSelectEnum.PunctuationCharTokenier);
        return result;
    }

    /**
     *  根据敏感数据标签识别出敏感数据
     * @param columnData
     * @return 识别结果
     */
    @Override
    public ColumnDataMatchedText recognize(ColumnData columnData) {

        // Null or empty data returns null rather than an empty result.
        if(columnData ==null || columnData.getData() ==null  || columnData.getData().length==0){
            return   null;
        }

        //1.判断采样率
        ColumnDataMatchedText  matchedTextResult = new ColumnDataMatchedText();
        matchedTextResult.setColumnData(columnData);

        // A failed sample-ratio check also returns null, so callers must handle null on both
        // paths.
        if (!checkSampleRatio(columnData)) {
            return null;
        }

        if(columnData.getTableName() ==null  || columnData.getTableName().length()==0) {
            // The default table name only shows up in the log lines.
            columnData.setTableName("testDemo");
        }

        //2. 识别给出的数据

               // 2.1用于数据分类
               Map<String, List<MatchedText>> classifyMap =new HashMap<>(2);

              //2.2.如果指定了label
        if (columnData.getLabelCode() != null && columnData.getLabelCode().length()>0) {

              //根据指定模型id识别敏感数据
              recognizedBySpecialLabelCode(columnData,classifyMap,matchedTextResult);
        } else {
           //根据数据类型识别敏感数据
           recognizedBySegmentDataType(columnData,classifyMap,matchedTextResult);
         }


            //表示根据数据类型未识别出数据是敏感数据
            if (classifyMap.size() == 0) {
                matchedTextResult.setStringMatchedTextHashMap(null);
                matchedTextResult.setTotalMatched(0);
                matchedTextResult.setSenData(false);
                return matchedTextResult;
            }

            RecognizedBuilder.log(Level.INFO,"tableName:"+columnData.getTableName()+",columnName:"+columnData.getColumnName()+",notSenDataListSize:"+ matchedTextResult.getNotSenDataList().size()+",notSenDataList:"+JSON.toJSONString(matchedTextResult.getNotSenDataList()));

            //  3.判断是否要细分数据
            if(columnData.getCheckThreshold()!=null && !columnData.getCheckThreshold()){

                   matchedTextResult.setSenData(true);
                   matchedTextResult.setStringMatchedTextHashMap(classifyMap);
                   matchedTextResult.setTotalMatched(classifyMap.size());

            }else {

                 //4.合并敏感数据：手机号、护照的值全部相同时合并为一条
                 for (Map.Entry<String, List<MatchedText>> mapset : classifyMap.entrySet()) {
                     // Keys that do not map to a SensitiveTypeEnum are left as they are.
                     SensitiveTypeEnum sensitiveTypeEnum = SensitiveTypeEnum.getSensitiveTypeEnum(mapset.getKey());
                     if (sensitiveTypeEnum == null) {
                         continue;
                     }
                     //4.1 判断是否为护照或手机号类型
                     switch (sensitiveTypeEnum) {
                         case Passport:
                         case Phone:
                             //4.1.1 判断该类型有无不一致的
                             HashSet<MatchedText> passPortTypeData = new HashSet<>(mapset.getValue());
                             // Phone or Passport lists collapse to one match only if every match
                             // is equal and there is one per value: 10 equal phone matches for 10
                             // values become 1. Replacing the value of an existing key is not a
                             // structural change, so the entry iteration goes on.
                             if (passPortTypeData.size() == 1 && mapset.getValue().size() == columnData.getData().length) {
                                 //所有值都相同时才能合并
                                 List<MatchedText> newRecoginizedData = new ArrayList<MatchedText>(passPortTypeData);
                                 classifyMap.put(mapset.getKey(), newRecoginizedData);
                             }
                             break;
                     }
                 }

                 double PASS_PONIT = columnData.getThreshold();



                 int sampleItemNum = columnData.getData().length;
                 double curTypeValidRatio = 0;

                 Map<String, Double>  tmpPointMap  = new HashMap<>(2);
                 Map<String, List<MatchedText>>  tmpDataMap  = new HashMap<>(2);

                 //5.识别过滤（如果同时识别到多种）
                 for (Map.Entry<String, List<MatchedText>> mapset : classifyMap.entrySet()) {

                     if(mapset.getValue()==null){
                         continue;
                     }

                     int senTypeItemNum =mapset.getValue().size();

                     if(senTypeItemNum ==0){
                         continue;
                     }

                     //当前数据类型的比率
                     curTypeValidRatio = senTypeItemNum / ((double) sampleItemNum);

                          String recognizeLog =  "tableName:" + columnData.getTableName() + ",columnName:" + columnData.getColumnName()
                                                 + ",senType:" + mapset.getKey()
                                                 + ",curTypeValidRatio:" + curTypeValidRatio
                                                 + ",passPoint:" + PASS_PONIT
                                                 + ",validSenTypeSize:" + senTypeItemNum
                                                  + ",actualSampleNum:"+sampleItemNum;

                     RecognizedBuilder.log(Level.INFO, recognizeLog);


                     // A share above 1, e.g. 12 matches from 10 values, is skipped rather than
                     // capped.
                     if(curTypeValidRatio >1)
                         continue;

                     //达到阈值
                     if (curTypeValidRatio >= PASS_PONIT) {
                         try {
                                   tmpPointMap.put(mapset.getKey(),new Double(curTypeValidRatio));
                                   tmpDataMap.put(mapset.getKey(),mapset.getValue());

                                   matchedTextResult.setStringMatchedTextHashMap(tmpDataMap);

                                   matchedTextResult.setTotalMatched(mapset.getValue().size());
                                    matchedTextResult.setSenData(true);
                                   //设置敏感数据占总样本的比例
                                   matchedTextResult.setValidSenDataRatio(curTypeValidRatio);
                                   MatchedText matchedText  = mapset.getValue().get(0);
                                   StringBuilder logBuilder = new StringBuilder();
                                             logBuilder.append("识别成功->tableName:" + columnData.getTableName() + ",columnName:" + columnData.getColumnName() + ",");
                                             logBuilder.append("匹配数据类型:"+matchedText.getSenType()+",");
                                             logBuilder.append("statOffset:"+ matchedText.getStart()+",endOffset:"+matchedText.getEnd()+",");
                                             logBuilder.append("数据等级:"+ matchedText.getSenLevel()+",敏感数据:"+matchedText.getText());
                                             RecognizedBuilder.log(Level.INFO, logBuilder.toString());
                         } catch (Exception e) {
                             // Errors while recording or logging a passing type are logged as
                             // SEVERE, and the loop goes on.
                             RecognizedBuilder.getLogger().log(Level.SEVERE, e.getMessage(), e);
                         }
                     }

                   //如果只有一个敏感度数据类型,则要赋值其有效敏感数据比例
                     if(classifyMap.size()==1){
                         // With a single type its share is recorded even when it is below the
                         // threshold.
                         matchedTextResult.setValidSenDataRatio(curTypeValidRatio);
                     }
                 }

                  // When nothing passed, all grouped matches are still attached, but senData stays
                  // false.
                  if(!matchedTextResult.isSenData() && classifyMap.size()>=1){
                      matchedTextResult.setStringMatchedTextHashMap(classifyMap);
                   }

                  //6.同时达到阈值的类型有多种时，只保留比例最高的一种
                  if(tmpPointMap.size()>1) {
                      // HashMap order is not defined, so among equal ratios the type kept is
                      // arbitrary.
                      Iterator<Map.Entry<String, Double>>  iterator =  tmpPointMap.entrySet().iterator();

                      String maxKey=null;
                      Double maxVal =0d;

                      while (iterator.hasNext()) {
                          Map.Entry<String, Double> mapset =iterator.next();
                          if (maxKey == null || mapset.getValue() > maxVal) {
                              maxVal =mapset.getValue();
                              maxKey =mapset.getKey();
                          }
                      }

                      if(maxKey!=null){
                          // Narrows the map already set on the result in place, keeping only the
                          // winner: Phone at 0.8 and Email at 0.6 leave Phone, with its list size
                          // as total and 0.8 as ratio.
                          tmpDataMap.keySet().retainAll(Collections.singleton(maxKey));
                          matchedTextResult.setStringMatchedTextHashMap(tmpDataMap);
                          matchedTextResult.setTotalMatched(tmpDataMap.get(maxKey).size());
                          matchedTextResult.setValidSenDataRatio(maxVal);
                      }
                  }
        }
         return matchedTextResult;
     }

    /**
     * 按指定的识别集合与过滤集合识别文本
     * @param  text
     * @param needRecognizedMap
     * @param notFilterMap
     * @return 识别结果
     */
      @Override
      public   List<MatchedText>  recognize(String  text, HashMap<String, HashSet<String>> needRecognizedMap,
                                                         HashMap<String, HashSet<String>> notFilterMap
                                                      ){


            // Null or empty text gives an empty mutable list.
            if(text ==null ||  text.isEmpty()){
                  return  new ArrayList<>();
            }

           //分类进行识别
            List<MatchedText>  combineMatches  = doRecognizeByDataType(text,needRecognizedMap,notFilterMap);

            //检测结果是否匹配，如同时包含地址和姓名
            if(ListUtil.isNotEmpty(combineMatches))
            {
                //1.过滤敏感数据
                combineMatches =  filterRecognierData(combineMatches);

                //2.检测敏感数据出现重合性
                combineMatches =checkAddressContainName(combineMatches);

                // Here overlapping matches keep the earlier one and drop later ones, whatever
                // their length.
                checkSensitiveDataContainRelationShip(combineMatches);

                //判断是不是字段名称
                checkFieldName(combineMatches);
            }
            // The result is sorted by start but not de-duplicated again after filtering.
            return  combineMatches ;
       }


    /**
     * 单线程识别传入的字符串
     * @param inputStr
     * @param tokenierSelectEnum
     * @return 识别结果
     */
    @Override
    public List<MatchedText> recognize(String inputStr, TokenierSelectEnum tokenierSelectEnum) {

            if(inputStr ==null ||  inputStr.isEmpty()){
                return  new ArrayList<>();
            }


            //计算字符串分块
            List<Integer>  segmentDataIndexList =strTokenier(inputStr);

            List<MatchedText>  combineMatches;
            if(segmentDataIndexList ==null ||  segmentDataIndexList.size()==0){
                combineMatches =recognizeDataBySinglThread(inputStr,tokenierSelectEnum);
            }else{
                combineMatches  =recognizeDataBySinglThread(inputStr,tokenierSelectEnum);
            }
            return  combineMatches ;
   }


    /**
     * 多线程识别标签数据
     *
     * @param inputStr
     * @return 识别结果
     */
    public  List<MatchedText>   recognizeByThreadPool(String inputStr){

          // Null or empty input gives an empty mutable list.
          if(inputStr ==null ||  inputStr.isEmpty()){
              return  new ArrayList<>();
          }

          List<Future<List<MatchedText>>> combineMatches  =new CopyOnWriteArrayList<>();

          // The latch is sized from the constructor's engine count, not from the number of tasks
          // submitted below.
          CountDownLatch   countDownLatch =new CountDownLatch(pRecognizerClassCnt);

          //每种识别器对当前的文本进行识别

        Collection<List<RecognizerEngine>> allRecognizerEngineList= this.pSimpleRecognizerMap.values();

          //遍历所有的 标签
        for(List<RecognizerEngine>  recognizerEngineList:allRecognizerEngineList) {

            //2.调用识别器，用于识别当前的 所有业务标签 分词
            for (RecognizerEngine engine : recognizerEngineList) {

                     Future<List<MatchedText>> futureResultList =null;
                     // Each engine gets its own task on the full input, and its segment type picks
                     // the worker class.
                     switch(engine.getSegmentEnum()){
                         case CN:
                             futureResultList =threadPoolExecutor.submit(new CnRecogizedThread(inputStr,countDownLatch,engine ));
                             combineMatches.add(futureResultList);
                             break;
                         case CN_ALPHANUMERIC :

                             futureResultList =threadPoolExecutor.submit(new CnAlphaNumericRecogizedThread(inputStr,countDownLatch,engine ));
                             combineMatches.add(futureResultList);
                             break;
                         case NUMBER:
                             futureResultList =threadPoolExecutor.submit(new NumberRecogizedThread(inputStr,countDownLatch,engine ));
                             combineMatches.add(futureResultList);
                             break;
                         case  ALPHANUMERIC:
                             futureResultList =threadPoolExecutor.submit(new AlphaNumericRecogizedThread(inputStr,countDownLatch,engine ));
                             combineMatches.add(futureResultList);
                             break;
                         case  LETTER:
                             futureResultList =threadPoolExecutor.submit(new LetterRecogizedThread(inputStr,countDownLatch,engine ));
                             combineMatches.add(futureResultList);
                             break;
                         case  CN_NUMBER:
                             futureResultList =threadPoolExecutor.submit(new CnNumberRecogizedThread(inputStr,countDownLatch,engine ));
                             combineMatches.add(futureResultList);
                             break;
                     }
                 }
          }

            try {
                    // Waits without a time limit; the merge keeps submission order, with no
                    // sorting or de-duplication.
                    countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                log.log(Level.WARNING,e.getMessage());
            }

            return   combineRecognizerData(combineMatches);
      }


    /**
     * 将列数据拼接后整体识别，按各敏感类型的占比筛选结果
     *
     * @param columnData
     * @return 识别结果
     */
    public ColumnDataMatchedText recognizeByColumnData(ColumnData columnData) {

        ColumnDataMatchedText matchedTextResult = new ColumnDataMatchedText();
        matchedTextResult.setColumnData(columnData);

        String[] data = columnData.getData();
        if (data == null || data.length == 0) {
            return matchedTextResult;
        }

        // Values are joined, each followed by ';', so ["a","b"] becomes "a;b;" and match offsets
        // refer to the joined string.
        StringBuilder builder = new StringBuilder();
        int totalMatched = 0;
        for (String item : data) {
            builder.append(item);
            builder.append(';');
        }

        // recognizeData always returns a map, so the empty case below only resets the result
        // fields and then continues.
        Map<String, List<MatchedText>> labelRecognizer = recognizeData(builder.toString());
        if (labelRecognizer == null || labelRecognizer.size() == 0) {
            matchedTextResult.setStringMatchedTextHashMap(null);
            matchedTextResult.setTotalMatched(0);
        }

        BigDecimal baseRatio = new BigDecimal("0.5");
        int sampleItemNum = columnData.getData().length;
        for (Map.Entry<String, List<MatchedText>> mapset : labelRecognizer.entrySet()) {
            // totalMatched counts matches of every type, including types dropped below.
            totalMatched += mapset.getValue().size();
        }

        //根据未匹配数据的比例计算及格点
        int invalidItemNum = sampleItemNum - totalMatched;
        // The pass point is half the unmatched share: 10 values with 6 matches leave 4, giving 0.4
        // * 0.5 = 0.2; when matches reach or pass the value count it is 0.25. new
        // BigDecimal(double) keeps the exact binary value of the share.
        BigDecimal passPoint = invalidItemNum >= 1
                ? new BigDecimal((double) invalidItemNum / sampleItemNum).multiply(baseRatio)
                : new BigDecimal("0.5").multiply(baseRatio);

        HashMap<String, Integer> tmpCountMap = new HashMap<>(labelRecognizer.size());
        HashMap<String, List<MatchedText>> tmpDataMap = new HashMap<>(labelRecognizer.size());
        for (Map.Entry<String, List<MatchedText>> mapset : labelRecognizer.entrySet()) {
            if (mapset.getValue() == null) {
                continue;
            }
            int senTypeItemNum = mapset.getValue().size();
            // A type stays when its share reaches the pass point: 3 matches of 10 values give 0.3,
            // which keeps it against 0.2.
            if (senTypeItemNum == 0
                    || new BigDecimal((double) senTypeItemNum / sampleItemNum).compareTo(passPoint) < 0
                    || tmpDataMap.containsKey(mapset.getKey())) {
                continue;
            }
            tmpCountMap.put(mapset.getKey(), new Integer(senTypeItemNum));
            tmpDataMap.put(mapset.getKey(), mapset.getValue());
        }

        // The result total is the overall match count, not the sum over the kept types.
        matchedTextResult.setStringMatchedTextHashMap(tmpDataMap);
        matchedTextResult.setTotalMatched(totalMatched);
        return matchedTextResult;
    }


    /**
     * 根据列数据识别敏感数据，同时识别到多种标签时选择有效比例最高的标签
     *
     * @param columnData
     * @return 识别结果
     */
    public ColumnDataMatchedText recognizeByColumnForMulitLable(ColumnData columnData) {

        ColumnDataMatchedText matchedTextResult = new ColumnDataMatchedText();
        matchedTextResult.setColumnData(columnData);

        //列名命中过滤规则时不识别
        if (columnNameFilterRecognizeBefore(columnData.getColumnName())) {
            matchedTextResult.setStringMatchedTextHashMap(null);
            matchedTextResult.setTotalMatched(0);
            return matchedTextResult;
        }

        String[] data = columnData.getData();
        // At most one value is not recognized at all.
        if (data == null || data.length <= 1) {
            matchedTextResult.setStringMatchedTextHashMap(null);
            matchedTextResult.setTotalMatched(0);
            return matchedTextResult;
        }

        if (columnData.getTableName() == null || columnData.getTableName().length() == 0) {
            columnData.setTableName("testDemo");
        }

        List<SegmentEnum> segmentEnums = new LinkedList<>();
        Map<String, List<MatchedText>> classifyMap = new HashMap<>(3);
        AtomicInteger recognizedItemNum = new AtomicInteger(0);

        RecognizedBuilder.log(Level.INFO, "tableName:" + columnData.getTableName() + ",columnName:" + columnData.getColumnName() + ",content:" + JSON.toJSONString(data));

        for (String value : data) {
            // Values are trimmed before checks and recognition, so padded values can still match
            // in full.
            String item = value == null ? null : value.trim();
            if (item == null || item.length() < 1 || item.toLowerCase().equals("null")) {
                continue;
            }

            segmentEnums.clear();

            // A value for which the util finds no data type is skipped and counted nowhere.
            if (!RecognizeUtil.getSegmentDataWorkType(DataReconizedWay.FIELD_NAME_DATA, item, segmentEnums)) {
                continue;
            }

            boolean _isRecognized = false;
            for (SegmentEnum segmentEnum : segmentEnums) {
                List<RecognizerEngine> recognizerEngineList = segmentEnumListHashMap.get(segmentEnum);
                if (recognizerEngineList == null || recognizerEngineList.size() == 0) {
                    continue;
                }

                for (RecognizerEngine engine : recognizerEngineList) {
                    engine.setDataReconizedWay(DataReconizedWay.FIELD_NAME_DATA);
                    engine.setCurFieldName(columnData.getColumnName());

                    // Unlike recognizedBySegmentDataType, exceptions from an engine are not caught
                    // here and reach the caller.
                    List<MatchedText> matchedTextList = engine.recognize(item, 0, engine);

                    commonCheckRecognizedData(matchedTextList, item);

                    if (ListUtil.isEmpty(matchedTextList)) {
                        continue;
                    }

                    RecognizedBuilder.log(Level.INFO, "tableName:" + columnData.getTableName() + ",columnName:" + columnData.getColumnName() + ",recognizedTexts:" + JSON.toJSONString(matchedTextList));

                    //分类识别到的敏感数据
                    classifyBySenDataType(matchedTextList, classifyMap);
                    // Any engine with a whole-value match marks the value as recognized; a value
                    // can add matches to several types.
                    _isRecognized = true;
                }
            }

            if (_isRecognized) {
                recognizedItemNum.getAndIncrement();
            }
        }

        if (classifyMap.size() == 0) {
            matchedTextResult.setStringMatchedTextHashMap(null);
            matchedTextResult.setTotalMatched(0);
            return matchedTextResult;
        }

        int totalMatched = 0;
        for (Map.Entry<String, List<MatchedText>> mapset : classifyMap.entrySet()) {
            totalMatched += mapset.getValue().size();
        }

        int sampleItemNum = columnData.getData().length;
        // The unmatched count uses matches, not values, so a value matched by two types lowers it
        // by two.
        int invalidItemNum = sampleItemNum - totalMatched;
        double passRatio = 0.5;
        double invalidRatio;
        if (invalidItemNum >= 1) {
            invalidRatio = (float) invalidItemNum / sampleItemNum;
            //无效数据过多则不认为是敏感数据
            if (invalidRatio > 0.85) {
                matchedTextResult.setStringMatchedTextHashMap(null);
                matchedTextResult.setTotalMatched(0);
                return matchedTextResult;
            }
            //无效数据过半时提高及格点
            if (invalidRatio > 0.5) {
                // Over half unmatched raises the bar: 20 values with 8 matches give 0.6 unmatched
                // and a pass ratio of (0.6 + 1) * 0.5 = 0.8.
                passRatio = (invalidRatio + 1.0) * 0.5;
            }
        } else {
            invalidRatio = 0.0;
        }

        BigDecimal passPoint = new BigDecimal(passRatio);
        double validRatio = totalMatched > 0 ? (float) totalMatched / sampleItemNum : 0.0;

        HashMap<String, List<MatchedText>> resultMap = new HashMap<>(2);
        String maxSenType = null;
        BigDecimal validPassRatio = null;
        BigDecimal maxTypeRatio = null;

        for (Map.Entry<String, List<MatchedText>> mapset : classifyMap.entrySet()) {
            if (mapset.getValue() == null) {
                continue;
            }

            int senTypeItemNum = mapset.getValue().size();
            if (senTypeItemNum == 0) {
                continue;
            }

            // The share is computed in float; the log below shows the same value.
            float curTypeValidRatio = (float) senTypeItemNum / sampleItemNum;
            BigDecimal curRatio = new BigDecimal(curTypeValidRatio);

            String recognizeLog = "tableName:" + columnData.getTableName() + ",columnName:" + columnData.getColumnName()
                    + ",senType:" + mapset.getKey()
                    + ",curTypeValidRatio:" + curTypeValidRatio
                    + ",passPoint:" + passPoint.floatValue()
                    + ",invalidRatio:" + invalidRatio
                    + ",validSenTypeSize:" + senTypeItemNum
                    + ",totalLen:" + sampleItemNum
                    + ",validMatchedTotal:" + totalMatched;
            RecognizedBuilder.log(Level.INFO, recognizeLog);

            // Types below the pass point are skipped and cannot become the winner.
            if (invalidRatio > 0.85 || curRatio.compareTo(passPoint) < 0) {
                continue;
            }

            //记录比例最高的敏感类型
            if (maxTypeRatio == null) {
                maxSenType = mapset.getKey();
                validPassRatio = new BigDecimal(curTypeValidRatio);
                maxTypeRatio = curRatio;
            } else if (curRatio.compareTo(maxTypeRatio) >= 0) {
                maxSenType = mapset.getKey();
                validPassRatio = new BigDecimal((double) senTypeItemNum / sampleItemNum);
                maxTypeRatio = curRatio;
            }

            SensitiveTypeEnum sensitiveTypeEnum = SensitiveTypeEnum.getSensitiveTypeEnum(mapset.getKey());
            if (sensitiveTypeEnum == null) {
                continue;
            }
            switch (sensitiveTypeEnum) {
                case Ipv4:
                    for (String notMatchColumn : pColumnNameNotMatcherFilterMap.get(mapset.getKey())) {
                        if (columnData.getColumnName().contains(notMatchColumn)) {
                            break;
                        }
                    }
                    break;
                case Birthday:
                case Geo_Exact:
                case Geo_Rough:
                    isMatcherColumnName(columnData.getColumnName(), mapset.getKey());
                    break;
                default:
                    break;
            }
        }

        if (validPassRatio != null && maxSenType != null && maxTypeRatio != null) {
            //识别到多种类型时降低最终及格点
            double finalPassRatio;
            // Two or more grouped types lower the final bar to 0.45 and one type keeps 0.5; any
            // recorded type already reached a pass point of at least 0.5, so with two or more
            // types the lower bar is always cleared.
            if (classifyMap.size() >= 2) {
                finalPassRatio = 0.45;
            } else {
                finalPassRatio = 0.5;
            }

            // The test is strict, so a single type with a share of exactly 0.5 is rejected.
            if (validPassRatio.floatValue() > finalPassRatio) {
                MatchedText matchedText = classifyMap.get(maxSenType).get(0);
                resultMap.put(maxSenType, classifyMap.get(maxSenType));
                RecognizedBuilder.log(Level.INFO, "tableName:" + columnData.getTableName() + ",columnName:" + columnData.getColumnName()
                        + ",finalPassRatio:" + finalPassRatio + ",validPassRatioInTotal:" + validPassRatio.floatValue()
                        + ",匹配数据类型:" + matchedText.getSenType() + ",statOffset:" + matchedText.getStart()
                        + ",endOffset:" + matchedText.getEnd() + ",数据等级:" + matchedText.getSenLevel()
                        + ",敏感数据:" + matchedText.getText());
            }
        }

        if (resultMap.size() >= 1) {
            matchedTextResult.setStringMatchedTextHashMap(resultMap);
            // Only the winning type's matches are attached, but the total counts matches of all
            // grouped types.
            matchedTextResult.setTotalMatched(totalMatched);
        }
        return matchedTextResult;
    }


    /**
     * 根据识别得分判断列数据是否为敏感数据
     *
     * @param columnData
     * @return 识别结果
     */
    @Override
    public ColumnDataMatchedText recognizeColumnData(ColumnData columnData) {

        ColumnDataMatchedText matchedTextResult = new ColumnDataMatchedText();
        matchedTextResult.setColumnData(columnData);

        //识别给出的数据
        String[] data = columnData.getData();
        // Null or empty data returns a result with only the column data set.
        if (data == null || data.length == 0) {
            return matchedTextResult;
        }
        RecognizedBuilder.log(Level.INFO, "tableName:" + columnData.getTableName() + ",columnName:" + columnData.getColumnName() + ",content:" + JSON.toJSONString(data));

        //优化成根据所有识别出来的敏感数据给分
        //TODO 此处会识别出两种或两种以上符合要求且仅数据类型不同的int数据
        doRecognizeColumnDataByPassPoint(columnData, matchedTextResult);
        return matchedTextResult;
    }

    /**
     * 按分块位置多线程识别字符串
     * @param  segmentDataIndexList
     * @param  inputStr
     * @return 合并后的识别结果
     */
    public  List<MatchedText>    recognizerBySegmentData( List<Integer>   segmentDataIndexList, String inputStr) {

          List<Future<List<MatchedText>>> combineMatches  =new CopyOnWriteArrayList<>();

          // One latch count per piece; the list must hold increasing end offsets as made by
          // strTokenier.
          CountDownLatch   countDownLatch =new CountDownLatch(segmentDataIndexList.size());

          String  recognizedDataStr  ;

          //获取分割符
          int  node =0;

        for(int i=0;i<segmentDataIndexList.size();i++){

            if(i==0){
                node =0;
            }

             // Each piece runs from the previous end to this end, so the pieces cover the string
             // without gaps: ends [1,048,601, 3,000,000] give [0, 1,048,601) and [1,048,601,
             // 3,000,000).
             recognizedDataStr  = inputStr.substring(node, segmentDataIndexList.get(i));

             node =segmentDataIndexList.get(i);

            // Each piece task gets the whole segment-type map of engines.
            Future<List<MatchedText>> futureResultList =threadPoolExecutor.submit(new SegmenRecognizerDataThread(recognizedDataStr,countDownLatch,segmentEnumListHashMap));
            combineMatches.add(futureResultList);
        }

         try {
            // Waits at most 15 seconds, and the timeout result is ignored; pieces still running
            // then are left out by the merge.
            countDownLatch.await(15, TimeUnit.SECONDS);//超时退出 15秒后
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            log.log(Level.WARNING,e.getMessage());
        }

         return   combineRecognizerData(combineMatches);
    }



    @Override
    public void setLog(Level level) {
        // A null level is ignored and the current logging setup is kept.
        if(level ==null){
            return ;
        }
        RecognizedBuilder.createLog(level);
    }


    /**
     * 更新识别器配置
     *
     * @param recognizedConfig
     */
    @Override
    public void updateLabelRecognizedEngine(RecognizedConfig recognizedConfig) {
        try {

            List<RecognizerEngine> recognizerEngines;
             if(pSimpleRecognizerMap!=null){
                 // A label without engines in the label map returns here, before the segment-type
                 // map is searched.
                 recognizerEngines = pSimpleRecognizerMap.get(recognizedConfig.getSenLabelCode());
                 if(recognizerEngines == null || recognizerEngines.size()==0){
                     return;
                 }

                  for(RecognizerEngine engine:recognizerEngines){

                      // Engines are matched by the label code in their current config and get the
                      // new config object.
                      if(engine.getRecognizedConfig().getSenLabelCode().equals(recognizedConfig.getSenLabelCode())){
                          engine.setRecognizedConfig(recognizedConfig);
                      }
                  }

             }

            if(segmentEnumListHashMap!=null){

                // The segment-type map holds engine entries of its own, so these engines get the
                // same config as well.
                for (Map.Entry<SegmentEnum,List<RecognizerEngine>> entry : segmentEnumListHashMap.entrySet()) {

                    List<RecognizerEngine> list =entry.getValue();

                    for(RecognizerEngine engine :list){

                        if(engine.getRecognizedConfig().getSenLabelCode().equals(recognizedConfig.getSenLabelCode())){
                            engine.setRecognizedConfig(recognizedConfig);
                        }

                    }
                }
            }

        } catch (Exception e) {
            // Errors are printed and swallowed, so some engines may already hold the new config
            // when an exception stops the loop.
            e.printStackTrace();
        }
    }

    /**
     * 删除识别器
     *
     * @param labelCode
     */
    @Override
    public synchronized void deleteLabelRecognizedEngine(String labelCode)
     {
         try {
             // An unknown label returns at once; with a null map nothing is removed either.
             if(pSimpleRecognizerMap!=null && !pSimpleRecognizerMap.containsKey(labelCode)){
                 return ;
             }
             if(pSimpleRecognizerMap!=null) {
                 // Only the label map loses the entry; engines of that label stay in the
                 // segment-type map, so the data-type paths still run them.
                 pSimpleRecognizerMap.remove(labelCode);
             }

         } catch (Exception e) {
             e.printStackTrace();
             RecognizedBuilder.log(Level.SEVERE,e.getMessage(),e);
         }
    }


    private boolean parseFieldNameORFieldDescWhenFielcValueFailed(ColumnData columnData, RecognizedConfig recognizedConfig) {
        return true;
    }


}
