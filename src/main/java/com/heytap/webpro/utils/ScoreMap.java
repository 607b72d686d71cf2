package com.heytap.webpro.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Values put into tiers by the page score needed to see them: a page with a given score gets the
 * values of every tier whose score is not above its own.
 */
public class ScoreMap<V> {
    private final TreeMap<Integer, Map<String, V>> tiers = new TreeMap<>();

    public void put(int score, Map<String, V> values) {
        tiers.put(score, values);
    }

    public void clear() {
        tiers.clear();
    }

    public Map<String, V> getMapByScore(int score) {
        Map<String, V> result = new HashMap<>();
        for (Map<String, V> values : tiers.headMap(score, true).values()) {
            if (values != null) {
                result.putAll(values);
            }
        }
        return result;
    }
}
