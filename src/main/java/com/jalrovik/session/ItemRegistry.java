/*
 * Process-wide singleton, reached through Holder.instance, that holds a shared mutable list of
 * untyped items.
 */
package com.jalrovik.session;

import java.util.ArrayList;

public final class ItemRegistry {

    public final ArrayList<Object> items = new ArrayList<>();

    // 单例持有者
    public static final class Holder {
        public static final com.jalrovik.session.ItemRegistry instance = new com.jalrovik.session.ItemRegistry();
    }
}
