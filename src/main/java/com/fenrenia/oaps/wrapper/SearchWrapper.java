package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.OapsKey;

import java.util.Map;

/** Wrapper of a search request: the keyword and whether the found app is downloaded at once. */
public class SearchWrapper extends BaseWrapper {

    public SearchWrapper(Map<String, Object> map) {
        super(map);
    }

    public static SearchWrapper wrapper(Map<String, Object> map) {
        return new SearchWrapper(map);
    }

    public SearchWrapper setKeyword(String keyword) {
        set(OapsKey.KEY_KEYWORD, keyword);
        return this;
    }

    public String getKeyword() {
        return getStringSafe(OapsKey.KEY_KEYWORD, "");
    }

    public String getPkgName() {
        return getStringSafe(OapsKey.KEY_PKG, "");
    }

    public SearchWrapper setAutoDown(boolean autoDown) {
        set(OapsKey.KEY_AUTODOWN, autoDown);
        return this;
    }
}
