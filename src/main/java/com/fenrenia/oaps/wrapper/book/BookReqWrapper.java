package com.fenrenia.oaps.wrapper.book;

import com.fenrenia.oaps.OapsKey;
import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.Map;

/**
 * Wrapper of a booking request ("/book/sql", "/book/sql2"): the operation type, the MD5 of the
 * booking data sent with it, and the result a local answer carries.
 */
public class BookReqWrapper extends BaseWrapper {
    public static final String KEY_RESULT = "result";

    public BookReqWrapper(Map<String, Object> map) {
        super(map);
    }

    public static BookReqWrapper wrapper(Map<String, Object> map) {
        return new BookReqWrapper(map);
    }

    public BookReqWrapper setType(int type) {
        set(OapsKey.KEY_TYPE, type);
        return this;
    }

    /** The operation type; -1 when absent. */
    public int getType() {
        return getIntSafe(OapsKey.KEY_TYPE, -1);
    }

    public BookReqWrapper setResult(String result) {
        set(KEY_RESULT, result);
        return this;
    }

    public BookReqWrapper setDataMd5(String md5) {
        set(OapsKey.KEY_BYTE_DATA_MD5, md5);
        return this;
    }
}
