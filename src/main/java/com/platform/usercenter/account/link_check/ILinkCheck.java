/*
 * Declares a link-check contract: the caller passes a context and a LinkCheckParam describing the
 * package and link, and the implementation reports the outcome through CheckCallback.
 */
package com.platform.usercenter.account.link_check;

import android.content.Context;

/**
 * @Description 复制链接检查
 */
public interface ILinkCheck {

	/**
	 * @param context 非空
	 * @param linkCheckParam 对象非空
	 */
	void checkLink(Context context, LinkCheckParam linkCheckParam, CheckCallback callback);

	/**
	 * Holds the package name plus an optional link, title and content; any field that the chosen
	 * constructor does not take stays null.
	 */
	class LinkCheckParam {
		String pkgName;
		String linkUrl;
		String title;
		String content;

		public LinkCheckParam(String packageName) {
			pkgName = packageName;
		}

		public LinkCheckParam(String packageName, String linkUrl) {
			pkgName = packageName;
			this.linkUrl = linkUrl;
		}

		public LinkCheckParam(String packageName, String linkUrl, String title, String content) {
			pkgName = packageName;
			this.linkUrl = linkUrl;
			this.title = title;
			this.content = content;
		}
	}

	interface CheckCallback {

		void onSuccess();

		void onFail(int pCode, String pMsg);
	}
}
