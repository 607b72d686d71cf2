package com.oblefen.ssdk;

import com.oblefen.ssdk.constant.TokenierSelectEnum;
import com.oblefen.ssdk.desen.constant.ReplaceMethodEnum;
import com.oblefen.ssdk.desen.entity.DesenData;
import com.oblefen.ssdk.desen.entity.SenDataConfig;
import com.oblefen.ssdk.desen.entity.Strategy;
import com.oblefen.ssdk.entity.MatchedText;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * 数据识别和脱敏功能接口
 * 
 */
public interface IDataRecogDesen {

    /**  更新默认的脱敏接口，脱敏方式
     * 
     * @param dftReplaceMethod
     * @return
     */
    Strategy changeDefaultReplaceMethod(ReplaceMethodEnum dftReplaceMethod);

    /** 通过配置影响是否输出日志操作的开关
     * 
     * @param printLogSwitch  为true：显示操作的日志，false:不输出
     */
    void configLogSwitch(boolean printLogSwitch);

    /**
     * 功能说明：判断输入的字符串是否含有敏感数据

     * @param oriData 待识别的原数据
     * @return boolean
     * 
     */
    boolean containSensitiveData(String oriData);

    /**
     * 接口说明:将用户的原数据按配置策进行脱敏，返回一个脱敏结果
     * 可针对某一个数据进行脱敏操作
     * 

     * @param configs
     * @return List<String>
     */
    List<String> dataDesensitive(SenDataConfig configs);

    /**  功能说明: 将用户的原数据按配置策进行脱敏，返回一个脱敏结果
     * 可以多个数据进行脱敏操作
     * 批量原数据并行脱敏
     * 

     * @param configs  List<SenDataConfig>
     * @return List<DesenData> 脱敏后的数据
     */
    List<DesenData> dataDesensitive(List<SenDataConfig> configs);

    /**
     * 接口说明:  将用户的原数据按配置策进行脱敏，返回一个脱敏结果
     * 可针对某一个数据进行脱敏操作
     * 

     * @param configs
     * @return boolean
     */
    boolean dataDesensitiveByThreadPool(List<SenDataConfig> configs);

    //---------------------------------------------------------------------------
    /** 数据识别和脱敏一体的接口方法，有识别功能的接口都是已经配置了默认的分词算法---汉字分词、符号切割的方式，所以有需要使用不同分词算法的，可以参照提供的数据识别接口自行编写
     * 
     * @param oriData        原字符串
     * @return String        脱敏后的字符串
     */
    String dataRecognizeDesensitive(String oriData);

    /**   数据识别和脱敏一体的接口方法，自定义分词方法
     * 
     * @param oriData          原字符串
     * @param tokenier         分词算法 
     * @return String          脱敏后的字符串
     */
    String dataRecognizeDesensitive(String oriData, TokenierSelectEnum tokenier);

    /** 数据识别和脱敏一体的接口方法，数据字符扩充，其它的同上
     * 
     * @param oriData           原数据字符串
     * @param wordsMap          需要识别的数据字符扩充
     * @param extraWordsMap
     * @return                  脱敏后的字符串
     */
    String dataRecognizeDesensitive(String oriData, HashMap<String, HashSet<String>> wordsMap,
                                    HashMap<String, HashSet<String>> extraWordsMap);

    /** 
     * 统一的数据识别和脱敏一体的接口方法，自定义策略
     * 
     * @param oriData   原字符串
     * @param strategy  自定义的脱敏策略
     * @return String   脱敏后的字符串
     */
    String dataRecognizeDesensitive(String oriData, Strategy strategy);

    /** 获取每种类型敏感数据的默认替换策略
     * 
     * @return
     */
    Strategy getDefaultStrategy();

    //----------------------------------------------------------------------------------------
    /** 识别数据接口方法，分词方法结合汉字分词符号切割的方式
     * 
     * @param oriData   原字符串
     * @return List<MatchedText>
     */
    List<MatchedText> recognize(String oriData);

    /**识别数据接口方法，指定TokenierSelectEnum的分词方法
     * 
     * @param oriData           原字符串
     * @param tokenierSelect    分词方法选择
     * @return List<MatchedText>
     */
    List<MatchedText> recognize(String oriData, TokenierSelectEnum tokenierSelect);

    //-----------------------------------------------------------------------------------

    /**  自定义的数据识别接口方法，其它同上
     * 
     * @param oriData
     * @param wordsMap
     * @param extraWordsMap
     * @return List<MatchedText>
     */
    List<MatchedText> recognize(String oriData, HashMap<String, HashSet<String>> wordsMap,
                                HashMap<String, HashSet<String>> extraWordsMap);

    /** 自定义脱敏数据替换方式,Desenstrategy的key：对应SensitiveTypeEnum的枚举名称；value:对应ReplaceMethodEnum的枚举名称
     * 
     * @param desenStrategy
     * @return Strategy
     */
    Strategy selfDefinedDesenStrategy(Map<String, String> desenStrategy);

    /** 通过配置影响输出日志的级别
     * 
     * @param level  Level的日志级别
     */
    void setLog(Level level);

}
