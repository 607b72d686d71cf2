/*
 * Statistics upload hook that takes a tag, a key and a string property map.
 */
package com.platform.account.interfaces;

import java.util.Map;

public interface IAcTrace extends com.jalrovik.callback.ErrorCallback {

    void upload(String tag,String key,Map<String,String> properties);

}
