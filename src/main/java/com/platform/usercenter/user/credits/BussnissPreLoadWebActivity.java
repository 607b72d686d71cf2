package com.platform.usercenter.user.credits;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.support.webview.WebViewFragment;

/**
 * Web screen of a business page whose address is not known up front: it is fetched from the
 * server (get-business-url) and loaded when the answer arrives.
 */
public class BussnissPreLoadWebActivity {

    private BussnissPreLoadWebActivity() {
    }

    /** The web fragment of this screen; it starts without an initial URL. */
    public static class PreLoadWebFragment extends WebViewFragment {

        private static final String TAG = "PreLoadWebFragment";

        /**
         * Loads the business URL of a successful answer; a failed or empty answer closes the
         * screen, since there is nothing to show.
         */
        public static void handleBusinessUrlResponse(PreLoadWebFragment fragment, AcApiResponse response) {
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            String url = null;
            if (response != null && response.isSuccess() && response.data instanceof GetBusinessUrlProtocol$GetUrlResult) {
                url = ((GetBusinessUrlProtocol$GetUrlResult) response.data).requestUrl;
            }
            if (TextUtils.isEmpty(url)) {
                Logger2.warn(TAG, "business url is empty");
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            fragment.loadUrlWithNetworkCheck(url);
        }
    }
}
