package com.heytap.nearx.dynamicui.deobfuscated;

/**
 * Receives the actions that a dynamic view sends to its host (for example a click that the host
 * page must handle).
 */
public interface IRapidActionListener {

    /**
     * @param key   name of the action
     * @param value its argument, as text; may be null
     */
    void notify(String key, String value);
}
