/*
 * Receives the id of a clicked agreement link; AcCtaUiManager passes "1001" or "1003".
 */
package com.platform.account.cta;

/**
 * 用于开屏协议点击监听，打开对应隐私或者协议界面
 */
public interface AcAgreementClickListener {

    void onClick(String agreementId);
}
