/*
 * Parks callbacks under integer keys so that code can pass a plain int around and run the callback
 * later. Callbacks with no argument and callbacks with one argument are kept in two separate
 * concurrent maps. The join methods store a callback and return its key. The get methods hand a
 * callback back and drop it from its map.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.random.RandomKt;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.random.Random;

public final class CallbackInvokeManager {
    private final ConcurrentHashMap<Integer, Function0<Unit>> callbackMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Function1<Object, Unit>> callbackArgumentMap = new ConcurrentHashMap<>();
    /**
     * Seeded with 23, so the offsets are drawn in the same order on every run.
     */
    private final Random random = RandomKt.Random(23);

    public final <T> Function1<T, Unit> getArgumentTaskMap(int i) {
        // A stored callback is handed out once: after this, the same key yields null, as does a
        // key never issued or -1.
        Function1<T, Unit> function1 = (Function1<T, Unit>) this.callbackArgumentMap.get(Integer.valueOf(i));
        if (function1 != null) {
            this.callbackArgumentMap.remove(Integer.valueOf(i));
        }
        return function1;
    }

    public final Function0<Unit> getTask(int i) {
        // Take-once behaviour, as in getArgumentTaskMap.
        Function0<Unit> function0 = this.callbackMap.get(Integer.valueOf(i));
        if (function0 != null) {
            this.callbackMap.remove(Integer.valueOf(i));
        }
        return function0;
    }

    // Returns -1 when no callback is given.
    public final <T> int joinArgumentTaskMap(Function1<? super T, Unit> task) {
        int nextInt;
        if (task != null) {
            // Key is hash plus 0 to 9999; it is drawn again while it is -1 or already in use.
            do {
                // Example: a hash of 100 and a draw of 42 give the key 142; the int sum may wrap
                // on overflow.
                nextInt = task.hashCode() + this.random.nextInt(10000);
            } while (nextInt == -1 || this.callbackArgumentMap.putIfAbsent(Integer.valueOf(nextInt), (Function1<Object, Unit>) TypeIntrinsics.beforeCheckcastToFunctionOfArity(task, 1)) != null);
        } else {
            nextInt = -1;
        }
        return nextInt;
    }

    // Returns -1 when no callback is given.
    public final int joinTaskMap(Function0<Unit> task) {
        int nextInt;
        if (task != null) {
            // Same keying as joinArgumentTaskMap; a key that is -1 or in use is drawn again.
            do {
                nextInt = task.hashCode() + this.random.nextInt(10000);
            } while (nextInt == -1 || this.callbackMap.putIfAbsent(Integer.valueOf(nextInt), task) != null);
        } else {
            nextInt = -1;
        }
        return nextInt;
    }
}
