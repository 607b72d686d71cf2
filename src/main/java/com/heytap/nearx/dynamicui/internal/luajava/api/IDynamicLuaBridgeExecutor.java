package com.heytap.nearx.dynamicui.internal.luajava.api;

/**
 * 桥接类API规范定义
 */
public interface IDynamicLuaBridgeExecutor {
}
