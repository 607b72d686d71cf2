package com.jalrovik.vl;

/**
 * Marks a class that handles one push type; PushApiRegister keeps the classes registered per push
 * type.
 */
public interface ApiExecutor {
}
