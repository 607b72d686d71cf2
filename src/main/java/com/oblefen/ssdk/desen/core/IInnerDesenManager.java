package com.oblefen.ssdk.desen.core;

import com.oblefen.ssdk.desen.constant.ReplaceMethodEnum;
import com.oblefen.ssdk.desen.entity.Strategy;
import com.oblefen.ssdk.desen.replace.Replace;

import java.util.Map;

/***
 * 抽象出的脱敏算法
 */
public interface IInnerDesenManager {
    /**
     * 修改默认的脱敏替换算法,如果自定义级别设置与jar内部的不同，可以通过该算法更改算法实现。
     * @param replaceMethodEnum 脱敏替换算法
     * @return
     */
    Strategy changeDefaultReplaceMethod(ReplaceMethodEnum replaceMethodEnum);
    /**
     * 获取默认的脱敏策略
     * @return
     */
    Strategy getDefaultStrategy();
    /**
     * 根据数据类型获得替换该类型的具体实现方法
     * 如手机固定电话数据，可以通过传入的算法，获得该算法具体的实现
     * @param dataType 数据的类型，在SensitiveTypeEnum中定义的
     * @param replaceMethod 脱敏的算法，在ReplaceMethodEnum中定义的
     * @return 当脱敏算法不存在时返回为null，数据类型不支持时抛出IllegalStateException
     */
    Replace getReplaceMethodByDataType(String dataType, ReplaceMethodEnum replaceMethod);

    /**
     * 获取能够脱敏的数据定义信息以及数据的类型的缓存
     * @return map类型的数据缓存
     */
    Map<String, SimpleDesensitizer> getDesensitizerCacheMap();

    /**
     * 自定义脱敏策略信息
     * @param strategyMap 自定义的脱敏策略
     * @return 脱敏策略
     */
    Strategy selfDefinedDesenStrategy(Map<String, String> strategyMap);
}
