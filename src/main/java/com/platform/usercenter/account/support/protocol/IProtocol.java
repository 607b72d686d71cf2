/*
 * Supplies strings for the terms and privacy pages; the register term page varies by country code.
 */
package com.platform.usercenter.account.support.protocol;

public interface IProtocol {

    String getCreditMarketPrivacy();

    String getCtaPrivacyPolicyTerm();

    String getMoreAboutFamilyShare();

    String getPrivacyPolicyTerm();

    String getShowRegisterTermPage(String countryCode);

    String getUserTerm();
}
