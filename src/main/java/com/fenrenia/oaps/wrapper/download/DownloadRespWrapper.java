package com.fenrenia.oaps.wrapper.download;

import com.fenrenia.oaps.OapsKey;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;

import java.util.Map;

/** Wrapper of one row of a download status reply: package, state, size, progress, speed, error. */
public class DownloadRespWrapper extends BaseRespWrapper {
    public static final String KEY_STATUS = "status";
    public static final String KEY_TOTAL_LENGTH = "totalLength";
    public static final String KEY_PERCENT = "percent";
    public static final String KEY_SPEED = "speed";
    public static final String KEY_ERROR_CODE = "errorCode";

    public DownloadRespWrapper(Map<String, Object> map) {
        super(map);
    }

    public static DownloadRespWrapper wrapper(Map<String, Object> map) {
        return new DownloadRespWrapper(map);
    }

    public String getPkgName() {
        return getStringSafe(OapsKey.KEY_PKG, "");
    }

    /** The state index (see DownloadStatus); -1 (uninitialized) when absent. */
    public int getStatus() {
        return getIntSafe(KEY_STATUS, -1);
    }

    public long getTotalLength() {
        return getLongSafe(KEY_TOTAL_LENGTH, 0L);
    }

    public float getPercent() {
        Object value = getParams().get(KEY_PERCENT);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return value == null ? 0f : Float.parseFloat(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public long getSpeed() {
        return getLongSafe(KEY_SPEED, 0L);
    }

    public int getErrorCode() {
        return getIntSafe(KEY_ERROR_CODE, 0);
    }

    public String getClientTraceId() {
        return getStringSafe(OapsKey.KEY_CLIENT_TRACE_ID, "");
    }
}
