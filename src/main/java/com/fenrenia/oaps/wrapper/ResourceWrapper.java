package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.OapsKey;

import java.util.Map;

/** Wrapper of a request about one app resource: its version id, package name, download description and auto-download flag. */
public class ResourceWrapper extends BaseWrapper {

    public ResourceWrapper(Map<String, Object> map) {
        super(map);
    }

    public static ResourceWrapper wrapper(Map<String, Object> map) {
        return new ResourceWrapper(map);
    }

    public ResourceWrapper setId(long id) {
        set(OapsKey.KEY_ID, id);
        return this;
    }

    public ResourceWrapper setPkgName(String pkgName) {
        set(OapsKey.KEY_PKG, pkgName);
        return this;
    }

    public ResourceWrapper setDlDesc(String dlDesc) {
        set(OapsKey.KEY_DL_DESC, dlDesc);
        return this;
    }

    public long getId() {
        return getLongSafe(OapsKey.KEY_ID, -1L);
    }

    public String getPkgName() {
        return getStringSafe(OapsKey.KEY_PKG, "");
    }

    public boolean getAutoDown() {
        try {
            return getBoolean(OapsKey.KEY_AUTODOWN);
        } catch (Exception e) {
            return false;
        }
    }

    public ResourceWrapper setAutoDown(boolean autoDown) {
        set(OapsKey.KEY_AUTODOWN, autoDown);
        return this;
    }
}
