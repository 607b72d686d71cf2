/*
 * Wraps the shared TokenManager in new holders and relays token changes to the feedback page
 * registered as the token listener. onTokenChanged always stores the token first; the page reacts
 * only while its z flag is set, and a non-empty token runs goAhead() in its script.
 */
package com.jalrovik.account.callbacks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.jalrovik.feedback.FeedbackLog;
import com.jalrovik.token.TokenManager;

/* holds the feedback token manager and passes token changes to the open feedback page */
public final class FeedbackTokenHolder {
    public TokenManager tokenManager;

    /**
     * Each call returns a new holder, built while holding LOCK.
     */
    public static final synchronized FeedbackTokenHolder create(Context context) {
        FeedbackTokenHolder holder = null;
        synchronized (LOCK) {
            FeedbackTokenHolder holder2 = new FeedbackTokenHolder();
            holder2.tokenManager = TokenManager.getInstance(context);
            holder = holder2;
        }
        return holder;
    }

    public static final void onTokenChanged(String param) {
        TokenManager.token = param;
        TokenManager.TokenListener listener = TokenManager.tokenListener;
        if (listener != null) {
            FeedbackActivity ins = listener.this$0;
            if (ins.z) {
                if (!TextUtils.isEmpty(param)) {
                    if (FeedbackLog.debug) {
                        Log.i("FeedbackActivity", FeedbackLog.prefix + "->onTokenChanged goAhead");
                    }
                    ins.a.evaluateJavascript("javascript:goAhead()", null);
                    // Clearing z makes later token changes skip the page until z is set again.
                    ins.z = false;
                } else {
                    FeedbackLog.log("FeedbackActivity", "direct -> " + ins.y);
                    // An empty or null token finishes the page only when y is true; otherwise it
                    // is only logged.
                    if (ins.y) {
                        ins.finish();
                    }
                }
            }
        }
    }

    public static final class Lock2 {
    }

    public static final Lock2 LOCK = new Lock2();
}
