/*
 * Holds the key name lineChannelId as a shared string constant.
 */
package com.platform.usercenter.account.ln.fragment;


public final class LineFragmentKt {
	public static final String CHANNEL_ID = "lineChannelId";
}
