/*
 * Receives the consent outcome: onCtaPass when accepted, onCtaFail when declined or revoked.
 */
package com.platform.account.cta;

public interface AcCtaCallBack {
    public void onCtaPass();

    public void onCtaFail();
}
