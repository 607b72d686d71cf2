package com.platform.account.deeplink.linkinfo;

import android.content.Context;
import android.text.TextUtils;

import com.fenrenia.oaps.api.GCOaps;
import com.fenrenia.oaps.api.callback.Callback;
import com.platform.account.base.log.AccountLogUtil;

import java.util.Locale;

/**
 * Opens "oaps://" links (market / store pages) through the OAPS client.
 */
public final class RouterOapsWrapper {
    private static final String TAG = "RouterOapsWrapper";
    private static final String OAPS_SCHEME_PREFIX = "oaps://";
    /** The code OAPS answers with when the link is not supported on this device. */
    private static final int CODE_UNSUPPORTED = -9;

    private RouterOapsWrapper() {
    }

    /**
     * Whether the link uses the oaps scheme (case-insensitive).
     */
    public static boolean isOapsLink(String url) {
        return !TextUtils.isEmpty(url) && url.trim().toLowerCase(Locale.ROOT).startsWith(OAPS_SCHEME_PREFIX);
    }

    /**
     * Starts the oaps link without a calling package; failures are thrown as in
     * {@link #openOapsWithException}.
     */
    public static void openOaps(Context context, String url) {
        openOapsWithException(context, url, "");
    }

    /**
     * Starts the oaps link; from, when not empty, names the calling package. Failures while
     * starting are thrown to the caller; an unsupported link is only logged when OAPS answers.
     */
    public static void openOapsWithException(Context context, String url, String from) {
        if (!isOapsLink(url)) {
            throw new IllegalArgumentException("not an oaps link: " + url);
        }
        GCOaps.startOaps(context, url, from, new Callback() {
            @Override
            public void onResponse(Response response) {
                if (response != null && response.getCode() == CODE_UNSUPPORTED) {
                    AccountLogUtil.e(TAG, "oaps link not supported: " + url);
                } else if (response != null) {
                    AccountLogUtil.i(TAG, "oaps response code = " + response.getCode());
                }
            }
        });
    }
}
