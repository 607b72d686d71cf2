package com.heytap.vip.pay;

import org.json.JSONObject;

/**
 * Result of a member payment: whether it was paid, the pay service's reply and its message.
 */
public interface PayTaskCallback {
    void onPayTaskReusult(boolean result, JSONObject ret, String msg);
}
