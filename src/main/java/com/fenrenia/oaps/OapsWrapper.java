package com.fenrenia.oaps;

import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.Map;

/**
 * Wrapper of an oaps request map as a route: its scheme, host and path (read and written through BaseWrapper) and the
 * map itself ({@link #getParams()}).
 */
public class OapsWrapper extends BaseWrapper {

    public OapsWrapper(Map<String, Object> map) {
        super(map);
    }

    public static OapsWrapper wrapper(Map<String, Object> map) {
        return new OapsWrapper(map);
    }
}
