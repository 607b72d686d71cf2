/*
 * Holds the per-type desensitizers and the default strategy that DesensitizerBuilder produced, and
 * answers lookups against them. It finds the replacer for a type and method, derives a strategy
 * with a different default method, and filters a caller's type-to-method map into a new strategy.
 * The map and strategy are stored by reference as passed in, not copied.
 */
package com.oblefen.ssdk.desen.core;

import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.desen.constant.ReplaceMethodEnum;
import com.oblefen.ssdk.desen.entity.Strategy;
import com.oblefen.ssdk.desen.exception.DesensitizeException;
import com.oblefen.ssdk.desen.replace.Replace;
import com.oblefen.ssdk.util.Assert;
import com.oblefen.ssdk.desen.util.DesenUtil;

import java.util.HashMap;
import java.util.Map;

public class InnerDesenManager implements IInnerDesenManager {
    private final Map<String, SimpleDesensitizer> desensitizerCacheMap;
    private final Strategy defaultStrategy;

    public InnerDesenManager(Map<String, SimpleDesensitizer> desensitizerCacheMap, Strategy defaultStrategy) {
        // Both arguments are required; an empty map is accepted here but makes
        // getReplaceMethodByDataType throw.
        if (desensitizerCacheMap == null || defaultStrategy == null) {
            throw new DesensitizeException("输入参数不能为空");
        }
        this.desensitizerCacheMap = desensitizerCacheMap;
        this.defaultStrategy = defaultStrategy;
    }

    @Override
    public Strategy changeDefaultReplaceMethod(ReplaceMethodEnum replaceMethodEnum) {
        return DesenUtil.buildStrategy(this.defaultStrategy, replaceMethodEnum);
    }

    @Override
    public Strategy getDefaultStrategy() {
        return defaultStrategy;
    }

    @Override
    public Map<String, SimpleDesensitizer> getDesensitizerCacheMap() {
        return desensitizerCacheMap;
    }

    @Override
    public Replace getReplaceMethodByDataType(String dataType, ReplaceMethodEnum replaceMethod) {
        // Checks run in order: empty engine map, null method, a type name outside
        // SensitiveTypeEnum, then a type the builder made no desensitizer for; each throws
        // IllegalStateException.
        if (desensitizerCacheMap.isEmpty()) {
            throw new IllegalStateException("engines not initialized");
        }
        if (replaceMethod == null) {
            throw new IllegalStateException("engines not initialized");
        }

        if (!SensitiveTypeEnum.contain(dataType)) {
            throw new IllegalStateException("dataType:" + dataType + "+not support!");
        }

        SimpleDesensitizer simpleDesensitizer = desensitizerCacheMap.get(dataType);
        if (simpleDesensitizer == null) {
            throw new IllegalStateException("dataType:" + dataType + "+not support!");
        }
        Map<String, Replace> replaceMap = simpleDesensitizer.getReplaceMap();
        // Returns null when this type has no replacer for the method. It also returns null for a
        // type whose level was below 3, since its replace map was never set.
        return replaceMap == null ? null : replaceMap.get(replaceMethod.name());
    }

    @Override
    public Strategy selfDefinedDesenStrategy(Map<String, String> strategyMap) {
        // A null or empty map throws rather than returning an empty strategy.
        if (strategyMap == null || strategyMap.size() == 0) {
            throw new DesensitizeException("input param is empty");
        }

        Assert.notNull(desensitizerCacheMap, "inner error");
        Map<String, String> desenStrtategyMap = new HashMap<String, String>(strategyMap.size());
        for (Map.Entry<String, String> entry : strategyMap.entrySet()) {
            String desenType = entry.getKey();
            SimpleDesensitizer simpleDesensitizer = desensitizerCacheMap.get(desenType);
            // An entry is kept only if its type has a desensitizer whose replace map holds the
            // method name, e.g. {Address: Mask} survives only when Address was built with a Mask
            // replacer; rejected entries are dropped silently.
            if (simpleDesensitizer != null && simpleDesensitizer.getReplaceMap() != null && simpleDesensitizer.getReplaceMap().containsKey(entry.getValue())) {
                desenStrtategyMap.put(entry.getKey(), entry.getValue());
            }
        }
        // The returned strategy has no name set and is not stored in this manager.
        Strategy strategy = new Strategy();
        strategy.setDesenStrtategyMap(desenStrtategyMap);
        return strategy;
    }
}
