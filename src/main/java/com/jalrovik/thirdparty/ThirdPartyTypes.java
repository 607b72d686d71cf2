package com.jalrovik.thirdparty;

import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * The third-party type names exchanged with the server and the verify web pages
 * (the "thirdPartyType" of bind and error data, the "type" of a third-party auth call, and the
 * keys of the installed-apps report). Callers compare them with equals or equalsIgnoreCase.
 * The sign-in providers use the same names as the login type ids.
 */
public final class ThirdPartyTypes {

    public static final String WECHAT = LoginRegisterTypeId.WECHAT.getType();

    public static final String QQ = LoginRegisterTypeId.KOUKOU.getType();

    public static final String GOOGLE = LoginRegisterTypeId.GOOGLE.getType();

    public static final String LINE = LoginRegisterTypeId.LINE.getType();

    public static final String FACEBOOK = "facebook";

    public static final String TAOBAO = "taobao";

    public static final String ALIPAY = "alipay";

    public static final String DINGDING = "dingding";

    public static final String ALIPAY_INTERNATIONAL = "alipayInternational";

    private ThirdPartyTypes() {
    }
}
