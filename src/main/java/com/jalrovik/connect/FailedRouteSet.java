/*
 * Holds routes in a set that keeps insertion order and ignores duplicates.
 */
package com.jalrovik.connect;

import java.util.LinkedHashSet;

/**
 * 记录最近获取连接失败的Route
 * */
public final class FailedRouteSet {
    public final LinkedHashSet routes = new LinkedHashSet<>();
}
