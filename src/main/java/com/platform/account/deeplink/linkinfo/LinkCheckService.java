/*
 * Checks a link's target package before the link is opened and reports the outcome through a
 * CheckCallback. The package name is taken from the LinkCheckParam, wrapped in a
 * PackageCheckRequest and handed to LinkChecker. Its success or error code is passed on, and each
 * error code is turned into a readable message by describe.
 */
package com.platform.account.deeplink.linkinfo;

import android.content.Context;

import com.jalrovik.link.LinkCheckCallback;
import com.jalrovik.link.LinkChecker;
import com.jalrovik.request.PackageCheckRequest;

/**
 * Checks a link before it is opened: the package that is to handle it must be installed and
 * enabled (see {@link LinkChecker}); a link that names no package passes.
 */
public class LinkCheckService implements ILinkCheck {

    @Override
    public void checkLink(Context context, LinkCheckParam linkInfoBean, CheckCallback callback) {
        // Without a callback no outcome could be reported, so the check returns before LinkChecker
        // is ever started.
        if (callback == null) {
            return;
        }
        if (linkInfoBean == null) {
            callback.onFail(LinkChecker.CODE_PARAM_ERROR, "link param is null");
            return;
        }
        // Held in a final local so the anonymous callback below can put the package name into its
        // failure message.
        final String pkgName = linkInfoBean.pkgName;
        LinkChecker.check(context, new PackageCheckRequest(pkgName), new LinkCheckCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int errorCode) {
                callback.onFail(errorCode, describe(errorCode, pkgName));
            }
        });
    }

    private static String describe(int code, String pkgName) {
        // For example, CODE_DISABLED with package "x" gives "package disabled: x". Codes not
        // listed here fall to the default message.
        switch (code) {
            case LinkChecker.CODE_NOT_INSTALLED:
                return "package not installed: " + pkgName;
            case LinkChecker.CODE_DISABLED:
                return "package disabled: " + pkgName;
            case LinkChecker.CODE_PARAM_ERROR:
                return "context or request missing";
            default:
                return "link check failed: " + pkgName;
        }
    }
}
