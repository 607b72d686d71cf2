/*
 * Defines a callback-based check of a link for a package: an implementation receives a
 * LinkCheckParam and reports its outcome through CheckCallback.
 */
package com.platform.account.deeplink.linkinfo;

import android.content.Context;

public interface ILinkCheck {

    void checkLink(Context context, LinkCheckParam linkInfoBean, CheckCallback callback);


    /**
     * The fields are package-private, and the shorter constructors leave them null, so
     * implementations must handle a missing url, title or content.
     */
    class LinkCheckParam {
        String pkgName;
        String linkUrl;
        String title;
        String content;

        public LinkCheckParam(String pkgName) {
            this.pkgName = pkgName;
        }
        public LinkCheckParam(String pkgName, String linkUrl) {
            this.pkgName = pkgName;
            this.linkUrl = linkUrl;
        }

        public LinkCheckParam(String pkgName, String linkUrl, String title, String content) {
            this.pkgName = pkgName;
            this.linkUrl = linkUrl;
            this.title = title;
            this.content = content;
        }
    }

    interface CheckCallback {
        void onSuccess();
        /**
         * The default does nothing, so a callback that overrides only onSuccess ignores failures.
         */
        default void onFail(int code, String msg) {}
    }
}
