/*
 * Dispatches a share request to a handler chosen by ShareType and reports the outcome through
 * ShareCallback as a ShareResult. SHOW_SHARE_MENU goes to one shared menu handler instance. Every
 * other type gets a handler from ShareHandlerFactory. The activity, JSON parameters, type and
 * callback are passed through unchanged in both cases.
 */
package com.platform.usercenter.webview.executor.share;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareManager {


    public static void share(Activity activity, JSONObject param, ShareType shareType, ShareCallback callback) {
        if (shareType == ShareType.SHOW_SHARE_MENU) {
            ShareMenuHandler.getInstance().share(activity, param, shareType, callback);
        } else {
            ShareHandlerFactory.create(shareType).share(activity, param, shareType, callback);
        }
    }

    public interface ShareCallback {
        void onResult(ShareResult result);

        /**
         * 分享结果
         */
        class ShareResult {
            private final int code;
            private final String type;
            private final String message;

            public ShareResult(int code, String type, String message) {
                this.code = code;
                this.type = type;
                this.message = message;
            }

            /**
             * A success result always uses code 0 and the message "success".
             */
            public static ShareResult success(String type) {
                return new ShareResult(0, type, "success");
            }

            /**
             * Serialises the result to the keys code, type and message. org.json removes a key
             * whose value is null, so a null type or message yields no key at all.
             */
            public JSONObject toJson() {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", code);
                    result.put("type", type);
                    result.put("message", message);
                } catch (JSONException e) {
                    //ignore
                }
                return result;
            }
        }
    }

    public enum ShareType {
        SHOW_SHARE_MENU,
        QQ,
        WE_CHAT,
        SMS,
        FACE_BOOK,
        MESSENGER,
        WHATS_APP,
        TWITTER
    }
}
