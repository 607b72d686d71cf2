package com.jalrovik.thirdparty;

/**
 * Package names of the third-party apps whose presence the verify pages ask about.
 */
public final class CloudConstants {

    /** Taobao. */
    public static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    /** Alipay (mainland China). */
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /** DingTalk. */
    public static final String DINGDING_PACKAGE = "com.alibaba.android.rimet";

    /** AlipayHK, the international Alipay wallet. */
    public static final String ALIPAY_INTERNATIONAL_PACKAGE = "hk.alipay.wallet";

    private CloudConstants() {
    }
}
