package com.oblefen.ssdk.desen.util;

import com.oblefen.ssdk.desen.constant.ReplaceMethodEnum;
import com.oblefen.ssdk.desen.entity.Strategy;
import com.oblefen.ssdk.desen.exception.DesensitizeException;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for desensitizing strategies.
 */
public final class DesenUtil {

    private DesenUtil() {
    }

    /**
     * A new strategy covering the same data types as the given one, each replaced with the given
     * method. The given strategy is left unchanged.
     */
    public static Strategy buildStrategy(Strategy baseStrategy, ReplaceMethodEnum replaceMethodEnum) {
        if (baseStrategy == null || replaceMethodEnum == null) {
            throw new DesensitizeException("input param is empty");
        }
        Map<String, String> baseMap = baseStrategy.getDesenStrtategyMap();
        Map<String, String> strategyMap = new HashMap<>(baseMap == null ? 16 : baseMap.size() * 2);
        if (baseMap != null) {
            for (String dataType : baseMap.keySet()) {
                strategyMap.put(dataType, replaceMethodEnum.name());
            }
        }
        return new Strategy(replaceMethodEnum.name(), strategyMap);
    }
}
