package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.OapsKey;

import java.util.Map;

/** Wrapper of the verification fields of a request: the timestamp the query is signed with. */
public class VerifyWrapper extends BaseWrapper {

    public VerifyWrapper(Map<String, Object> map) {
        super(map);
    }

    public static VerifyWrapper wrapper(Map<String, Object> map) {
        return new VerifyWrapper(map);
    }

    public VerifyWrapper setTimestamp(String timestamp) {
        set(OapsKey.KEY_TS, timestamp);
        return this;
    }
}
