/*
 * Merges query parameters into a URL and keeps its path and fragment. The URL is split at the
 * first '#' and the first '?', the existing pairs are decoded into an insertion-ordered map, the
 * new pairs are merged in, and the whole query is encoded again.
 */
package com.jalrovik.util;

import android.text.TextUtils;

import com.jalrovik.log.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class UrlUtils {

    public static final int defaultValue = 0;

    public static String appendParams(String url, HashMap params, boolean is_overwrite) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // 如果新参数为空，直接返回原URL
        if (params.isEmpty()) {
            return url;
        }

        // 分离URL的不同部分
        String[] parts = url.split("#", 2);

        // 分离基础URL和fragment（#后的内容）
        String base = parts[0];
        String fragment = parts.length > 1 ? "#" + parts[1] : "";

        // 分离路径和查询参数
        int indexOf = base.indexOf('?');
        String path = indexOf == -1 ? base : base.substring(0, indexOf);
        String query = indexOf == -1 ? "" : base.substring(indexOf + 1);

        // 解析现有参数
        LinkedHashMap merged = new LinkedHashMap();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                // The limit of 2 keeps any '=' inside a value. A pair without '=' gets an empty
                // value, and a repeated key keeps its first position but takes its last value.
                String[] keyValue = pair.split("=", 2);
                try {
                    merged.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8.name()), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8.name()) : "");
                } catch (UnsupportedEncodingException e) {
                    Logger2.error("a", "UTF-8 encoding not supported" + e.getMessage());
                }
            }
        }

        // 合并新旧参数
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();

            // 如果不允许覆盖且旧参数已存在，则跳过
            if (!is_overwrite && merged.containsKey(key)) {
                continue;
            } else {
                // 允许覆盖或新参数不存在时，添加/更新参数
                merged.put(key, value);
            }
        }

        String new_params = "";
        // 重新编码参数
        if (!merged.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            try {
                for (Map.Entry entry : (Set<Map.Entry>) merged.entrySet()) {
                    // 参数之间用&连接
                    if (builder.length() > 0) {
                        builder.append("&");
                    }
                    // 编码key和value
                    builder.append(URLEncoder.encode((String) entry.getKey(), StandardCharsets.UTF_8.name()));
                    builder.append("=");
                    builder.append(URLEncoder.encode((String) entry.getValue(), StandardCharsets.UTF_8.name()));
                }

            } catch (UnsupportedEncodingException e) {
                Logger2.error("a", "UTF-8 encoding not supported" + e.getMessage());
            }

            new_params = builder.toString();
        }

        // 重新构建完整的URL
        StringBuilder result = new StringBuilder(path);
        // With no parameters the '?' is left out; the fragment always goes last, as in
        // "p?x=1#top".
        if (!TextUtils.isEmpty(new_params)) {
            result.append('?');
            result.append(new_params);
        }
        result.append(fragment);
        return result.toString();
    }
}
