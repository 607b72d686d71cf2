/*
 * A process-wide, untyped list of stored objects; the copy-on-write list lets threads add to it
 * and iterate over it without extra locking.
 */
package com.jalrovik.listeners;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于暂存对象的全局列表
 */
public final class ListenerHolder {

    public static final CopyOnWriteArrayList listeners=new CopyOnWriteArrayList<>();
}
