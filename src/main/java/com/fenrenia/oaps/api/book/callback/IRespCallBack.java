package com.fenrenia.oaps.api.book.callback;

import java.util.Map;

/**
 * Receives the response of a booking request as one map.
 */
public interface IRespCallBack {

    void onResponse(Map<String, Object> response);
}
