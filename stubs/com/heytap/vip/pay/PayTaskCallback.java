package com.heytap.vip.pay;

import org.json.JSONObject;

/**
 * Stand-in for the member payment SDK's result callback (its client SDK is not part of this
 * build): whether it was paid, the pay service's reply and its message.
 */
public interface PayTaskCallback {
    void onPayTaskReusult(boolean result, JSONObject ret, String msg);
}
