/*
 * String names of share methods, one per target app plus SMS. Each value is the literal method
 * name, so editing one breaks any code that matches on the old string.
 */
package com.platform.usercenter.webview.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CommonApiMethod {

    public static final String SHARE_TO_WHATS_APP = "shareToWhatsApp";
    public static final String SHARE_TO_MESSENGER = "shareToMessenger";
    public static final String SHARE_TO_TWITTER = "shareToTwitter";
    public static final String SHARE_TO_QQ = "shareToQQ";
    public static final String SHARE_TO_WECHAT = "shareToWechat";
    public static final String SHARE_TO_FACE_BOOK = "shareToFacebook";
    public static final String SHARE_TO_SMS = "shareToSMS";
}
