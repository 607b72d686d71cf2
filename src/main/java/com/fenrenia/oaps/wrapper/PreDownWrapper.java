package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.OapsKey;

import java.util.Map;

/** Wrapper of a pre-download request: its type, under the same key as Oaps.Builder.setType. */
public class PreDownWrapper extends BaseWrapper {

    public PreDownWrapper(Map<String, Object> map) {
        super(map);
    }

    public static PreDownWrapper wrapper(Map<String, Object> map) {
        return new PreDownWrapper(map);
    }

    public PreDownWrapper setType(int type) {
        set(OapsKey.KEY_TYPE, type);
        return this;
    }
}
