package com.heytap.usercenter.cta.common.api;

/**
 * Marks a screen that needs the privacy (CTA) agreement of the signed-in account: once the
 * general agreement has been passed, the CTA manager checks the account's agreement when such a
 * screen is shown.
 */
public interface ICtaCheck {
}
