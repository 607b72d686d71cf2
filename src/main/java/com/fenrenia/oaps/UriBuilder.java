package com.fenrenia.oaps;

import android.content.Context;
import android.text.TextUtils;

import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.BaseWrapper;
import com.fenrenia.oaps.wrapper.VerifyWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UriBuilder {
    public static String buildUri(Context context, Map<String, Object> map) {
        OapsWrapper from = OapsWrapper.wrapper(map);
        // A missing scheme, host or path gives an empty string, not null.
        if (TextUtils.isEmpty(from.getScheme()) || TextUtils.isEmpty(from.getHost()) || TextUtils.isEmpty(from.getPath())) {
            return "";
        }
        String authority = from.getScheme() + "_" + from.getHost();
        Map<String, Object> params = from.getParams();
        BaseWrapper.wrapper(params).setPath(from.getPath());
        addTimestamp(params);
        return "content://" + authority + "/" + buildQuery(context, from.getHost(), params);
    }

    public static String urlEncode(Object o) {
        String encode;
        // Null becomes an empty string; other values use toString and UTF-8 form encoding, so a
        // space becomes + and / becomes %2F.
        if (o == null) {
            return "";
        }
        try {
            encode = URLEncoder.encode(o.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            OapsLog.e(e);
            encode = "";
        }
        return encode;
    }

    public static String buildQuery(Context context, String host, Map<String, Object> params) {
        StringBuffer sb = new StringBuffer("");
        StringBuffer sb2 = new StringBuffer("");
        StringBuffer sb3 = new StringBuffer("");
        if (params != null && params.size() > 0) {
            String secret = null;
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                String v = value == null ? null : value.toString();
                // Null and empty values are dropped from both parts.
                if (!TextUtils.isEmpty(v)) {
                    if ("secret".equals(key)) {
                        secret = v;
                    }
                    // Reserved keys are appended in plain form after the encoded part
                    if (!"enterId".equals(key) && !"sgtp".equals(key) && !"base_pkg".equals(key) && !"path".equals(key) && !"tp".equals(key) && !"oaps_version_name".equals(key) && !"oaps_version_code".equals(key)) {
                        // Separates ordinary entries with &. For {pn: "a b", path: "/dt"}, the
                        // ordinary part is pn=a+b and the plain part is ?path=%2Fdt.
                        if (!TextUtils.isEmpty(sb3) && sb3.charAt(sb3.length() - 1) != '?') {
                            sb3.append("&");
                        }
                        sb3.append(key);
                        sb3.append("=");
                        sb3.append(urlEncode(v));
                        continue;
                    }
                    if (TextUtils.isEmpty(sb2)) {
                        sb2.append("?");
                    } else {
                        sb2.append("&");
                    }
                    sb2.append(key);
                    sb2.append("=");
                    sb2.append(urlEncode(v));
                }
            }
            // With no ordinary entries the result is empty, even when reserved entries exist.
            if (!TextUtils.isEmpty(sb3)) {
                sb.append(QueryEncoder.encode(QueryEncoder.getKey(context, host), secret, sb3.toString()));
                sb.append(sb2);
            }
        }
        return sb.toString();
    }

    public static Map<String, Object> addTimestamp(Map<String, Object> params) {
        String currentTime = String.valueOf(System.currentTimeMillis());
        VerifyWrapper.wrapper(params).setTimestamp(currentTime);
        return params;
    }
}
