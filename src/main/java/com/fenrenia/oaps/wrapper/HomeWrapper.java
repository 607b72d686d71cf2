package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.OapsKey;

import java.util.Map;

/** Wrapper of a request that opens the home page: the module (tab) to show. */
public class HomeWrapper extends BaseWrapper {

    public HomeWrapper(Map<String, Object> map) {
        super(map);
    }

    public static HomeWrapper wrapper(Map<String, Object> map) {
        return new HomeWrapper(map);
    }

    public HomeWrapper setModule(String module) {
        set(OapsKey.KEY_MODULE, module);
        return this;
    }
}
