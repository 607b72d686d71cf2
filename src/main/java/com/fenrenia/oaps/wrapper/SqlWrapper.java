package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.OapsKey;

import java.util.Map;

/**
 * Wrapper of the parameters of a data (provider query) request. The request names the MD5 of the
 * bytes it carries under {@link OapsKey#KEY_MD5} (Oaps.Builder.setMd5).
 */
public class SqlWrapper extends Wrapper {

    public SqlWrapper(Map<String, Object> map) {
        super(map);
    }

    public static SqlWrapper wrapper(Map<String, Object> map) {
        return new SqlWrapper(map);
    }

    /** The MD5 of the request's data; an absent MD5 reads as an empty string, as in BaseRespWrapper. */
    public String getDataMd5() {
        return getStringSafe(OapsKey.KEY_MD5, "");
    }
}
