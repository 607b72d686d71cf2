/*
 * Declares two boolean checks, each taking a context and a parameter map.
 */
package com.fenrenia.oaps;

import android.content.Context;

import java.util.Map;

/**
 * 判断启动结果
 */
public interface LaunchChecker {

    boolean canHandle(Context context, Map<String, Object> map);

    boolean shouldSkip(final Context context, Map<String, Object> map);
}
