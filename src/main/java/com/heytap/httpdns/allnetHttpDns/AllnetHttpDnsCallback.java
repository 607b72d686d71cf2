/*
 * Lets the host app decide per host whether to forbid HTTP DNS, and receive lookup statistics.
 */
package com.heytap.httpdns.allnetHttpDns;

import android.content.Context;


public interface AllnetHttpDnsCallback {
    boolean forbidHttpdns(Context context, String host, Integer code, String extra);

    void onAllnetHttpDnsStat(Context context, String host, String result, boolean success, boolean fromCache, String message);
}
