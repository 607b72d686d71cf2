/*
 * Holds the requestUrl returned by the get-business-url endpoints. Three addExpParam overloads
 * append query parameters to it and overwrite requestUrl in place. Each overload does nothing when
 * requestUrl is empty or null, and calls stack on one another, adding more parameters each time.
 */
package com.platform.usercenter.user.credits;

import android.net.Uri;
import android.text.TextUtils;

import com.jalrovik.config.BuildFlags;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.HashMap;
import java.util.Set;

@Keep
public class GetBusinessUrlProtocol$GetUrlResult {


	public String requestUrl;

    /**
     * add a exp param
     */
    public void addExpParam() {
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        Uri requestUri = Uri.parse(requestUrl);
        requestUrl = requestUri.buildUpon().appendQueryParameter("isHTExp", String.valueOf(BuildFlags.isExp)).build().toString();
    }

    /**
     * add a exp param
     */
    public void addExpParam(HashMap<String, String> expMap) {
        // A null or empty map leaves the URL unchanged.
        if (TextUtils.isEmpty(requestUrl) || (expMap == null) || (expMap.size() == 0)) {
            return;
        }
        Set<String> expKeys = expMap.keySet();
        Uri.Builder uriBuilder = Uri.parse(requestUrl).buildUpon();
        // Iteration follows HashMap order, so the order of the parameters in the URL is not the
        // order of insertion.
        for (String key : expKeys) {
            // Entries with an empty key or an empty value are skipped, and the remaining entries
            // are still appended.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(expMap.get(key))) {
                uriBuilder.appendQueryParameter(key, expMap.get(key));
            }
        }
        requestUrl = uriBuilder.build().toString();

    }

    /**
     * add a exp param
     */
    public void addExpParam(String key, String value) {
        // If any one of the URL, the key or the value is empty, nothing is appended.
        if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        Uri requestUri = Uri.parse(requestUrl);
        requestUrl = requestUri.buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
