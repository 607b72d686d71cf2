package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.OapsKey;

import java.util.Map;

/**
 * Wrapper of a "/support" query: the path whose support is asked travels as the type, because the request's own
 * path is rewritten to "/support" (Oaps.support).
 */
public class SupportWrapper extends BaseWrapper {

    public SupportWrapper(Map<String, Object> map) {
        super(map);
    }

    public static SupportWrapper wrapper(Map<String, Object> map) {
        return new SupportWrapper(map);
    }

    public SupportWrapper setType(String type) {
        set(OapsKey.KEY_TYPE, type);
        return this;
    }
}
