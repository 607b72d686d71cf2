package com.platform.account.sign.wallet;

/**
 * Desc:结果回调
 */
public interface AcIWalletCallback {
    /**
     * 删除结果回调
     *
     * @param showResultPage 是否显示结果页
     * @param code           code
     * @param errorMsg       errorMsg
     */
    void onComplete(boolean showResultPage, int code, String errorMsg);
}
