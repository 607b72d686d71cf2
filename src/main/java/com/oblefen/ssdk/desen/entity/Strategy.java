/*
 * Pairs a strategy name with a map of string keys to string values, and exposes two public static
 * slots that hold shared instances.
 */
package com.oblefen.ssdk.desen.entity;

import java.util.Map;

public class Strategy {
    private String strategyName;
    private Map<String, String> desenStrtategyMap;

    /**
     * Mutable static field that stays null until some code assigns it. Every caller reads the same
     * instance, so replacing it affects all of them.
     */
    public static Strategy deviceInfoStrategy;

    public static Strategy personInfoStrategy;

    public Strategy() {
    }

    public Map<String, String> getDesenStrtategyMap() {
        return desenStrtategyMap;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setDesenStrtategyMap(Map<String, String> desenStrtategyMap) {
        this.desenStrtategyMap = desenStrtategyMap;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public Strategy(String strategyName, Map<String, String> desenStrtategyMap) {
        this.strategyName = strategyName;
        this.desenStrtategyMap = desenStrtategyMap;
    }

}
