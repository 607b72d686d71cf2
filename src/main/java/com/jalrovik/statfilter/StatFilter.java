package com.jalrovik.statfilter;

import java.util.Map;

/**
 * A filter applied to the field map of a statistics event before it is uploaded; it may add
 * fields and returns the map to pass on.
 */
public interface StatFilter {

    Map intercept(Map map);
}
