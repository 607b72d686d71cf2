package com.jalrovik.util3;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hides the query parameter values of the http(s) URLs in a log message, so that tokens and ids
 * sent in URLs do not reach the log: "https://a.b/c?id=7&t=x" becomes "https://a.b/c?id=***&t=***".
 */
public final class UrlMasker {

    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>]+");
    private static final Pattern QUERY_VALUE = Pattern.compile("([?&][^=&#\\s]*=)[^&#\\s]*");

    private UrlMasker() {
    }

    public static String mask(String message) {
        if (message == null || !message.contains("http")) {
            return message;
        }
        Matcher urls = URL.matcher(message);
        StringBuffer out = new StringBuffer(message.length());
        while (urls.find()) {
            String masked = QUERY_VALUE.matcher(urls.group()).replaceAll("$1***");
            urls.appendReplacement(out, Matcher.quoteReplacement(masked));
        }
        urls.appendTail(out);
        return out.toString();
    }
}
