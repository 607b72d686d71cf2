package com.platform.usercenter.tools.device;

import android.content.Context;

import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.os.AccountStdIdUtil;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's open ids (GUID, OUID, DUID, AUID, APID) for request headers and reports. They are read through
 * AccountStdIdUtil, which gives empty values until the user accepted the privacy statement; the
 * getters without a Context use the application context given to BizAgent.
 */
public final class OpenIDHelper {

    private OpenIDHelper() {
    }

    public static String getGUID() {
        Context context = appContext();
        return context == null ? "" : AccountStdIdUtil.getGUID(context);
    }

    public static String getOUID() {
        Context context = appContext();
        return context == null ? "" : AccountStdIdUtil.getOUID(context);
    }

    public static String getDUID() {
        Context context = appContext();
        return context == null ? "" : AccountStdIdUtil.getDUID(context);
    }

    public static String getAUID() {
        Context context = appContext();
        return context == null ? "" : AccountStdIdUtil.getAUID(context);
    }

    public static String getAPID() {
        Context context = appContext();
        return context == null ? "" : AccountStdIdUtil.getAPID(context);
    }

    /**
     * The open ids as request headers (X-Client-GUID, X-Client-OUID, ...).
     */
    public static ConcurrentHashMap<String, String> getOpenIdHeader(Context context) {
        if (context == null) {
            return new ConcurrentHashMap<>();
        }
        return new ConcurrentHashMap<>(AccountStdIdUtil.getOpenIdHeader(context));
    }

    /**
     * The open id headers as one JSON object.
     */
    public static JSONObject getOpenIDJson(Context context) {
        return new JSONObject(getOpenIdHeader(context));
    }

    private static Context appContext() {
        return BizAgent.getInstance().getAppContext();
    }
}
